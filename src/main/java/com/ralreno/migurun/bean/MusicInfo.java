/*
 * Holds one song with plain getters and setters, and extends Result so every song carries the
 * resCode and resMsg of the answer it came in. JsonParse builds one of these per song entry and
 * stores each one that has an id in MiGuRun.map, so one instance may be reached both from a list
 * and from the map.
 */
package com.ralreno.migurun.bean;

// A song as the service describes it; isCollection and isCpAuth are "1" or "0", bmp its beats per minute.
public class MusicInfo extends Result {
    private String musicId;
    private String musicName;
    private String singerName;
    private String picUrl;
    private String lrcUrl;
    private String listenUrl;
    /**
     * Zero when the answer omits it or it cannot be read as a number.
     */
    private int bmp;
    /**
     * Parsing defaults this and isCpAuth to "0" when the key is missing, so neither is null after
     * JsonParse has built the song.
     */
    private String isCollection;
    private String isCpAuth;
    /**
     * JsonParse never sets this, so it stays null unless a caller sets it.
     */
    private String sheetId;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public int getBmp() {
        return bmp;
    }

    public void setBmp(int bmp) {
        this.bmp = bmp;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getIsCpAuth() {
        return isCpAuth;
    }

    public void setIsCpAuth(String isCpAuth) {
        this.isCpAuth = isCpAuth;
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    /**
     * Leaves out picUrl, lrcUrl and listenUrl; the code and message come through the inherited
     * Result getters.
     */
    @Override
    public String toString() {
        return "MusicInfo{musicId='" + musicId + "', musicName='" + musicName + "', singerName='" + singerName
                + "', bmp=" + bmp + ", isCollection='" + isCollection + "', isCpAuth='" + isCpAuth
                + "', sheetId='" + sheetId + "', resCode='" + getResCode() + "', resMsg='" + getResMsg() + "'}";
    }
}
