package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 驳回人 (及挂起、结束上报等操作的返回): id 为驳回的目标人员id
 */
public class BohuiEntity extends BaseEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
