/*
 * Filled by JsonParse.parseqQueryMusicByTag, which sets the code, then the songs; each song also
 * carries that code.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of tag/music/query: a tag's songs.
public class QueryTagMusicInfo extends Result {
    private ArrayList<MusicInfo> musicInfos;

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
