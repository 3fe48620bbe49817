/*
 * Holds one list entry's values as plain fields, each with a getter and a setter and no checks or
 * conversion, adding them to whatever BaseEntity carries; unset string fields stay null and the
 * two int fields read 0 until set.
 */
package com.solraren.art.work.tongyongshenpi.model;

import com.solraren.art.commonmodule.model.BaseEntity;

public class TyspBean extends BaseEntity {

    /**
     * Kept as text, so callers compare and pass ids as strings rather than numbers.
     */
    private String id;

    private String current_handlername;
    private String opinion_tip;
    /**
     * Because this is a primitive int, a bean that was never given a value cannot be told apart
     * from one explicitly set to 0.
     */
    private int opinion_examine;

    private String task_title; //申请主题
    /**
     * Also a primitive int, so a missing state reads as 0.
     */
    private int task_state; //流程状态
    /**
     * Stored as received, not parsed as a date, so its format is whatever the setter was given.
     */
    private String create_time; //申请时间
    private String list_show_item1;//申请人/学生
    private String list_show_item2;//申请类型
    private String creater_name;//申请人

    public String getList_show_item2() {
        return list_show_item2;
    }

    public void setList_show_item2(String list_show_item2) {
        this.list_show_item2 = list_show_item2;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public void setCreater_name(String creater_name) {
        this.creater_name = creater_name;
    }

    public String getList_show_item1() {
        return list_show_item1;
    }

    public void setList_show_item1(String list_show_item1) {
        this.list_show_item1 = list_show_item1;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public int getTask_state() {
        return task_state;
    }

    public void setTask_state(int task_state) {
        this.task_state = task_state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOpinion_examine() {
        return opinion_examine;
    }

    public void setOpinion_examine(int opinion_examine) {
        this.opinion_examine = opinion_examine;
    }

    public String getCurrent_handlername() {
        return current_handlername;
    }

    public void setCurrent_handlername(String current_handlername) {
        this.current_handlername = current_handlername;
    }

    public String getOpinion_tip() {
        return opinion_tip;
    }

    public void setOpinion_tip(String opinion_tip) {
        this.opinion_tip = opinion_tip;
    }
}
