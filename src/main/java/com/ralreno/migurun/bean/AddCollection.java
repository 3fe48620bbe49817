package com.ralreno.migurun.bean;

// Body of collection/add and collection/del: songs into or out of the user's collection (a sheet of it when sheetId is set).
public class AddCollection {
    private String sheetId;
    private String[] musicIds;

    public AddCollection(String sheetId, String[] musicIds) {
        this.sheetId = sheetId;
        this.musicIds = musicIds;
    }
}
