/*
 * Its constructor takes playing, paused and loading flags plus a state string.
 */
package com.solraren.art.voicezhushou.player;

public class PlayerState {

    public PlayerState(boolean isPlaying, boolean isPaused, boolean isLoading, String currentPlayerState) {
    }

}
