/*
 * A singleton that receives the AIUI wrapper, the chat store and the config center through
 * injection and keeps them in final fields.
 */
package com.solraren.art.voicezhushou.repository.translation;

import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter;
import com.solraren.art.voicezhushou.manager.AiUiWrapper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 翻译模式的仓库（TranslationViewModel 持有它）。
 */
@Singleton
public class Translation {
    private final AiUiWrapper mWrapper;
    private final ChatRepo mChatRepo;
    private final AiUiConfigCenter mConfigCenter;

    @Inject
    public Translation(AiUiWrapper wrapper, ChatRepo chatRepo, AiUiConfigCenter configCenter) {
        mWrapper = wrapper;
        mChatRepo = chatRepo;
        mConfigCenter = configCenter;
    }
}
