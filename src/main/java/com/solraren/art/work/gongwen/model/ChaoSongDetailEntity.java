/*
 * Holds one per-recipient entry of a copy record: the recipient, an int state and two time
 * strings. All four are stored and returned as given, with no parsing or checks.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

public class ChaoSongDetailEntity extends BaseEntity{
    private String chaosonguser;
    /**
     * The state defaults to 0 when never set, and its values have no meaning defined here.
     */
    private int chaosongstate;
    /**
     * Both times are kept as strings, so sorting or comparing them depends on the format the
     * source supplies.
     */
    private String chaosongdatetime;
    private String yuedudatetime;

    public String getChaosonguser() {
        return chaosonguser;
    }

    public void setChaosonguser(String chaosonguser) {
        this.chaosonguser = chaosonguser;
    }

    public int getChaosongstate() {
        return chaosongstate;
    }

    public void setChaosongstate(int chaosongstate) {
        this.chaosongstate = chaosongstate;
    }

    public String getChaosongdatetime() {
        return chaosongdatetime;
    }

    public void setChaosongdatetime(String chaosongdatetime) {
        this.chaosongdatetime = chaosongdatetime;
    }

    public String getYuedudatetime() {
        return yuedudatetime;
    }

    public void setYuedudatetime(String yuedudatetime) {
        this.yuedudatetime = yuedudatetime;
    }
}
