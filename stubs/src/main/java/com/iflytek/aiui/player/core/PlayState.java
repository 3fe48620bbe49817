/*
 * Stand-in for the iFlytek AIUIPlayer (the vendor's skill-media player): its play states.
 */
package com.iflytek.aiui.player.core;

public enum PlayState {
    IDLE, INITIALIZING, READY, LOADING, PLAYING, PAUSED, COMPLETE, ERROR
}
