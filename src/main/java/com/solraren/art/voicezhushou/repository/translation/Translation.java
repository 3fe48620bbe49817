package com.solraren.art.voicezhushou.repository.translation;

import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter;
import com.solraren.art.voicezhushou.manager.AiUiWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 翻译模式：打开后把源语言和目标语言作为 AIUI 参数设置下去，关闭时恢复为普通理解。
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

    public void enableTranslation(boolean enable, String from, String to) {
        mConfigCenter.setTranslation(enable, from, to);
        try {
            JSONObject params = new JSONObject();
            if (enable) {
                params.put("scene", "trans");
                params.put("orilang", from);
                params.put("translang", to);
            } else {
                params.put("scene", "main");
            }
            mWrapper.setParams(new JSONObject().put("attachparams", params).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isTranslationEnabled() {
        Boolean enabled = mConfigCenter.isTranslationEnable().getValue();
        return enabled != null && enabled;
    }
}
