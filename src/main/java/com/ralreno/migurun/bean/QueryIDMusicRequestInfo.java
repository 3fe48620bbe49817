/*
 * Wraps only the musicId of the one song to fetch.
 */
package com.ralreno.migurun.bean;

// Body of music/get.
public class QueryIDMusicRequestInfo {
    private String musicId;

    public QueryIDMusicRequestInfo(String musicId) {
        this.musicId = musicId;
    }
}
