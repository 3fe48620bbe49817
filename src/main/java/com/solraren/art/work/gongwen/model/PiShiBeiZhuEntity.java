/*
 * Groups two lists of LeaderPiShiEntity, leaderpishi and beizhu, that share an element type but
 * are held and set independently. Both stay null until their setters are called, and the setters
 * keep the caller's list reference.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.ArrayList;

public class PiShiBeiZhuEntity extends BaseEntity {
    private ArrayList<LeaderPiShiEntity> leaderpishi;
    private ArrayList<LeaderPiShiEntity> beizhu;

    public ArrayList<LeaderPiShiEntity> getLeaderpishi() {
        return leaderpishi;
    }

    public void setLeaderpishi(ArrayList<LeaderPiShiEntity> leaderpishi) {
        this.leaderpishi = leaderpishi;
    }

    public ArrayList<LeaderPiShiEntity> getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(ArrayList<LeaderPiShiEntity> beizhu) {
        this.beizhu = beizhu;
    }
}
