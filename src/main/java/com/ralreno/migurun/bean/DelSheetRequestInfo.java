/*
 * Wraps only the id of the collection sheet to remove.
 */
package com.ralreno.migurun.bean;

// Body of collection/sheet/del.
public class DelSheetRequestInfo {
    private String sheetId;

    public DelSheetRequestInfo(String sheetId) {
        this.sheetId = sheetId;
    }
}
