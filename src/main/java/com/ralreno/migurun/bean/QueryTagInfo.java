/*
 * Holds the tag list read by JsonParse.parseQueryTag, which sets resCode and resMsg before the
 * list; the list is empty when tagInfos is absent.
 */
package com.ralreno.migurun.bean;

import java.util.ArrayList;

// Answer of tag/query: the tags songs are filed under.
public class QueryTagInfo extends Result {
    private ArrayList<TagInfo> tagInfos;

    public ArrayList<TagInfo> getTagInfos() {
        return tagInfos;
    }

    public void setTagInfos(ArrayList<TagInfo> tagInfos) {
        this.tagInfos = tagInfos;
    }

    /**
     * Built one per tagInfos entry; tagId and tagName default to "" and musicCount to 0 when their
     * keys are missing.
     */
    public static class TagInfo {
        private String tagId;
        private String tagName;
        private int musicCount;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public int getMusicCount() {
            return musicCount;
        }

        public void setMusicCount(int musicCount) {
            this.musicCount = musicCount;
        }
    }
}
