package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 参会人员 (参会上报列表的一行)
 */
public class CanHuiUserEntity extends BaseEntity {
    private String danweiname;//单位名称
    private String username;//姓名
    private String zhiwu;//职务
    private String phoneNum;//电话

    public String getDanweiname() {
        return danweiname;
    }

    public void setDanweiname(String danweiname) {
        this.danweiname = danweiname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZhiwu() {
        return zhiwu;
    }

    public void setZhiwu(String zhiwu) {
        this.zhiwu = zhiwu;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
