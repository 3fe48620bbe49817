package com.ralreno.migurun.bean;

// Body of the paged sheet queries.
public class SheetRequestInfo {
    private int pageIndex;
    private int pageSize;

    public SheetRequestInfo(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
