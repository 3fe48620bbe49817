/*
 * Holds the receipt and feedback tallies for an outgoing document, together with the list of units
 * that sent receipts. Each field has a plain getter/setter pair with no validation. The counts
 * start at zero, and nothing ties them to each other or to the size of the list.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.ArrayList;

public class QianShouInfoEntity extends BaseEntity {
    private int feedback;
    private int waifacount;//外发公文的总数量
    private int yifankui;//已反馈数
    private int weifankui;//未反馈数
    private int weiqianshou;//未签收数
    private int yiqianshou;//已签收数
    /**
     * Stays null until setFankuidanweilist is called. The setter keeps the caller's list object,
     * so later changes to that list show through the getter.
     */
    private ArrayList<QianShouFanKuiDanWeiEntity> fankuidanweilist;//签收即反馈回执单位列表
    public int getFeedback() {
        return feedback;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public int getWaifacount() {
        return waifacount;
    }

    public void setWaifacount(int waifacount) {
        this.waifacount = waifacount;
    }

    public int getYifankui() {
        return yifankui;
    }

    public void setYifankui(int yifankui) {
        this.yifankui = yifankui;
    }

    public int getWeifankui() {
        return weifankui;
    }

    public void setWeifankui(int weifankui) {
        this.weifankui = weifankui;
    }

    public int getYiqianshou() {
        return yiqianshou;
    }

    public void setYiqianshou(int yiqianshou) {
        this.yiqianshou = yiqianshou;
    }

    public ArrayList<QianShouFanKuiDanWeiEntity> getFankuidanweilist() {
        return fankuidanweilist;
    }

    public void setFankuidanweilist(ArrayList<QianShouFanKuiDanWeiEntity> fankuidanweilist) {
        this.fankuidanweilist = fankuidanweilist;
    }

    public int getWeiqianshou() {
        return weiqianshou;
    }

    public void setWeiqianshou(int weiqianshou) {
        this.weiqianshou = weiqianshou;
    }
}
