/*
 * Pairs song hits, held as MusicInfo, with music sheet hits, held as the MusicSheet type nested in
 * QueryMusicSheetInfo, under one resCode and resMsg inherited from Result.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of search/music/new/listbykey, read whole by Gson: the songs and music sheets found, and how many matched.
public class MultipleSearch extends Result {
    /**
     * Set from the answer as given; nothing here derives it from the sizes of the two lists.
     */
    private int totalCount;
    private ArrayList<MusicInfo> musicInfos;
    private ArrayList<QueryMusicSheetInfo.MusicSheet> musicSheetInfos;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }

    public ArrayList<QueryMusicSheetInfo.MusicSheet> getMusicSheetInfos() {
        return musicSheetInfos;
    }

    public void setMusicSheetInfos(ArrayList<QueryMusicSheetInfo.MusicSheet> musicSheetInfos) {
        this.musicSheetInfos = musicSheetInfos;
    }
}
