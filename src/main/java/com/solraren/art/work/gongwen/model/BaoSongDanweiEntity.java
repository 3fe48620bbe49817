package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.util.List;

/**
 * 报送单位及其参会人员 (参会上报列表的一组)
 */
public class BaoSongDanweiEntity extends BaseEntity {
    private String name;//单位名称
    private List<CanHuiUserEntity> userList;//参会人员

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CanHuiUserEntity> getUserList() {
        return userList;
    }

    public void setUserList(List<CanHuiUserEntity> userList) {
        this.userList = userList;
    }
}
