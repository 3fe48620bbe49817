/*
 * Holds one assignee entry of a split-handling task. It stores the assignee, a sign-off task id,
 * an int state and a handler name, all through plain accessors with no checks.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 分承详情
 */
public class FenChengDetailEntity extends BaseEntity{
    private String fenchenguser;
    private String qianshourenwuid;
    /**
     * The state defaults to 0 when never set; this class defines no named values for it.
     */
    private int fenchengstate;
    private String chuliren;

    public String getFenchenguser() {
        return fenchenguser;
    }

    public void setFenchenguser(String fenchenguser) {
        this.fenchenguser = fenchenguser;
    }

    public String getQianshourenwuid() {
        return qianshourenwuid;
    }

    public void setQianshourenwuid(String qianshourenwuid) {
        this.qianshourenwuid = qianshourenwuid;
    }

    public int getFenchengstate() {
        return fenchengstate;
    }

    public void setFenchengstate(int fenchengstate) {
        this.fenchengstate = fenchengstate;
    }

    public String getChuliren() {
        return chuliren;
    }

    public void setChuliren(String chuliren) {
        this.chuliren = chuliren;
    }
}
