package com.ralreno.migurun.bean;

// Body of count/music: plays of a song (within a music sheet when musicSheetId is set).
public class PostMusicSheetCountInfo {
    private String musicId;
    private String musicSheetId;
    private int count;

    public PostMusicSheetCountInfo(String musicId, String musicSheetId, int count) {
        this.musicId = musicId;
        this.musicSheetId = musicSheetId;
        this.count = count;
    }
}
