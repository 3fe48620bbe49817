package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 会议参会人员 (上报的一条记录)
 */
public class AttendanceEntity extends BaseEntity {
    private String id;//人员id
    private String enter_id;//单位id
    private String enter_name;//单位名称
    private String username;//姓名
    private String job;//职务
    private String phone;//电话

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnter_id() {
        return enter_id;
    }

    public void setEnter_id(String enter_id) {
        this.enter_id = enter_id;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public void setEnter_name(String enter_name) {
        this.enter_name = enter_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
