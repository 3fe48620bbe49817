/*
 * Holds one split-handling action: the operator, a time string and the per-assignee
 * FenChengDetailEntity rows, with no checks in any accessor.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.List;

/**
 * 分承
 */
public class FenChengEntity extends BaseEntity{
    private String caozuoren;
    private String fenchengshijian;
    /**
     * The list is stored and returned as the same object and stays null until it is set.
     */
    private List<FenChengDetailEntity> fenchengdetail;

    public String getCaozuoren() {
        return caozuoren;
    }

    public void setCaozuoren(String caozuoren) {
        this.caozuoren = caozuoren;
    }

    public String getFenchengshijian() {
        return fenchengshijian;
    }

    public void setFenchengshijian(String fenchengshijian) {
        this.fenchengshijian = fenchengshijian;
    }

    public List<FenChengDetailEntity> getFenchengdetail() {
        return fenchengdetail;
    }

    public void setFenchengdetail(List<FenChengDetailEntity> fenchengdetail) {
        this.fenchengdetail = fenchengdetail;
    }
}
