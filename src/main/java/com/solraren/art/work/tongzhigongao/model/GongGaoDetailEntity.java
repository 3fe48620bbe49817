/*
 * Holds one notice's detail as plain fields, each with a getter and setter. Nothing is computed or
 * checked, so the counts and the comma-separated name strings are stored side by side and nothing
 * makes them agree.
 */
package com.solraren.art.work.tongzhigongao.model;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;

import java.util.ArrayList;

/**
 * 通知公告详情
 */
public class GongGaoDetailEntity extends BaseEntity {

    private String id;
    /** 标题*/
    private String title;
    /** 创建人*/
    private String creator;
    /** 创建时间，"日期 时间"*/
    private String createTime;
    /** 正文（HTML），文字公告时有内容*/
    private String content;
    /** 正文类型："1" 文字公告，"3" 文件公告*/
    private String contentType;
    /** 附件*/
    private ArrayList<CommonFujianEntity> attachments;
    /** 接收人数*/
    private int sendCount;
    /** 接收人姓名，逗号分隔*/
    private String sendName;
    /** 已读人数*/
    private int readCount;
    /** 已读人姓名，逗号分隔*/
    private String readedName;
    /** 未读人姓名，逗号分隔*/
    private String unReadedName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * A single string; splitting the date from the time is left to the caller.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw string, so callers compare it against "1" or "3" as text, and any other
     * value passes through unchanged.
     */
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Null until setAttachments runs, because the field starts with no list.
     */
    public ArrayList<CommonFujianEntity> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<CommonFujianEntity> attachments) {
        this.attachments = attachments;
    }

    /**
     * Zero when never set, as is readCount, so a zero count looks the same as a missing one.
     */
    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getReadedName() {
        return readedName;
    }

    public void setReadedName(String readedName) {
        this.readedName = readedName;
    }

    /**
     * Unlike the sent and read names, the unread names have no matching count field, and nothing
     * here derives one.
     */
    public String getUnReadedName() {
        return unReadedName;
    }

    public void setUnReadedName(String unReadedName) {
        this.unReadedName = unReadedName;
    }
}
