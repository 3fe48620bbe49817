/*
 * Holds one record as a mutable bean: ten String fields, two lists and a single
 * PaiFaLiuChengLinesEntity, each reached only through a plain getter and setter with no checks or
 * conversions. fileLength and fileMd5 are Strings rather than numbers or byte arrays, so any
 * parsing or comparison happens in callers. Unset fields stay null, including both lists.
 */
package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;

import java.util.ArrayList;

public class GongWenNiGaoInfoEntity extends BaseEntity {
    private String fileId;
    private String cando;
    private String fileTitle;
    private String dutiesId;
    /**
     * Kept as text, so a caller that needs a size must parse it and handle a null or non-numeric
     * value itself.
     */
    private String fileLength;
    private String fileMd5;
    private String formId;
    private String nodeName;
    private String actionRun;
    private String theFlowId;

    public String getActionRun() {
        return actionRun;
    }

    public void setActionRun(String actionRun) {
        this.actionRun = actionRun;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getTheFlowId() {
        return theFlowId;
    }

    public void setTheFlowId(String theFlowId) {
        this.theFlowId = theFlowId;
    }

    public String getDutiesId() {
        return dutiesId;
    }

    public void setDutiesId(String dutiesId) {
        this.dutiesId = dutiesId;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getCando() {
        return cando;
    }

    public void setCando(String cando) {
        this.cando = cando;
    }

    public String getFileLength() {
        return fileLength;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public ArrayList<PaiFaLiuChengLinesEntity> getLines() {
        return lines;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLines; passing null makes getLines return null.
     */
    public void setLines(ArrayList<PaiFaLiuChengLinesEntity> lines) {
        this.lines = lines;
    }

    public PaiFaLiuChengLinesEntity getOneFlowMap() {
        return oneFlowMap;
    }

    /**
     * A single entry of the same type that lines holds, kept apart from that list; setting one
     * does not update the other.
     */
    public void setOneFlowMap(PaiFaLiuChengLinesEntity oneFlowMap) {
        this.oneFlowMap = oneFlowMap;
    }

    private ArrayList<PaiFaLiuChengLinesEntity> lines;//流程图
    private PaiFaLiuChengLinesEntity oneFlowMap;//下阶流程图
    private ArrayList<CommonFujianEntity> fujianList;

    public ArrayList<CommonFujianEntity> getFujianList() {
        return fujianList;
    }

    /**
     * Keeps the passed list by reference, with no copy and no null check.
     */
    public void setFujianList(ArrayList<CommonFujianEntity> fujianList) {
        this.fujianList = fujianList;
    }
}
