/*
 * Combines the AIUI config asset with user preferences into the agent's parameter JSON, and
 * answers the wake-up, speech output and speaker settings. Each getter reads UserPreference at
 * call time. The defaults are wake-up off, speech output on and speaker xiaoyan.
 */
package com.solraren.art.voicezhushou.config;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solraren.art.voicezhushou.manager.Storage;
import com.solraren.art.voicezhushou.manager.UserPreference;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * AIUI 的配置：assets/cfg/aiui_phone.cfg 里的参数，加上用户设置（唤醒、播报、发音人）。
 */
@Singleton
public class AiUiConfigCenter {
    public static final String CONFIG_FILE = "cfg/aiui_phone.cfg";
    public static final String KEY_WAKEUP_ENABLE = "wakeup_enable";
    public static final String KEY_TTS_ENABLE = "tts_enable";
    public static final String KEY_TTS_SPEAKER = "tts_speaker";

    private final Storage mStorage;
    private final UserPreference mPreference;
    private final MutableLiveData<Boolean> mWakeUpEnable = new MutableLiveData<>();

    @Inject
    public AiUiConfigCenter(Storage storage, UserPreference preference) {
        mStorage = storage;
        mPreference = preference;
        // Set once from the stored preference, and postValue delivers it later on the main thread.
        // Nothing here updates it afterwards, unlike isWakeUpEnabled, which rereads the
        // preference.
        mWakeUpEnable.postValue(preference.getBoolean(KEY_WAKEUP_ENABLE, false));
    }

    /** 创建 AIUIAgent 用的参数 JSON。配置文件缺失时用只含必需项的默认配置。 */
    public String getConfig() {
        String content = mStorage.readAssetFile(CONFIG_FILE);
        JSONObject config;
        try {
            // Example: with the asset {"speech":{"a":1}}, wake-up off and the default speaker, the
            // result is {"speech":{"a":1,"wakeup_mode":"off"},"tts":{"voice_name":"xiaoyan"}}.
            config = TextUtils.isEmpty(content) ? new JSONObject() : new JSONObject(content);
            JSONObject speech = config.optJSONObject("speech");
            if (speech == null) {
                speech = new JSONObject();
                config.put("speech", speech);
            }
            speech.put("wakeup_mode", isWakeUpEnabled() ? "ivw" : "off");
            JSONObject tts = config.optJSONObject("tts");
            if (tts == null) {
                tts = new JSONObject();
                config.put("tts", tts);
            }
            tts.put("voice_name", getTtsSpeaker());
            return config.toString();
        } catch (JSONException e) {
            // Asset text that is not valid JSON ends here, and the agent gets an empty object
            // without wake-up or speaker settings.
            e.printStackTrace();
            return "{}";
        }
    }

    public LiveData<Boolean> isWakeUpEnable() {
        return mWakeUpEnable;
    }

    public boolean isWakeUpEnabled() {
        return mPreference.getBoolean(KEY_WAKEUP_ENABLE, false);
    }

    public boolean isTtsEnable() {
        return mPreference.getBoolean(KEY_TTS_ENABLE, true);
    }

    public String getTtsSpeaker() {
        return mPreference.getString(KEY_TTS_SPEAKER, "xiaoyan");
    }

    /** 合成参数，如 "vcn=xiaoyan,speed=50,pitch=50,volume=50" */
    public String getTtsParams() {
        // Only the speaker comes from preferences; speed, pitch and volume are fixed at 50.
        return "vcn=" + getTtsSpeaker() + ",speed=50,pitch=50,volume=50";
    }
}
