package com.ralreno.migurun.bean;

// Answer of collection/sheet/create: the new sheet's id.
public class AddSheetInfo extends Result {
    private String sheetId;

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }
}
