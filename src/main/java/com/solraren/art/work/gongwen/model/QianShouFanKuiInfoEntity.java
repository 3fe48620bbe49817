/*
 * Holds five Strings and an int state, each with a plain getter and setter and no validation. This
 * is the type of the feedback field in QianShouFanKuiEntity.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

public class QianShouFanKuiInfoEntity extends BaseEntity {
    private String id;
    private String dispenseId;
    private String dutiesId;
    private String feedBackOpinion;
    /**
     * Kept as a String; parsing it into a time is left to callers.
     */
    private String feedBackTime;
    /**
     * An int, so an instance where it was never set reads 0; the class places no range on it.
     */
    private int state;

    public String getDispenseId() {
        return dispenseId;
    }

    public void setDispenseId(String dispenseId) {
        this.dispenseId = dispenseId;
    }

    public String getDutiesId() {
        return dutiesId;
    }

    public void setDutiesId(String dutiesId) {
        this.dutiesId = dutiesId;
    }

    public String getFeedBackOpinion() {
        return feedBackOpinion;
    }

    public void setFeedBackOpinion(String feedBackOpinion) {
        this.feedBackOpinion = feedBackOpinion;
    }

    public String getFeedBackTime() {
        return feedBackTime;
    }

    public void setFeedBackTime(String feedBackTime) {
        this.feedBackTime = feedBackTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
