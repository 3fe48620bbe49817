/*
 * Stores its seven constructor arguments unchanged for the search request body; nothing here
 * checks searchType, sortType, sourceType or version, and pageIndex and pageSize are kept as
 * given.
 */
package com.ralreno.migurun.bean;

// Body of search/music/new/listbykey: searchType 1 songs, 2 music sheets, else both; sortType 1 by plays.
public class SearchMusicRequestInfoV2 {
    private int searchType;
    private int pageIndex;
    private int pageSize;
    private String keyword;
    private int sortType;
    private int sourceType;
    private int version;

    public SearchMusicRequestInfoV2(int searchType, int pageIndex, int pageSize, String keyword, int sortType, int sourceType, int version) {
        this.searchType = searchType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.sortType = sortType;
        this.sourceType = sourceType;
        this.version = version;
    }
}
