/*
 * Filled by JsonParse.parseSearchMusic in the same order as the other song answers: code first,
 * then a list that may be empty but is not null.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of search/music/listbykey: the songs found.
public class SearchMusic extends Result {
    private ArrayList<MusicInfo> musicInfos;

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
