/*
 * Bundles the results of one search: two GongWenBean groups, lists of GongWenEntity and
 * DuchaEntity, one TyspEntity and the raw JSONObject searchData. Each field is a plain reference
 * with a getter and a setter, and nothing is copied or checked. A field that a caller never sets
 * stays null, so readers must test for it.
 */
package com.solraren.art.voicezhushou.model;

import com.solraren.art.work.duchaduban.model.DuchaEntity;
import com.solraren.art.work.gongwen.model.GongWenBean;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.tongyongshenpi.model.TyspEntity;

import java.util.List;

import org.json.JSONObject;

public class SearchDaibanModule {
    private GongWenBean daibanGongwen;
    /**
     * Unlike daibanGongwen, this is a bare list of GongWenEntity rather than a GongWenBean.
     */
    private List<GongWenEntity> daibanShixiang;
    private GongWenBean yibanGongwen;
    private List<DuchaEntity> daibanDucha;
    private TyspEntity daibanTysp;
    /**
     * Stored next to the typed fields, and setting one does not update the others.
     */
    private JSONObject searchData;
    public GongWenBean getDaibanGongwen() {
        return daibanGongwen;
    }
    public void setDaibanGongwen(GongWenBean daibanGongwen) {
        this.daibanGongwen = daibanGongwen;
    }
    public List<GongWenEntity> getDaibanShixiang() {
        return daibanShixiang;
    }
    public void setDaibanShixiang(List<GongWenEntity> daibanShixiang) {
        this.daibanShixiang = daibanShixiang;
    }
    public GongWenBean getYibanGongwen() {
        return yibanGongwen;
    }
    public void setYibanGongwen(GongWenBean yibanGongwen) {
        this.yibanGongwen = yibanGongwen;
    }
    public List<DuchaEntity> getDaibanDucha() {
        return daibanDucha;
    }
    /**
     * Keeps the caller's list itself, so later edits to that list show through here.
     */
    public void setDaibanDucha(List<DuchaEntity> daibanDucha) {
        this.daibanDucha = daibanDucha;
    }
    public TyspEntity getDaibanTysp() {
        return daibanTysp;
    }
    public void setDaibanTysp(TyspEntity daibanTysp) {
        this.daibanTysp = daibanTysp;
    }
    public JSONObject getSearchData() {
        return searchData;
    }
    public void setSearchData(JSONObject searchData) {
        this.searchData = searchData;
    }


}
