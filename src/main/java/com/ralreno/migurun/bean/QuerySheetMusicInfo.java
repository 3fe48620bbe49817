/*
 * Holds a music sheet's songs as filled by JsonParse.parseqQuerySheetMusic: resCode and resMsg
 * first, then a list that is empty rather than null when none come.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of musicSheet/music/query: a music sheet's songs.
public class QuerySheetMusicInfo extends Result {
    private ArrayList<MusicInfo> musicInfos;

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
