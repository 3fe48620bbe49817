/*
 * Exposes the media player's state and errors, a tip text built from the current media title, and
 * a way to stop speech output. The player is stopped when this view model is cleared.
 */
package com.solraren.art.voicezhushou.chat;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.solraren.art.voicezhushou.manager.TtsManager;
import com.solraren.art.voicezhushou.player.AiUiPlayerWrapper;
import com.solraren.art.voicezhushou.player.PlayerState;

import javax.inject.Inject;

/**
 * 播放：技能媒体的播放状态和出错提示，以及停止语音播报。
 */
public class PlayerViewModel extends ViewModel {
    private final Context mContext;
    private final AiUiPlayerWrapper mPlayer;
    private final TtsManager mTtsManager;
    private final MediatorLiveData<String> mPlayerTips = new MediatorLiveData<>();

    @Inject
    public PlayerViewModel(Context context, AiUiPlayerWrapper player, TtsManager ttsManager) {
        mContext = context;
        mPlayer = player;
        mTtsManager = ttsManager;
        // MediatorLiveData only follows the title while the tips have an active observer. A null
        // or empty title leaves the previous tip in place, while a title such as News becomes
        // 正在播放：News.
        mPlayerTips.addSource(mPlayer.getMediaTitle(), title -> {
            if (title != null && !title.isEmpty()) {
                mPlayerTips.setValue("正在播放：" + title);
            }
        });
    }

    public LiveData<String> getPlayerTips() {
        return mPlayerTips;
    }

    public LiveData<String> getLiveError() {
        return mPlayer.getLiveError();
    }

    public LiveData<PlayerState> getPlayState() {
        return mPlayer.getLiveState();
    }

    public void stopTts() {
        mTtsManager.stopTTS();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mPlayer.stop();
    }
}
