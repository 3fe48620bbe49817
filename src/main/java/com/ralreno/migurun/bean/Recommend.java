package com.ralreno.migurun.bean;

// Body of recommend/music: songs like musicId, or for the user when it is empty.
public class Recommend {
    private int pageIndex;
    private int pageSize;
    private String musicId;

    public Recommend(int pageIndex, int pageSize, String musicId) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.musicId = musicId;
    }
}
