package com.ralreno.migurun.bean;

// Body of musicSheet/query: up to count music sheets, of a tag when tagId is set, the one sheet when musicSheetId is set.
public class QueryMusicSheetRequestInfo {
    private int count;
    private String tagId;
    private String musicSheetId;

    public QueryMusicSheetRequestInfo(int count, String tagId, String musicSheetId) {
        this.count = count;
        this.tagId = tagId;
        this.musicSheetId = musicSheetId;
    }
}
