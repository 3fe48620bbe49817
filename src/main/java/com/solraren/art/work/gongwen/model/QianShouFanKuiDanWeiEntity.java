/*
 * Holds four Strings, two ints and a list fankuillist of QianShouFanKuiContentEntity. One instance
 * can therefore carry several content records, each with its own attachment and linked lists. All
 * access goes through plain getters and setters, and the list is kept by reference.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.ArrayList;

public class QianShouFanKuiDanWeiEntity extends BaseEntity {
    private String qianshoushijian;
    private String qianshouren;
    private String qianshoudanwei;
    /**
     * An int that defaults to 0 when never set; the class puts no bounds on it.
     */
    private int qianshoustate;
    /**
     * Only the value 1 has a stated meaning; 0 is also what an unset field reads as, so the two
     * cannot be told apart.
     */
    private int needFeedback;//1就需要反馈
    private String yijian;

    public String getQianshoushijian() {
        return qianshoushijian;
    }

    public void setQianshoushijian(String qianshoushijian) {
        this.qianshoushijian = qianshoushijian;
    }

    public String getQianshouren() {
        return qianshouren;
    }

    public void setQianshouren(String qianshouren) {
        this.qianshouren = qianshouren;
    }

    public String getQianshoudanwei() {
        return qianshoudanwei;
    }

    public void setQianshoudanwei(String qianshoudanwei) {
        this.qianshoudanwei = qianshoudanwei;
    }

    public int getQianshoustate() {
        return qianshoustate;
    }

    public void setQianshoustate(int qianshoustate) {
        this.qianshoustate = qianshoustate;
    }

    public int getNeedFeedback() {
        return needFeedback;
    }

    public void setNeedFeedback(int needFeedback) {
        this.needFeedback = needFeedback;
    }

    public String getYijian() {
        return yijian;
    }

    public void setYijian(String yijian) {
        this.yijian = yijian;
    }

    public ArrayList<QianShouFanKuiContentEntity> getFankuillist() {
        return fankuillist;
    }

    public void setFankuillist(ArrayList<QianShouFanKuiContentEntity> fankuillist) {
        this.fankuillist = fankuillist;
    }

    private ArrayList<QianShouFanKuiContentEntity> fankuillist;
}
