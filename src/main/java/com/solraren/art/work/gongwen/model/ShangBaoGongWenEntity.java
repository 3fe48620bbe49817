/*
 * Carries one string of feedback ids on top of the base entity fields, with no parsing or check of
 * its format.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

public class ShangBaoGongWenEntity extends BaseEntity {
    private String feedbackIds;

    public String getFeedbackIds() {
        return feedbackIds;
    }

    public void setFeedbackIds(String feedbackIds) {
        this.feedbackIds = feedbackIds;
    }
}
