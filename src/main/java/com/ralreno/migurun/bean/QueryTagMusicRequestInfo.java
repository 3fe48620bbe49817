package com.ralreno.migurun.bean;

// Body of tag/music/query: a page of a tag's songs.
public class QueryTagMusicRequestInfo {
    private String tagId;
    private int pageIndex;
    private int pageSize;

    public QueryTagMusicRequestInfo(String tagId, int pageIndex, int pageSize) {
        this.tagId = tagId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
