/*
 * Bundles one QianShouFanKuiInfoEntity with a list of GongWenEntity and a list of
 * CommonFujianEntity, each reached by a plain getter and setter. The lists are typed as List
 * rather than ArrayList, so any List implementation can be passed in, and it is kept by reference.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;

import java.util.List;

public class QianShouFanKuiEntity extends BaseEntity {
    private QianShouFanKuiInfoEntity feedback;   //反馈
    private List<GongWenEntity> dutiesList; //关联公文
    private List<CommonFujianEntity> feedbackFilesList;//反馈附件

    public QianShouFanKuiInfoEntity getFeedback() {
        return feedback;
    }

    public void setFeedback(QianShouFanKuiInfoEntity feedback) {
        this.feedback = feedback;
    }

    public List<GongWenEntity> getDutiesList() {
        return dutiesList;
    }

    public void setDutiesList(List<GongWenEntity> dutiesList) {
        this.dutiesList = dutiesList;
    }

    public List<CommonFujianEntity> getFeedbackFilesList() {
        return feedbackFilesList;
    }

    public void setFeedbackFilesList(List<CommonFujianEntity> feedbackFilesList) {
        this.feedbackFilesList = feedbackFilesList;
    }
}
