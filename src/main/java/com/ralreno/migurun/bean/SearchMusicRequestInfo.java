package com.ralreno.migurun.bean;

// Body of search/music/listbykey: type "1" searches song names, "2" singers, anything else both.
public class SearchMusicRequestInfo {
    private String keyword;
    private String type;
    private int pageIndex;
    private int pageSize;

    public SearchMusicRequestInfo(String keyword, String type, int pageIndex, int pageSize) {
        this.keyword = keyword;
        this.type = type;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
