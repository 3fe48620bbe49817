/*
 * Filled by JsonParse.parseRecommendMusic: code and message from the answer, then the songs, each
 * cached in MiGuRun.map when it has an id.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of recommend/music: the recommended songs.
public class RecommendMusic extends Result {
    private ArrayList<MusicInfo> musicInfos;

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
