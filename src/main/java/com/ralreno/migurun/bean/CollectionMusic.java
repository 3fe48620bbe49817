/*
 * Holds a collection query's answer. JsonParse.parseCollectionMusic sets its code and message
 * first, then a song list that is empty, not null, when no songs come.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of collection/query: the collected songs.
public class CollectionMusic extends Result {
    private ArrayList<MusicInfo> musicInfos;

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
