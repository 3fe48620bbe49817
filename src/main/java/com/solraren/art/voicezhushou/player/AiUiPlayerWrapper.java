/*
 * Exposes the AIUIPlayer to the rest of the app. Play, pause, resume and stop forward to the
 * player. A listener registered in the constructor turns the player's callbacks into three
 * LiveData streams: state, current title and error text. It uses postValue, so callbacks may
 * arrive on any thread; if several posts land before the main thread runs, only the last value is
 * delivered.
 */
package com.solraren.art.voicezhushou.player;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.iflytek.aiui.player.core.AIUIPlayer;
import com.iflytek.aiui.player.core.PlayState;
import com.iflytek.aiui.player.core.PlayerListener;
import com.solraren.base.BaseApplication;

import org.json.JSONArray;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 技能媒体（音乐、故事等）的播放，用 BaseApplication 里初始化好的 AIUIPlayer；
 * 把播放器的状态、当前曲目和错误转成 LiveData。
 */
@Singleton
public class AiUiPlayerWrapper {
    private final AIUIPlayer mPlayer;
    private final MutableLiveData<PlayerState> mLiveState = new MutableLiveData<>();
    private final MutableLiveData<String> mLiveError = new MutableLiveData<>();
    private final MutableLiveData<String> mMediaTitle = new MutableLiveData<>();

    @Inject
    public AiUiPlayerWrapper(Context context) {
        // Reuses the app-wide player when it exists; otherwise creates and initializes a separate
        // one.
        AIUIPlayer player = BaseApplication.mPlayer;
        if (player == null) {
            player = new AIUIPlayer(context);
            player.initialize();
        }
        mPlayer = player;
        mPlayer.addListener(new PlayerListener() {
            @Override
            public void onPlayerReady() {
                // Readiness is reported as a READY state, which maps to all three flags being
                // false.
                mLiveState.postValue(toPlayerState(PlayState.READY));
            }

            @Override
            public void onStateChange(PlayState state) {
                mLiveState.postValue(toPlayerState(state));
            }

            @Override
            public void onMediaChange(String title) {
                mMediaTitle.postValue(title);
            }

            @Override
            public void onError(int code, String description) {
                // Only the description is published; the numeric code is dropped.
                mLiveError.postValue(description);
            }
        });
    }

    private static PlayerState toPlayerState(PlayState state) {
        // For example, PAUSED gives playing false, paused true, loading false and name "PAUSED".
        return new PlayerState(state == PlayState.PLAYING, state == PlayState.PAUSED,
                state == PlayState.LOADING, state.name());
    }

    /** 播放技能结果里的媒体列表，没有可播放的返回 false */
    public boolean play(JSONArray items, String service) {
        return mPlayer.play(items, service);
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void stop() {
        mPlayer.stop();
    }

    public boolean isPlaying() {
        // Reads the player directly rather than the LiveData, so the result does not wait for a
        // posted value.
        return mPlayer.getCurrentState() == PlayState.PLAYING;
    }

    public LiveData<PlayerState> getLiveState() {
        return mLiveState;
    }

    public LiveData<String> getLiveError() {
        return mLiveError;
    }

    public LiveData<String> getMediaTitle() {
        return mMediaTitle;
    }
}
