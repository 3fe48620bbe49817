/*
 * Bean of eleven Strings and four ints describing one step, with plain getters and setters and no
 * logic. create_time and deal_time are Strings, and the class never derives differDays,
 * differHours, differMinutes or differSeconds from them. Those four ints stay 0 until a caller
 * sets them.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

public class QianPiBuZhouEntity extends BaseEntity {
    /**
     * Held as text, so sorting steps by this field compares strings unless a caller parses it
     * first; as text "10" sorts before "9".
     */
    private String step_num;
    private String state;
    private String step_name;
    private String sepfilecontent;
    private String sepfilebiaodan;
    private String frompersonname;
    private String create_time;
    private String topersonname;
    private String deal_time;
    private String readedusernamefinal;
    private String sendusernamefinal;

    public String getStep_num() {
        return step_num;
    }

    public void setStep_num(String step_num) {
        this.step_num = step_num;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStep_name() {
        return step_name;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public String getSepfilecontent() {
        return sepfilecontent;
    }

    public void setSepfilecontent(String sepfilecontent) {
        this.sepfilecontent = sepfilecontent;
    }

    public String getSepfilebiaodan() {
        return sepfilebiaodan;
    }

    public void setSepfilebiaodan(String sepfilebiaodan) {
        this.sepfilebiaodan = sepfilebiaodan;
    }

    public String getFrompersonname() {
        return frompersonname;
    }

    public void setFrompersonname(String frompersonname) {
        this.frompersonname = frompersonname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTopersonname() {
        return topersonname;
    }

    public void setTopersonname(String topersonname) {
        this.topersonname = topersonname;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public String getReadedusernamefinal() {
        return readedusernamefinal;
    }

    public void setReadedusernamefinal(String readedusernamefinal) {
        this.readedusernamefinal = readedusernamefinal;
    }

    public String getSendusernamefinal() {
        return sendusernamefinal;
    }

    public void setSendusernamefinal(String sendusernamefinal) {
        this.sendusernamefinal = sendusernamefinal;
    }

    public int getDifferDays() {
        return differDays;
    }

    public void setDifferDays(int differDays) {
        this.differDays = differDays;
    }

    public int getDifferHours() {
        return differHours;
    }

    public void setDifferHours(int differHours) {
        this.differHours = differHours;
    }

    public int getDifferMinutes() {
        return differMinutes;
    }

    public void setDifferMinutes(int differMinutes) {
        this.differMinutes = differMinutes;
    }

    public int getDifferSeconds() {
        return differSeconds;
    }

    public void setDifferSeconds(int differSeconds) {
        this.differSeconds = differSeconds;
    }

    /**
     * These four are separate ints that default to 0, so a record with none set reads as all
     * zeros. Nothing keeps them consistent with each other: a differHours of 30 is stored as given
     * and not carried into differDays.
     */
    private int differDays;
    private int differHours;
    private int differMinutes;
    private int differSeconds;
}
