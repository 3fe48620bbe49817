/*
 * Holds one page of the document list: a total count, the GongWenEntity items and a JSONObject of
 * search data, all as plain fields.
 */
package com.solraren.art.work.gongwen.model;

import java.util.List;

import org.json.JSONObject;

/**
 * 公文列表
 */
public class GongWenBean {
    /**
     * count is stored separately from list, so it need not equal list.size(); nothing in this
     * class keeps the two in step.
     */
    private int count;

    private List<GongWenEntity> list;

    private JSONObject searchData;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GongWenEntity> getList() {
        return list;
    }

    public void setList(List<GongWenEntity> list) {
        this.list = list;
    }

    public JSONObject getSearchData() {
        return searchData;
    }

    public void setSearchData(JSONObject searchData) {
        this.searchData = searchData;
    }
}
