/*
 * Groups a meeting attendance report. It holds the meeting as a HuiYiEntity, an int bsState, a
 * list of AttendanceEntity entries and a DutiesEntity, each stored and returned by plain accessors
 * with no checks.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.List;

public class CanHuiShangBaoEntity extends BaseEntity {

    private HuiYiEntity conference;
    /**
     * bsState defaults to 0 when never set; no named values for it are defined in this class.
     */
    private int bsState;
    private List<AttendanceEntity> attendances;
    private DutiesEntity duties;

    public HuiYiEntity getConference() {
        return conference;
    }

    public void setConference(HuiYiEntity conference) {
        this.conference = conference;
    }

    public int getBsState() {
        return bsState;
    }

    public void setBsState(int bsState) {
        this.bsState = bsState;
    }

    public List<AttendanceEntity> getAttendances() {
        return attendances;
    }

    public void setAttendances(List<AttendanceEntity> attendances) {
        this.attendances = attendances;
    }

    public DutiesEntity getDuties() {
        return duties;
    }

    public void setDuties(DutiesEntity duties) {
        this.duties = duties;
    }
}
