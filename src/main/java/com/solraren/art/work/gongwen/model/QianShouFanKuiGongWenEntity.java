/*
 * Pairs two Strings, gongwenbiaoti and gongwenid, with plain accessors; instances fill the
 * guanliangongwenlist held by QianShouFanKuiContentEntity.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

public class QianShouFanKuiGongWenEntity  extends BaseEntity {
    private String gongwenbiaoti;
    private String gongwenid;

    public String getGongwenbiaoti() {
        return gongwenbiaoti;
    }

    public void setGongwenbiaoti(String gongwenbiaoti) {
        this.gongwenbiaoti = gongwenbiaoti;
    }

    public String getGongwenid() {
        return gongwenid;
    }

    public void setGongwenid(String gongwenid) {
        this.gongwenid = gongwenid;
    }
}
