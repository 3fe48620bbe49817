/*
 * Sends answer text to AIUI speech synthesis and reports whether speech is playing as LiveData.
 * startTTS drops null or blank text and anything sent while the config switch is off; otherwise it
 * passes the text and the configured voice parameters to the wrapper. Pause, resume and stop go
 * straight to the wrapper. The wrapper's event stream is filtered down to TTS events, and the
 * speaking flag follows them.
 */
package com.solraren.art.voicezhushou.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.iflytek.aiui.AIUIConstant;
import com.iflytek.aiui.AIUIEvent;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 用 AIUI 的合成播报回答；播报开关和发音人来自配置。
 */
@Singleton
public class TtsManager {
    private final AiUiWrapper mWrapper;
    private final AiUiConfigCenter mConfigCenter;
    /**
     * Stays null until the first TTS event arrives; TTS event codes other than the four handled
     * below leave it unchanged.
     */
    private final MutableLiveData<Boolean> mSpeaking = new MutableLiveData<>();

    @Inject
    public TtsManager(AiUiWrapper wrapper, AiUiConfigCenter configCenter) {
        mWrapper = wrapper;
        mConfigCenter = configCenter;
        // setValue below must run on the main thread, so this listener relies on the wrapper
        // delivering events there.
        mWrapper.addListener(this::onEvent);
    }

    private void onEvent(AIUIEvent event) {
        if (event.eventType != AIUIConstant.EVENT_TTS) {
            return;
        }
        switch (event.arg1) {
            case AIUIConstant.TTS_SPEAK_BEGIN:
            case AIUIConstant.TTS_SPEAK_RESUMED:
                mSpeaking.setValue(true);
                break;
            case AIUIConstant.TTS_SPEAK_PAUSED:
            case AIUIConstant.TTS_SPEAK_COMPLETED:
                mSpeaking.setValue(false);
                break;
        }
    }

    /** 播报开关打开时播报这段文字 */
    public void startTTS(String text) {
        // Whitespace-only text such as "   " is dropped, so nothing is queued. The switch is read
        // on every call, so turning it off affects the next answer.
        if (text == null || text.trim().isEmpty() || !mConfigCenter.isTtsEnable()) {
            return;
        }
        mWrapper.startTTS(text, mConfigCenter.getTtsParams());
    }

    public void pauseTTS() {
        mWrapper.pauseTTS();
    }

    public void resumeTTS() {
        mWrapper.resumeTTS();
    }

    public void stopTTS() {
        // Stop maps to the wrapper's cancel, which discards the current utterance rather than
        // pausing it.
        mWrapper.cancelTTS();
    }

    public LiveData<Boolean> isSpeaking() {
        return mSpeaking;
    }
}
