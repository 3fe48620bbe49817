package com.ralreno.migurun.bean;

// One thing the user did with a song, for userAct: actType "play", "collect", ...; actTime in milliseconds.
public class ActData {
    private String userId;
    private String musicId;
    private String actType;
    private long actTime;

    public ActData(String userId, String musicId, String actType, long actTime) {
        this.userId = userId;
        this.musicId = musicId;
        this.actType = actType;
        this.actTime = actTime;
    }
}
