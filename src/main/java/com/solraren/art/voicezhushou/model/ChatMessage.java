/*
 * Wraps one RawMessage for display. getDisplayText decodes the bytes as UTF-8 and returns user
 * text unchanged. For AIUI replies it parses the JSON into a SemanticResult, uses a
 * service-specific handler when one exists and the semantic has an intent, and otherwise uses the
 * plain answer text. It falls back to a fixed sentence on failure. getHandler supplies a listener
 * that opens clicked links in an in-app page through the chat view model.
 */
package com.solraren.art.voicezhushou.model;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.chat.PlayerViewModel;
import com.solraren.art.voicezhushou.chat.RawMessage;
import com.solraren.art.voicezhushou.common.PermissionChecker;
import com.solraren.art.voicezhushou.handler.Answer;
import com.solraren.art.voicezhushou.handler.BaseIntentHandler;
import com.solraren.art.voicezhushou.handler.personality.XiaoAiZhushouHandler;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 界面上的一条消息。用户消息显示原文；AIUI 的结果按 service 交给对应的处理器，
 * 处理器的回答缓存在 RawMessage.cacheContent 里，所以动作只执行一次。
 */
public class ChatMessage {
    /** 小爱助手自定义技能的 service */
    public static final String SERVICE_ZHUSHOU = "xiaoaizhushou";
    private static final String DEFAULT_ANSWER = "我还在学习中，换个说法试试吧";

    private final RawMessage mMessage;
    private final PermissionChecker mPermissionChecker;
    private final ChatViewModel mMessageViewModel;
    private final PlayerViewModel mPlayerViewModel;
    /**
     * Snapshot of the message version taken at construction; later changes to message.version are
     * not reflected here.
     */
    private final int mMessageVersion;

    public ChatMessage(RawMessage message, PermissionChecker permissionChecker,
                       ChatViewModel messageViewModel, PlayerViewModel playerViewModel) {
        mMessage = message;
        mPermissionChecker = permissionChecker;
        mMessageViewModel = messageViewModel;
        mPlayerViewModel = playerViewModel;
        mMessageVersion = message.version;
    }

    public RawMessage getMessage() {
        return mMessage;
    }

    public int getMessageVersion() {
        return mMessageVersion;
    }

    /** 回答里的链接在应用内的网页里打开 */
    public OnUrlClickListener getHandler() {
        // Returns true to report the click as handled.
        return url -> {
            Intent intent = new Intent();
            // Uses an implicit intent by action string; the URL travels under "rootURL" inside a
            // bundle stored as "bundle_info".
            intent.setAction("com.solraren.art.commonmodule.activity.CommonH5Activity");
            Bundle bundle = new Bundle();
            bundle.putString("rootURL", url);
            intent.putExtra("bundle_info", bundle);
            mMessageViewModel.startActivity(intent);
            return true;
        };
    }

    public String getDisplayText() {
        // A cached value wins, including a cached default answer, so msgData is not read again.
        if (mMessage.cacheContent != null) {
            return mMessage.cacheContent;
        }
        // Null bytes become "", which parse turns into null for an AIUI message, giving the
        // default answer.
        String content = mMessage.msgData == null ? "" : new String(mMessage.msgData, StandardCharsets.UTF_8);
        if (mMessage.isFromUser()) {
            mMessage.cacheContent = content;
            return content;
        }
        SemanticResult result = parse(content);
        String text;
        // A missing rc reads as -1, so a reply without it also shows the default answer.
        if (result == null || result.rc != 0) {
            text = DEFAULT_ANSWER;
        } else {
            BaseIntentHandler handler = getIntentHandler(result.service);
            // For example, service "weather" has no handler, so its answer.text is shown;
            // "xiaoaizhushou" with an intent goes through the handler.
            if (handler != null && result.semantic != null && result.semantic.has("intent")) {
                Answer answer = handler.getFormatContent(result);
                // A null Answer or an empty answer string falls through to the default sentence
                // below.
                text = answer == null ? null : answer.getAnswer();
            } else {
                text = result.answer;
            }
            if (TextUtils.isEmpty(text)) {
                text = DEFAULT_ANSWER;
            }
        }
        mMessage.cacheContent = text;
        return text;
    }

    private BaseIntentHandler getIntentHandler(String service) {
        if (SERVICE_ZHUSHOU.equals(service)) {
            // A new handler is built for each uncached call.
            return new XiaoAiZhushouHandler(mMessageViewModel, mPlayerViewModel, mPermissionChecker);
        }
        return null;
    }

    /** AIUI 结果 JSON 转成 SemanticResult；semantic 为数组时取第一项，answer 取其 text */
    private static SemanticResult parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            SemanticResult result = new SemanticResult();
            result.rc = json.optInt("rc", -1);
            result.text = json.optString("text");
            result.service = json.optString("service");
            result.data = json.optJSONObject("data");
            Object semantic = json.opt("semantic");
            if (semantic instanceof JSONArray) {
                // Only the first element is used; it becomes null when that element is not an
                // object.
                result.semantic = ((JSONArray) semantic).optJSONObject(0);
            } else if (semantic instanceof JSONObject) {
                result.semantic = (JSONObject) semantic;
            }
            JSONObject answer = json.optJSONObject("answer");
            // The null fallback keeps a missing text as null, so the caller's empty check switches
            // to the default.
            result.answer = answer == null ? null : answer.optString("text", null);
            return result;
        } catch (JSONException e) {
            // Malformed JSON yields null, which the caller shows as the default answer.
            return null;
        }
    }
}
