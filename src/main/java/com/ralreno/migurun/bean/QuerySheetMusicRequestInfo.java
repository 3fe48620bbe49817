package com.ralreno.migurun.bean;

// Body of musicSheet/music/query: a page of a music sheet's songs.
public class QuerySheetMusicRequestInfo {
    private String musicSheetId;
    private int pageIndex;
    private int pageSize;

    public QuerySheetMusicRequestInfo(String musicSheetId, int pageIndex, int pageSize) {
        this.musicSheetId = musicSheetId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
