package com.ralreno.migurun.bean;

// Body of collection/sheet/modify: the sheet's new name.
public class ModifySheetRequestInfo {
    private String sheetId;
    private String sheetName;

    public ModifySheetRequestInfo(String sheetId, String sheetName) {
        this.sheetId = sheetId;
        this.sheetName = sheetName;
    }
}
