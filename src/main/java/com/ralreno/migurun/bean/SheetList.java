/*
 * Holds the sheets of the user's collection. JsonParse.parseQuerySheet sets the code, then one
 * SheetInfo per sheetInfos entry, leaving an empty list when there are none.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of collection/sheet/query: the sheets of the user's collection.
public class SheetList extends Result {
    private ArrayList<SheetInfo> sheetInfos;

    public ArrayList<SheetInfo> getSheetInfos() {
        return sheetInfos;
    }

    public void setSheetInfos(ArrayList<SheetInfo> sheetInfos) {
        this.sheetInfos = sheetInfos;
    }

    /**
     * A sheet's id, name and song count; when parsed, missing strings become "" and a missing
     * count becomes 0.
     */
    public static class SheetInfo {
        private String sheetId;
        private String sheetName;
        private int musicCount;

        public String getSheetId() {
            return sheetId;
        }

        public void setSheetId(String sheetId) {
            this.sheetId = sheetId;
        }

        public String getSheetName() {
            return sheetName;
        }

        public void setSheetName(String sheetName) {
            this.sheetName = sheetName;
        }

        public int getMusicCount() {
            return musicCount;
        }

        public void setMusicCount(int musicCount) {
            this.musicCount = musicCount;
        }
    }
}
