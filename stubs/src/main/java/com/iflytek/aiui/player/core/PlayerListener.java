/*
 * Stand-in for the iFlytek AIUIPlayer: receives the player's state, media and errors.
 */
package com.iflytek.aiui.player.core;

public interface PlayerListener {
    void onPlayerReady();

    void onStateChange(PlayState state);

    void onMediaChange(String title);

    void onError(int code, String description);
}
