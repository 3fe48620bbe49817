package com.ralreno.migurun.bean;

// Body of collection/query: a page of the collection, or of one of its sheets.
public class QueryCollection {
    private int pageIndex;
    private int pageSize;
    private String sheetId;

    public QueryCollection(int pageIndex, int pageSize, String sheetId) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sheetId = sheetId;
    }
}
