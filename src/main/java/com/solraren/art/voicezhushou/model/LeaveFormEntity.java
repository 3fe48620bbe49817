/*
 * Holds one control of an application form as fastjson parses it from the server.
 * SupportNonPublicField lets the parser fill private fields directly, so fields with no setter
 * still get their values. Screens then read each field through its getter. Only the tip, the
 * default value and the visibility can be changed after parsing.
 */
package com.solraren.art.voicezhushou.model;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

/**
 * 发起申请的表单控件
 */

@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class LeaveFormEntity {

    // 控件类型ID
    private int control_type_id;

    //显示的field名称
    private String field_name;

    //手机端显示的标题
    private String control_title;

    private String title_tip;

    /**
     * Starts true, so a control stays shown unless something sets it to false.
     */
    private boolean isVisiable=true;

    /**
     * 显示的备选项数据
     * */
    private String select_control_data;
    private String approval_templateid;
    //审核人附加数据
    private String control_spare_title;

    // 默认值
    private String defaultValue;

    // 审批人数据
    private String approverId;

    private String approverName;

    // 抄送人数据
    private String coperId;

    private String coperName;

    /**
     * Only title_tip, defaultValue and isVisiable have setters here; the server's values reach the
     * other fields directly (SupportNonPublicField above).
     */
    public String getApproval_templateid() {
        return approval_templateid;
    }

    public int getControl_type_id() {
        return control_type_id;
    }

    public String getControl_spare_title() {
        return control_spare_title;
    }

    public String getTitle_tip() {
        return title_tip;
    }

    /**
     * Replaces the parsed tip outright; a null is stored as given.
     */
    public void setTitle_tip(String title_tip) {
        this.title_tip = title_tip;
    }

    public String getSelect_control_data() {
        return select_control_data;
    }

    public String getField_name() {
        return field_name;
    }

    public String getControl_title() {
        return control_title;
    }

    public String getApproverId() {
        return approverId;
    }

    public String getApproverName() {
        return approverName;
    }

    public String getCoperId() {
        return coperId;
    }

    public String getCoperName() {
        return coperName;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Overwrites any default that came from the server, with no check on the value.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isVisiable() {
        return isVisiable;
    }

    /**
     * Sets the field isVisiable that isVisiable() returns.
     */
    public void setVisiable(boolean visiable) {
        isVisiable = visiable;
    }
}
