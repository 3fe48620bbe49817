/*
 * Holds one copy action: who performed it, a type and a time as strings, and the list of
 * per-recipient ChaoSongDetailEntity rows. The values are carried through plain getters and
 * setters.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.List;

/**
 * 抄送
 */
public class ChaoSongEntity extends BaseEntity{
    private String caozuoren;
    private String chaosongtype;
    private String chaosongtime;
    /**
     * The getter returns this same list object rather than a copy, so callers' edits show up here.
     * The field is null until setChaosongdetail is called.
     */
    private List<ChaoSongDetailEntity> chaosongdetail;

    public String getCaozuoren() {
        return caozuoren;
    }

    public void setCaozuoren(String caozuoren) {
        this.caozuoren = caozuoren;
    }

    public String getChaosongtype() {
        return chaosongtype;
    }

    public void setChaosongtype(String chaosongtype) {
        this.chaosongtype = chaosongtype;
    }

    public String getChaosongtime() {
        return chaosongtime;
    }

    public void setChaosongtime(String chaosongtime) {
        this.chaosongtime = chaosongtime;
    }

    public List<ChaoSongDetailEntity> getChaosongdetail() {
        return chaosongdetail;
    }

    public void setChaosongdetail(List<ChaoSongDetailEntity> chaosongdetail) {
        this.chaosongdetail = chaosongdetail;
    }

}
