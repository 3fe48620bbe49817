/*
 * Stand-in for the iFlytek AIUIPlayer, the vendor's player for skill media (music, stories)
 * that fetches from the vendor's content servers. A plain stand-in: it keeps the play list and
 * the play state and reports them to its listeners; it makes no sound. Items without a playable
 * "url" are skipped; a list with none is reported as an error.
 */
package com.iflytek.aiui.player.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIUIPlayer {
    public static final int ERROR_NO_MEDIA = 1;

    private final List<PlayerListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<JSONObject> mItems = new ArrayList<>();
    private int mIndex = -1;
    private PlayState mState = PlayState.IDLE;

    public AIUIPlayer(Context context) {
    }

    public void initialize() {
        setState(PlayState.INITIALIZING);
        setState(PlayState.READY);
        for (PlayerListener l : mListeners) {
            l.onPlayerReady();
        }
    }

    public void addListener(PlayerListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        mListeners.remove(listener);
    }

    /** Plays the items of a skill result; returns false when none is playable. */
    public boolean play(JSONArray items, String service) {
        mItems.clear();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null && !item.optString("url").isEmpty()) {
                    mItems.add(item);
                }
            }
        }
        if (mItems.isEmpty()) {
            mIndex = -1;
            setState(PlayState.ERROR);
            for (PlayerListener l : mListeners) {
                l.onError(ERROR_NO_MEDIA, "没有可播放的内容");
            }
            return false;
        }
        mIndex = 0;
        current();
        return true;
    }

    public boolean next() {
        if (mIndex + 1 >= mItems.size()) {
            return false;
        }
        mIndex++;
        current();
        return true;
    }

    public void pause() {
        if (mState == PlayState.PLAYING) {
            setState(PlayState.PAUSED);
        }
    }

    public void resume() {
        if (mState == PlayState.PAUSED) {
            setState(PlayState.PLAYING);
        }
    }

    public void stop() {
        mItems.clear();
        mIndex = -1;
        setState(PlayState.READY);
    }

    public PlayState getCurrentState() {
        return mState;
    }

    public void release() {
        stop();
        mListeners.clear();
        mState = PlayState.IDLE;
    }

    private void current() {
        JSONObject item = mItems.get(mIndex);
        String title = item.optString("name", item.optString("title"));
        setState(PlayState.LOADING);
        for (PlayerListener l : mListeners) {
            l.onMediaChange(title);
        }
        setState(PlayState.PLAYING);
    }

    private void setState(PlayState state) {
        mState = state;
        for (PlayerListener l : mListeners) {
            l.onStateChange(state);
        }
    }
}
