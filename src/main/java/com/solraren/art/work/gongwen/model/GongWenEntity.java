/*
 * Holds a record of many string and int fields and carries it between Android components as a
 * Parcel. The nested CREATOR rebuilds an instance by reading values in exactly the sequence that
 * writeToParcel writes them, so the two methods share one wire layout. Only part of the declared
 * fields belong to that layout. The rest, such as cuibantime, action_type, isSelected, username
 * and messageAlertType, live only inside one process and come back as 0, false or null after a
 * round trip. userid is seeded from SpUtil whenever an instance is built, then read and written
 * like any other parcelled field.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.base.BaseApplication;

import java.util.ArrayList;

public class GongWenEntity extends BaseEntity implements Parcelable {
    private String flow_id; //工作流ID
    private long cuibantime;//督办时间
    private int is_finish;//工作流 是否被结束
    private String dispense_id; //发文ID
    /**
     * Evaluated on every construction, including the new GongWenEntity() inside createFromParcel.
     * There the parcelled value replaces it right after through setUserid, so the SpUtil lookup
     * still runs once per unparcelled object.
     */
    private String userid = SpUtil.getinstance(BaseApplication.getContext()).getUserId();
    private String recordid;//如果是走的办结表 就有这个字段
    private int cid;//短信提醒的时候
    private String zhengwen_md5;
    private String isHaveVoice; //是否有录音文件  0:无 1:有
    private String canListen;  //是否有权限播放录音   0:无 1:有
    private String state;//工作流中，表示流程状态（1表示已经被退回过了,2表示本人会签过了）
    private String biaotiZhengWen;//正文页的标题
    private int saveFileType;//排发文件暂存 type
    private boolean isRecoverFile;//是否是恢复的文件稿箱内容
    private String dutiestype;//是否是待办发起的 （1是  0：不是）
    private String is_focus;//是否是重点关注 1 是 0 不是
    private String defaultpersontype;//下一节点是否有默认人员及是否为指定人员
    private String miji;//秘密字段 再办件中需要
    private String conferenceId;//如果是从会议那边 点击过来的 conferenceId
    private String approve;//审批状态（1：完成审批操作 0：未完成审批操作）会议那边需要
    private String lastusername;//上一节点操作人
    private String jian_md5;
    private String fromperson;//来文单位
    private String organ_name;
    private String entername;//申请单位
    private String approval_time;//回复到
    private String nextpasstype;
    private String fdisposition;
    private String ActionRun;
    private String from_enter_name;
    private String dispense_time;//发布时间
    private String is_signin;//是否需要签收（1是，0否）
    /**
     * Decoding side of the layout. Each read must match the type of the write at the same position
     * in writeToParcel (readInt against writeInt, readString against writeString), or every later
     * value is read from the wrong offset.
     */
    public static final Creator<GongWenEntity> CREATOR = new Creator<GongWenEntity>() {
        // 复写Creator接口的两个方法
        @Override
        // 重写createFromParcel()，在里面读出顺序必须和在writeToParcel()中写入的顺序一致
        public GongWenEntity createFromParcel(Parcel source) {
            // Starts from a default-constructed object, so fields absent from the layout keep
            // their initial values: 0 for the ints and the long, false for the booleans, null for
            // references. userid holds the receiver's SpUtil value until setUserid below replaces
            // it.
            GongWenEntity user = new GongWenEntity();

            // The first five values are ints, matching the five writeInt calls that open
            // writeToParcel. For example, a written urgent of 1 is the third int and returns
            // through setUrgent.
            user.setIs_dispense(source.readInt());
            user.setIs_dispense_nei(source.readInt());
            user.setUrgent(source.readInt());
            user.setIshaveqian(source.readInt());
            user.setIs_feedback(source.readInt());
            user.setFeedBackDate(source.readString());
            user.setActionRun(source.readString());
            user.setApproval_by(source.readInt());
            user.setCanListen(source.readString());
            user.setState(source.readString());
            user.setStep_id(source.readString());
            user.setBiaoti(source.readString());
            user.setDuties_id(source.readString());
            user.setForm_id(source.readString());
            user.setForm_item_id(source.readString());
            user.setId(source.readString());
            user.setFlow_id(source.readString());
            user.setDispense_id(source.readString());
            user.setBiaotiJian(source.readString());
            user.setIsshouwen(source.readString());
            user.setJsonData(source.readString());
            user.setFlowandperson(source.readString());
            user.setBiaotiZhengWen(source.readString());
            user.setMiji(source.readString());
            // Restores the sender's userid, replacing the one the constructor fetched from SpUtil
            // on the receiving side.
            user.setUserid(source.readString());
            user.setNosignincount(source.readInt());
            user.setRejectedscount(source.readInt());
            user.setCountNum(source.readInt());
            user.setNextDealPerson(source.readString());
            user.setFnextline(source.readString());
            user.setDefaultpersontype(source.readString());
            user.setNextpasstype(source.readString());
            user.setDutiestype(source.readString());
            user.setCid(source.readInt());
            user.setDutieFilesId(source.readString());
            user.setDelDutieFilesId(source.readString());
            // readArrayList resolves the element classes written by writeList through
            // CommonFujianEntity's class loader. A list written as null comes back as null rather
            // than as an empty list.
            user.setFujianList(source.readArrayList(CommonFujianEntity.class.getClassLoader()));
            user.setLeaderid(source.readString());
            user.setRemind(source.readString());
            user.setConferenceId(source.readString());
            user.setApprove(source.readString());
            user.setIs_finish(source.readInt());
            user.setFeedbackid(source.readString());
            user.setFeedback_state(source.readInt());
            user.setDutiesidold(source.readString());
            user.setIsChangeState(source.readInt());
            user.setDispense_time(source.readString());
            user.setFeedback_count(source.readInt());
            user.setFeedback_finishcount(source.readInt());
            // Last value read. A field added to the layout must go at the same position in both
            // methods, for example here and after writeString(is_signin).
            user.setIs_signin(source.readString());
            return user;
        }

        // Lets the Parcel framework allocate typed arrays when it reads arrays of this class; the
        // entries start as null.
        @Override
        // 创建一个类型为T，长度为size的数组
        public GongWenEntity[] newArray(int size) {
            return new GongWenEntity[size];
        }
    };
    /**
     * Travels through writeList and readArrayList in the middle of the layout, between
     * delDutieFilesId and leaderid.
     */
    private ArrayList<CommonFujianEntity> fujianList;//附件列表

    /**
     * Static accessor returning the same CREATOR instance as the field, for callers that prefer a
     * method.
     */
    public static Creator<GongWenEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0, meaning no file descriptors are among the marshalled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // 将我们的对象中的数据按照顺序写入到Parcel中，为了便于方便，此方法的参数的名字也叫dest
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //此处的写出顺序，应该和上面CREATOR中读取是的顺序一致
        dest.writeInt(is_dispense);
        // The flags argument is never consulted, so the same sequence is written whatever flags
        // the caller passes.
        dest.writeInt(is_dispense_nei);
        dest.writeInt(urgent);
        dest.writeInt(ishaveqian);
        dest.writeInt(is_feedback);
        dest.writeString(feedBackDate);
        dest.writeString(ActionRun);
        dest.writeInt(approval_by);
        dest.writeString(canListen);
        dest.writeString(state);
        dest.writeString(step_id);
        dest.writeString(biaoti);
        dest.writeString(duties_id);
        dest.writeString(form_id);
        dest.writeString(form_item_id);
        dest.writeString(id);
        dest.writeString(flow_id);
        dest.writeString(dispense_id);
        dest.writeString(biaotiJian);
        dest.writeString(isshouwen);
        dest.writeString(jsonData);
        dest.writeString(flowandperson);
        dest.writeString(biaotiZhengWen);
        dest.writeString(miji);
        // Sends the sender's userid, so the receiver keeps it instead of its own SpUtil value.
        dest.writeString(userid);
        dest.writeInt(nosignincount);
        dest.writeInt(rejectedscount);
        // countNum is deprecated but still part of the layout. Dropping this write without
        // dropping the matching readInt would shift every later value, starting with
        // nextDealPerson.
        dest.writeInt(countNum);
        dest.writeString(nextDealPerson);
        dest.writeString(fnextline);
        dest.writeString(defaultpersontype);
        dest.writeString(nextpasstype);
        dest.writeString(dutiestype);
        dest.writeInt(cid);
        dest.writeString(dutieFilesId);
        dest.writeString(delDutieFilesId);
        // writeList stores each element with Parcel.writeValue, so each CommonFujianEntity must be
        // a type that writeValue accepts. A null list is encoded as a length of -1.
        dest.writeList(fujianList);
        dest.writeString(leaderid);
        dest.writeString(remind);
        dest.writeString(conferenceId);
        dest.writeString(approve);
        dest.writeInt(is_finish);
        dest.writeString(feedbackid);
        dest.writeInt(feedback_state);
        dest.writeString(dutiesidold);
        dest.writeInt(isChangeState);
        dest.writeString(dispense_time);
        dest.writeInt(feedback_count);
        dest.writeInt(feedback_finishcount);
        // Final value. Nothing written after this position is read back by createFromParcel.
        dest.writeString(is_signin);

    }

    /**
     * cuibantime is a long outside the parcel layout, so any unparcelled copy reports 0 here.
     */
    public long getCuibantime() {
        return cuibantime;
    }

    public void setCuibantime(long cuibantime) {
        this.cuibantime = cuibantime;
    }

    //样式（0的时候显示来文单位，非0的时候显示申请单位）
    //0:普通来文 1:部门一些的来文 2:套开生成的，待办中显示的是来文单位 已办中显示的是待办
    private int action_type;//1:调派转来处理(本科室生成的稿件) 20是自己排发的
    /**
     * jsonData is parcelled as a plain string between isshouwen and flowandperson.
     */
    private String jsonData; //json数据


    public String getFrom_enter_name() {
        return from_enter_name;
    }

    public void setFrom_enter_name(String from_enter_name) {
        this.from_enter_name = from_enter_name;
    }

    public String getEntername() {
        return entername;
    }

    public void setEntername(String entername) {
        this.entername = entername;
    }


    public String getDispense_time() {
        return dispense_time;
    }

    public void setDispense_time(String dispense_time) {
        this.dispense_time = dispense_time;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getFeedbackid() {
        return feedbackid;
    }

    public void setFeedbackid(String feedbackid) {
        this.feedbackid = feedbackid;
    }

    /**
     * dispense_total and dispense_signin have accessors but stay out of the parcel layout.
     */
    public int getDispense_total() {
        return dispense_total;
    }

    public void setDispense_total(int dispense_total) {
        this.dispense_total = dispense_total;
    }

    /**
     * is_finish is written as an int near the end of the layout, right after approve.
     */
    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getDispense_signin() {
        return dispense_signin;
    }

    public void setDispense_signin(int dispense_signin) {
        this.dispense_signin = dispense_signin;
    }

    /**
     * Declared after its accessors. Field order in the class has no effect on the parcel; only the
     * call order in writeToParcel and createFromParcel does.
     */
    private int dispense_total;
    private String remind; //领导提醒信息
    private int dispense_signin;//需签收文件领导签收数量
    /**
     * 办件字段
     */
    private int is_dispense; //是否需要签发标记
    private int is_dispense_nei;//是否是签发文
    private int urgent;//加急
    private String creat_time;//创建时间
    private String step_id;//用来判断是否 特事处置或恢复
    private String flowname; //待办 生成的信息
    private String biaoti;
    private String wenjianbiaoti;
    private String duties_id; // 待办任务ID
    private String form_item_id;// form_item 的 ID
    private int ishaveqian;//控制签发人的显示
    private int approval_by;//是否是本科室审核的way (1:是本科室审核的）
    private String form_id;//控制流程进行的判断标识
    private String id;

    private String biaotiJian;//简标题
    /**
     * Not parcelled, so a copy passed through a Parcel always arrives with this flag false.
     */
    private boolean isSelected;//在转发中需要选中的判断
    //领导的id
    private String leaderid;


    /**
     * Follows the boolean accessor convention, so the pair is isSelected and setSelected rather
     * than getIsSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getIs_dispense() {
        return is_dispense;
    }

    public void setIs_dispense(int is_dispense) {
        this.is_dispense = is_dispense;
    }

    public int getIs_dispense_nei() {
        return is_dispense_nei;
    }

    public void setIs_dispense_nei(int is_dispense_nei) {
        this.is_dispense_nei = is_dispense_nei;
    }

    //当是已办时更改状态
    private int isChangeState;//0 未改变   1已经更改


    public String getLeaderid() {
        return leaderid;
    }

    public void setLeaderid(String leaderid) {
        this.leaderid = leaderid;
    }


    /**
     * All six feedback values below are in the parcel layout: is_feedback and feedBackDate near
     * the start, the rest near the end.
     */
    private int is_feedback;//是否需要反馈
    private String feedBackDate;//反馈日期
    private int feedback_state;//反馈状态：0 未反馈 1已反馈 2查阅
    private int feedback_count;//需反馈数
    private int feedback_finishcount;//已反馈数
    private String feedbackid;//反馈流程数量（用于跳转地址拼接）

    public int getIs_feedback() {
        return is_feedback;
    }

    public void setIs_feedback(int is_feedback) {
        this.is_feedback = is_feedback;
    }

    public String getFeedBackDate() {
        return feedBackDate;
    }

    public void setFeedBackDate(String feedBackDate) {
        this.feedBackDate = feedBackDate;
    }

    public int getFeedback_state() {
        return feedback_state;
    }

    public void setFeedback_state(int feedback_state) {
        this.feedback_state = feedback_state;
    }

    public int getFeedback_count() {
        return feedback_count;
    }

    public void setFeedback_count(int feedback_count) {
        this.feedback_count = feedback_count;
    }

    public int getFeedback_finishcount() {
        return feedback_finishcount;
    }

    public void setFeedback_finishcount(int feedback_finishcount) {
        this.feedback_finishcount = feedback_finishcount;
    }


    public int getUrgent() {
        return urgent;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }


    /**
     * creat_time has accessors but no place in the parcel layout.
     */
    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }


    public String getStep_id() {
        return step_id;
    }

    public void setStep_id(String step_id) {
        this.step_id = step_id;
    }

    public String getFlowname() {
        return flowname;
    }

    public void setFlowname(String flowname) {
        this.flowname = flowname;
    }

    public String getBiaoti() {
        return biaoti;
    }

    public void setBiaoti(String biaoti) {
        this.biaoti = biaoti;
    }

    public String getWenjianbiaoti() {
        return wenjianbiaoti;
    }

    public void setWenjianbiaoti(String wenjianbiaoti) {
        this.wenjianbiaoti = wenjianbiaoti;
    }

    public String getDuties_id() {
        return duties_id;
    }

    public void setDuties_id(String duties_id) {
        this.duties_id = duties_id;
    }

    public String getForm_item_id() {
        return form_item_id;
    }

    public void setForm_item_id(String form_item_id) {
        this.form_item_id = form_item_id;
    }

    public int getIshaveqian() {
        return ishaveqian;
    }

    public void setIshaveqian(int ishaveqian) {
        this.ishaveqian = ishaveqian;
    }

    public int getApproval_by() {
        return approval_by;
    }

    public void setApproval_by(int approval_by) {
        this.approval_by = approval_by;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    /**
     * Held as a String, unlike the int flags around it, and parcelled as the very last value.
     */
    public String getIs_signin() {
        return is_signin;
    }

    public void setIs_signin(String is_signin) {
        this.is_signin = is_signin;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    /**
     * Returns the stored list itself with no copy, so changes made through it show up in this
     * object and in what writeToParcel sends.
     */
    public ArrayList<CommonFujianEntity> getFujianList() {
        return fujianList;
    }

    /**
     * Keeps the caller's list by reference; later changes by the caller show through here.
     */
    public void setFujianList(ArrayList<CommonFujianEntity> fujianList) {
        this.fujianList = fujianList;
    }

    public String getDispense_id() {
        return dispense_id;
    }

    public void setDispense_id(String dispense_id) {
        this.dispense_id = dispense_id;
    }

    public String getZhengwen_md5() {
        return zhengwen_md5;
    }

    public void setZhengwen_md5(String zhengwen_md5) {
        this.zhengwen_md5 = zhengwen_md5;
    }

    public String getIsHaveVoice() {
        return isHaveVoice;
    }

    public void setIsHaveVoice(String isHaveVoice) {
        this.isHaveVoice = isHaveVoice;
    }

    public String getCanListen() {
        return canListen;
    }

    public void setCanListen(String canListen) {
        this.canListen = canListen;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getBiaotiJian() {
        return biaotiJian;
    }

    public void setBiaotiJian(String biaotiJian) {
        this.biaotiJian = biaotiJian;
    }

    /**
     * biaotiJianRecover is in memory only; only biaotiJian is parcelled.
     */
    private String biaotiJianRecover;

    public String getBiaotiJianRecover() {
        return biaotiJianRecover;
    }

    public void setBiaotiJianRecover(String biaotiJianRecover) {
        this.biaotiJianRecover = biaotiJianRecover;
    }

    public String getBiaotiZhengWen() {
        return biaotiZhengWen;
    }

    public void setBiaotiZhengWen(String biaotiZhengWen) {
        this.biaotiZhengWen = biaotiZhengWen;
    }

    public int getSaveFileType() {
        return saveFileType;
    }

    public void setSaveFileType(int saveFileType) {
        this.saveFileType = saveFileType;
    }

    /**
     * isRecoverFile and saveFileType are not parcelled and come back as false and 0 after
     * unparcelling.
     */
    public boolean isRecoverFile() {
        return isRecoverFile;
    }

    public void setRecoverFile(boolean recoverFile) {
        isRecoverFile = recoverFile;
    }

    public String getDutiestype() {
        return dutiestype;
    }

    public void setDutiestype(String dutiestype) {
        this.dutiestype = dutiestype;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

    public String getDefaultpersontype() {
        return defaultpersontype;
    }

    public void setDefaultpersontype(String defaultpersontype) {
        this.defaultpersontype = defaultpersontype;
    }

    public String getMiji() {
        return miji;
    }

    public void setMiji(String miji) {
        this.miji = miji;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getLastusername() {
        return lastusername;
    }

    public void setLastusername(String lastusername) {
        this.lastusername = lastusername;
    }

    public String getJian_md5() {
        return jian_md5;
    }

    public void setJian_md5(String jian_md5) {
        this.jian_md5 = jian_md5;
    }

    public String getFromperson() {
        return fromperson;
    }

    public void setFromperson(String fromperson) {
        this.fromperson = fromperson;
    }

    public String getOrgan_name() {
        return organ_name;
    }

    public void setOrgan_name(String organ_name) {
        this.organ_name = organ_name;
    }

    public String getApproval_time() {
        return approval_time;
    }

    public void setApproval_time(String approval_time) {
        this.approval_time = approval_time;
    }

    public String getNextpasstype() {
        return nextpasstype;
    }

    public void setNextpasstype(String nextpasstype) {
        this.nextpasstype = nextpasstype;
    }

    public String getFdisposition() {
        return fdisposition;
    }

    public void setFdisposition(String fdisposition) {
        this.fdisposition = fdisposition;
    }

    public String getActionRun() {
        return ActionRun;
    }

    /**
     * The field name starts with an uppercase letter, so it differs from the lowercase parameter
     * and the assignment needs no this qualifier.
     */
    public void setActionRun(String actionRun) {
        ActionRun = actionRun;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    /**
     * bohui is in memory only and is absent from both parcel methods.
     */
    private String bohui;

    public String getBohui() {
        return bohui;
    }

    public void setBohui(String bohui) {
        this.bohui = bohui;
    }


    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getDutiesidold() {
        return dutiesidold;
    }

    public void setDutiesidold(String dutiesidold) {
        this.dutiesidold = dutiesidold;
    }

    public int getIsChangeState() {
        return isChangeState;
    }

    public void setIsChangeState(int isChangeState) {
        this.isChangeState = isChangeState;
    }

    //下一节点处理的人
    private String nextDealPerson;
    //该条待办消息提醒的方式  1:通知短信  2:短信  3:通知
    private String messageAlertType;

    public String getNextDealPerson() {
        return nextDealPerson;
    }

    public void setNextDealPerson(String nextDealPerson) {
        this.nextDealPerson = nextDealPerson;
    }

    /**
     * messageAlertType is not parcelled, while nextDealPerson is.
     */
    public String getMessageAlertType() {
        return messageAlertType;
    }

    public void setMessageAlertType(String messageAlertType) {
        this.messageAlertType = messageAlertType;
    }


    public String getFlowandperson() {
        return flowandperson;
    }

    public void setFlowandperson(String flowandperson) {
        this.flowandperson = flowandperson;
    }

    //点击到下一节点的人
    private String flowandperson;
    /**
     * fnextline is parcelled right after nextDealPerson and before defaultpersontype.
     */
    private String fnextline;

    public String getFnextline() {
        return fnextline;
    }

    public void setFnextline(String fnextline) {
        this.fnextline = fnextline;
    }

    /**
     * Declared after its accessors; in the parcel it comes after feedback_state and before
     * isChangeState.
     */
    private String dutiesidold;

    public String getUserid() {
        return userid;
    }

    /**
     * Replaces the SpUtil value set at construction; createFromParcel relies on this to keep the
     * sender's id.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIsshouwen() {
        return isshouwen;
    }

    public void setIsshouwen(String isshouwen) {
        this.isshouwen = isshouwen;
    }

    private String isshouwen;//是否收文
    private String dutieFilesId; //上传文件ID
    private String delDutieFilesId; //删除文件ID
    /**
     * username has accessors but is not parcelled.
     */
    private String username;

    public String getDutieFilesId() {
        return dutieFilesId;
    }

    public void setDutieFilesId(String dutieFilesId) {
        this.dutieFilesId = dutieFilesId;
    }

    public String getDelDutieFilesId() {
        return delDutieFilesId;
    }

    public void setDelDutieFilesId(String delDutieFilesId) {
        this.delDutieFilesId = delDutieFilesId;
    }

    /**
     * nosignincount and rejectedscount are parcelled as consecutive ints right after userid,
     * followed by countNum.
     */
    private int nosignincount;
    private int rejectedscount;

    public int getNosignincount() {
        return nosignincount;
    }

    public void setNosignincount(int nosignincount) {
        this.nosignincount = nosignincount;
    }

    public int getRejectedscount() {
        return rejectedscount;
    }

    public void setRejectedscount(int rejectedscount) {
        this.rejectedscount = rejectedscount;
    }

    /**
     * @deprecated 如果这是一个待办需要统计登陆领导的次数 然后根据次数来确定这个是不是已经发过
     */
    @Deprecated
    private int countNum;

    /**
     * Still read and written by the parcel code even though the field is deprecated, so its value
     * survives a round trip.
     */
    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

}
