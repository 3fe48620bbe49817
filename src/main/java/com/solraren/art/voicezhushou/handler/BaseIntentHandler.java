/*
 * Base class for handlers that turn one semantic result into an Answer. It holds the chat view
 * model, the player view model and the permission checker for subclasses to use. getFormatContent
 * is the one method each subclass must supply.
 */
package com.solraren.art.voicezhushou.handler;

import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.chat.PlayerViewModel;
import com.solraren.art.voicezhushou.common.PermissionChecker;
import com.solraren.art.voicezhushou.model.SemanticResult;

/**
 * 某个技能（service）的处理器：根据理解结果执行动作，返回要显示的回答。
 */
public abstract class BaseIntentHandler {
    protected final ChatViewModel mMessageViewModel;
    protected final PlayerViewModel mPlayer;
    protected final PermissionChecker mPermissionChecker;

    public BaseIntentHandler(ChatViewModel messageViewModel, PlayerViewModel playerViewModel,
                             PermissionChecker permissionChecker) {
        mMessageViewModel = messageViewModel;
        mPlayer = playerViewModel;
        mPermissionChecker = permissionChecker;
    }

    public abstract Answer getFormatContent(SemanticResult semanticResult);
}
