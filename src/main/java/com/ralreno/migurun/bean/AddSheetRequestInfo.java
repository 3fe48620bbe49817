package com.ralreno.migurun.bean;

// Body of collection/sheet/create: a new sheet of the user's collection and its first songs.
public class AddSheetRequestInfo {
    private String[] musicIds;
    private String sheetName;

    public AddSheetRequestInfo(String[] musicIds, String sheetName) {
        this.musicIds = musicIds;
        this.sheetName = sheetName;
    }
}
