package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 子流程分类 (内部转文 code 0 / 外发 code 1), 只在 GongWenZiLiuChengFragment 的列表中使用
 */
public class LiuChengCategoryEntity extends BaseEntity {
    private int icon;//分类图标 drawable
    private String name;//分类名称
    private int code;//分类编码

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
