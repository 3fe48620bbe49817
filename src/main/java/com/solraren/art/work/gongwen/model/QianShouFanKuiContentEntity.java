/*
 * Holds two Strings and two lists, fujianlist of QianShouFanKuiFuJianEntity and
 * guanliangongwenlist of QianShouFanKuiGongWenEntity, through plain getters and setters. The lists
 * are kept by reference and stay null until they are set.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.ArrayList;

public class QianShouFanKuiContentEntity extends BaseEntity {
    private String fankuishijian;
    private String fankuineirong;
    private ArrayList<QianShouFanKuiFuJianEntity> fujianlist;

    public String getFankuishijian() {
        return fankuishijian;
    }

    public void setFankuishijian(String fankuishijian) {
        this.fankuishijian = fankuishijian;
    }

    public String getFankuineirong() {
        return fankuineirong;
    }

    public void setFankuineirong(String fankuineirong) {
        this.fankuineirong = fankuineirong;
    }

    public ArrayList<QianShouFanKuiFuJianEntity> getFujianlist() {
        return fujianlist;
    }

    public void setFujianlist(ArrayList<QianShouFanKuiFuJianEntity> fujianlist) {
        this.fujianlist = fujianlist;
    }

    public ArrayList<QianShouFanKuiGongWenEntity> getGuanliangongwenlist() {
        return guanliangongwenlist;
    }

    public void setGuanliangongwenlist(ArrayList<QianShouFanKuiGongWenEntity> guanliangongwenlist) {
        this.guanliangongwenlist = guanliangongwenlist;
    }

    /**
     * Each element is a QianShouFanKuiGongWenEntity holding gongwenbiaoti and gongwenid as
     * Strings.
     */
    private ArrayList<QianShouFanKuiGongWenEntity> guanliangongwenlist;
}
