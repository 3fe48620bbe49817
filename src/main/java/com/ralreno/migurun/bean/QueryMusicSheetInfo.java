/*
 * Holds a list of music sheets and the answer's code. JsonParse.parseqQueryMusicSheet fills both,
 * building one nested MusicSheet per entry of musicSheetInfos. Unlike songs, these sheets are not
 * cached in MiGuRun.map, so each query yields fresh objects.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of musicSheet/query and music/sheet/collection/query: music sheets (the service's playlists).
public class QueryMusicSheetInfo extends Result {
    /**
     * Empty, not null, after parsing when the answer has no musicSheetInfos array.
     */
    private ArrayList<MusicSheet> musicSheetInfos;

    public ArrayList<MusicSheet> getMusicSheetInfos() {
        return musicSheetInfos;
    }

    public void setMusicSheetInfos(ArrayList<MusicSheet> musicSheetInfos) {
        this.musicSheetInfos = musicSheetInfos;
    }

    /**
     * Prints the list through ArrayList.toString, which calls each MusicSheet.toString; an unset
     * list prints as null.
     */
    @Override
    public String toString() {
        return "QueryMusicSheetInfo{resCode='" + getResCode() + "', resMsg='" + getResMsg() + "', musicSheetInfos="
                + musicSheetInfos + "}";
    }

    // isCollection is "1" when the user has collected the sheet.
    public static class MusicSheet {
        private String musicSheetId;
        private String musicSheetName;
        private String picUrl;
        /**
         * Empty string when the answer omits it, as with every String field here except
         * isCollection.
         */
        private String tagId;
        /**
         * Both counts default to 0 when their keys are missing.
         */
        private int musicCount;
        private int playCount;
        /**
         * Defaults to "0" when the answer lacks the key, so a missing flag reads as not collected.
         */
        private String isCollection;

        public String getMusicSheetId() {
            return musicSheetId;
        }

        public void setMusicSheetId(String musicSheetId) {
            this.musicSheetId = musicSheetId;
        }

        public String getMusicSheetName() {
            return musicSheetName;
        }

        public void setMusicSheetName(String musicSheetName) {
            this.musicSheetName = musicSheetName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public int getMusicCount() {
            return musicCount;
        }

        public void setMusicCount(int musicCount) {
            this.musicCount = musicCount;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        /**
         * Leaves out picUrl and tagId.
         */
        @Override
        public String toString() {
            return "MusicSheet{musicSheetId='" + musicSheetId + "', musicSheetName='" + musicSheetName
                    + "', musicCount=" + musicCount + ", playCount=" + playCount + ", isCollection='" + isCollection + "'}";
        }
    }
}
