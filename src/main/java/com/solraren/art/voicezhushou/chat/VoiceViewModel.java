/*
 * A thin view model for input: every method passes straight to the injected VoiceManager. It
 * either returns VoiceManager's LiveData for wake-up, interaction and volume, or forwards the
 * speak and text commands. It holds no state beyond that reference.
 */
package com.solraren.art.voicezhushou.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.solraren.art.voicezhushou.manager.VoiceManager;

import javax.inject.Inject;

/**
 * 输入：文字、按住说话、唤醒状态和音量，都交给 VoiceManager。
 */
public class VoiceViewModel extends ViewModel {
    private final VoiceManager mVoiceManager;

    @Inject
    public VoiceViewModel(VoiceManager voiceManager) {
        mVoiceManager = voiceManager;
    }

    public LiveData<Boolean> isWakeUpEnable() {
        return mVoiceManager.isWakeUpEnable();
    }

    public LiveData<Boolean> wakeUp() {
        return mVoiceManager.wakeUp();
    }

    public LiveData<Boolean> isActiveInteract() {
        return mVoiceManager.isActiveInteract();
    }

    public LiveData<Integer> volume() {
        return mVoiceManager.volume();
    }

    public void startSpeak() {
        mVoiceManager.startSpeak();
    }

    public void endSpeak() {
        mVoiceManager.endSpeak();
    }

    /**
     * The text goes to VoiceManager unchanged, with no empty check here.
     */
    public void sendText(String text) {
        mVoiceManager.sendText(text);
    }
}
