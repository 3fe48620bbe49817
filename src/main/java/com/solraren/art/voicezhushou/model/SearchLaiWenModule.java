/*
 * Pairs two GongWenBean results, daiqianGongwen and yiqianGongwen, with a JSONObject searchData.
 * Setters store references as given, and fields that are never set stay null.
 */
package com.solraren.art.voicezhushou.model;

import com.solraren.art.work.gongwen.model.GongWenBean;

import org.json.JSONObject;

public class SearchLaiWenModule {
    private GongWenBean daiqianGongwen;
    private GongWenBean yiqianGongwen;
    private JSONObject searchData;
    public GongWenBean getDaiqianGongwen() {
        return daiqianGongwen;
    }
    public void setDaiqianGongwen(GongWenBean daiqianGongwen) {
        this.daiqianGongwen = daiqianGongwen;
    }
    public GongWenBean getYiqianGongwen() {
        return yiqianGongwen;
    }
    public void setYiqianGongwen(GongWenBean yiqianGongwen) {
        this.yiqianGongwen = yiqianGongwen;
    }
    public JSONObject getSearchData() {
        return searchData;
    }
    /**
     * Not copied, so edits to the caller's JSONObject show here.
     */
    public void setSearchData(JSONObject searchData) {
        this.searchData = searchData;
    }

}
