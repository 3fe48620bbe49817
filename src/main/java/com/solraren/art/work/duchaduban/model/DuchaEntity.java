/*
 * Holds one supervision item as plain mutable data on top of BaseEntity: each private field is
 * read and written through a matching getter and setter with no checks or conversion, and the
 * three times are kept as strings rather than parsed dates.
 */
package com.solraren.art.work.duchaduban.model;

import com.solraren.art.commonmodule.model.BaseEntity;

public class DuchaEntity extends BaseEntity {

	private String id;
	/**
	 * An entity whose setter was never called reads 0 here, so by the mapping beside it the item
	 * counts as real-time rather than periodic.
	 */
	private int is_cycle;//督察督办类型：1周期提醒；0实时
	/**
	 * This also defaults to 0, which the mapping beside it reads as feedback complete, not as no
	 * feedback yet.
	 */
	private int reply_status;//周期反馈状态：0反馈完成；1未反馈；2暂无反馈

	private String creater_name;//创建人
	private String inspection_item_name;//督察督办标题
	/**
	 * creat_time, start_time and end_time are free text; nothing here checks their format or that
	 * start_time comes before end_time.
	 */
	private String creat_time;//创建时间
	private String end_time;//结束时间
	private String start_time;//开始时间
	
	private int schedule;
	private String itops;//yammer相关提示

	private String presenter_names;	//专题会议活动主持人名称（文件格式）
	private int messagecount;//周期的时候为评论数
	private int fileCount;//文件数
	/**
	 * It is a String so it can hold either a category digit such as "3" or a period's time text,
	 * as the note beside it describes.
	 */
	private String focus;//1=上级督查（年度要点），2=上级督查，3=专题会议，4=全员督办   周期的时候该字段为周期的时间

	private String replystatusid;


	public int getIs_cycle() {
		return is_cycle;
	}

	public void setIs_cycle(int is_cycle) {
		this.is_cycle = is_cycle;
	}

	public int getReply_status() {
		return reply_status;
	}

	public void setReply_status(int reply_status) {
		this.reply_status = reply_status;
	}

	public int getMessagecount() {
		return messagecount;
	}

	public void setMessagecount(int messagecount) {
		this.messagecount = messagecount;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public String getPresenter_names() {
		return presenter_names;
	}

	public void setPresenter_names(String presenter_names) {
		this.presenter_names = presenter_names;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public int getSchedule() {
		return schedule;
	}

	public void setSchedule(int schedule) {
		this.schedule = schedule;
	}

	public String getInspection_item_name() {
		return inspection_item_name;
	}

	public void setInspection_item_name(String inspection_item_name) {
		this.inspection_item_name = inspection_item_name;
	}

	public String getCreater_name() {
		return creater_name;
	}

	public void setCreater_name(String creater_name) {
		this.creater_name = creater_name;
	}

	public String getCreat_time() {
		return creat_time;
	}

	public void setCreat_time(String creat_time) {
		this.creat_time = creat_time;
	}

	public String getItops() {
		return itops;
	}

	public void setItops(String itops) {
		this.itops = itops;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReplystatusid() {
		return replystatusid;
	}

	public void setReplystatusid(String replystatusid) {
		this.replystatusid = replystatusid;
	}
}
