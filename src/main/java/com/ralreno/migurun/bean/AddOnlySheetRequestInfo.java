package com.ralreno.migurun.bean;

// Body of music/sheet/collection/add and /del: the music sheets to collect or drop.
public class AddOnlySheetRequestInfo {
    private String[] musicSheetIds;

    public AddOnlySheetRequestInfo(String[] musicSheetIds) {
        this.musicSheetIds = musicSheetIds;
    }
}
