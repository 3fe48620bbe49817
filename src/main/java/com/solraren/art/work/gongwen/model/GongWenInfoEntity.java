/*
 * Holds a detail record made of strings, ints, flow-line entities, attachment and voice-record
 * lists, and md5 strings, and passes it between Android components as a Parcel. writeToParcel
 * writes every field declared here in one fixed sequence, and the static CREATOR reads them back
 * in that same sequence into a fresh instance through the setters. The class does not list
 * Parcelable itself. Its @Override on writeToParcel and describeContents means BaseEntity or one
 * of its supertypes declares those methods.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;

import java.util.ArrayList;

public class GongWenInfoEntity extends BaseEntity{
    /**
     * Second value in the layout, right after the lines list.
     */
    private String cando;
    /**
     * state 工作流能否被退回
     */
    private String state;
    /**
     * isAllPass “0” ”1“ //0 未签发完   1已签发 完
     */
    private String isAllPass;
    /**
     *  isshouwen: 是否收文  是-1   否-0
     */
    private String isshouwen;
    /**
     * isHaveQian “0” ”1“ //0 未签批完   1已签批完
     */
    private String isHaveQian;
    /**
     * Written after isHaveQian as a plain string.
     */
    private String actionRun;//最后一次的流程  不可删除
    /**
     * chaosong 抄送
     */
    private int chaosong;
    /**
     *comments 征求意见
     */
    private int comments;
    /**
     * internal 内部字段
     */
    private int internal;
    /**
     * count 级别
     */
    private String count;
    /**
     * jianbiaoti and wenjianbiaoti follow count in the layout, just before oneFlowMap.
     */
    private String jianbiaoti;
    private String wenjianbiaoti;

    //流程图的线路
    private ArrayList<PaiFaLiuChengLinesEntity> lines;
    //单独流程图
    private PaiFaLiuChengLinesEntity oneFlowMap;

    /**
     * 办件模块所需的字段
     */
    private String dutiesid;
    /**
     * dutiesid and formid are parcelled in that order, after oneFlowMap.
     */
    private String formid;
    //隶属科室
    private String leaderNum;
    /**
     * lines, fujianList and voiceList all go through writeList and come back through
     * readArrayList, each read using its element class's loader. Lists written as null stay null.
     */
    private ArrayList<CommonFujianEntity> fujianList;//附件列表
    private String jian_md5string;//简文的md5值
    private String word_md5string;//正文的md5值
    //正文文件
    private String docText;

    /**
     * docText is parcelled as a string just before voiceList.
     */
    public String getDocText() {
        return docText;
    }

    public void setDocText(String docText) {
        this.docText = docText;
    }

    public ArrayList<VoiceRecordEntity> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(ArrayList<VoiceRecordEntity> voiceList) {
        this.voiceList = voiceList;
    }

    /**
     * Final value written and read in the layout.
     */
    private ArrayList<VoiceRecordEntity> voiceList;


    /**
     * Static accessor returning the same CREATOR instance as the field.
     */
    public static Parcelable.Creator<GongWenInfoEntity> getCreator() {
        return CREATOR;
    }

    /**
     * Read side of the layout. lines comes first, so writeList(lines) must stay the first write.
     */
    public static final Parcelable.Creator<GongWenInfoEntity> CREATOR = new Parcelable.Creator<GongWenInfoEntity>() {


        @Override
        public GongWenInfoEntity createFromParcel(Parcel source) {
            GongWenInfoEntity user = new GongWenInfoEntity();
            // Resolves the list elements with PaiFaLiuChengLinesEntity's loader; a list written as
            // null returns null.
            user.setLines(source.readArrayList(PaiFaLiuChengLinesEntity.class.getClassLoader()));
            user.setCando(source.readString());
            user.setState(source.readString());
            user.setIsAllPass(source.readString());
            user.setIsshouwen(source.readString());
            user.setIsHaveQian(source.readString());
            user.setActionRun(source.readString());
            user.setChaosong(source.readInt());
            user.setComments(source.readInt());
            user.setInternal(source.readInt());
            user.setCount(source.readString());
            user.setJianbiaoti(source.readString());
            user.setWenjianbiaoti(source.readString());
            // readValue returns Object, so the result is cast. A null written by writeValue reads
            // back as null, and any incompatible type at this position would fail the cast with
            // ClassCastException.
            user.setOneFlowMap((PaiFaLiuChengLinesEntity) source.readValue(PaiFaLiuChengLinesEntity.class.getClassLoader()));
            user.setDutiesid(source.readString());
            user.setFormid(source.readString());
            user.setLeaderNum(source.readString());
            user.setFujianList(source.readArrayList(CommonFujianEntity.class.getClassLoader()));
            user.setJian_md5string(source.readString());
            user.setWord_md5string(source.readString());
            user.setDocText(source.readString());
            // Last read, matching the closing writeList(voiceList).
            user.setVoiceList(source.readArrayList(VoiceRecordEntity.class.getClassLoader()));
            return user;

        }
        // Lets the framework allocate typed arrays of this class; the entries start as null.
        @Override
        public GongWenInfoEntity[] newArray(int size) {
            return new GongWenInfoEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These values, in this order, define the whole parcel layout that
        // createFromParcel reads back.
        dest.writeList(lines);
        dest.writeString(cando);
        dest.writeString(state);
        dest.writeString(isAllPass);
        dest.writeString(isshouwen);
        dest.writeString(isHaveQian);
        dest.writeString(actionRun);
        dest.writeInt(chaosong);
        dest.writeInt(comments);
        dest.writeInt(internal);
        dest.writeString(count);
        dest.writeString(jianbiaoti);
        dest.writeString(wenjianbiaoti);
        // writeValue tags the value with its type, which is why the read side uses readValue and a
        // cast instead of a typed read.
        dest.writeValue(oneFlowMap);
        dest.writeString(dutiesid);
        dest.writeString(formid);
        dest.writeString(leaderNum);
        dest.writeList(fujianList);
        dest.writeString(jian_md5string);
        dest.writeString(word_md5string);
        dest.writeString(docText);
        // Last write. Anything appended after it needs a matching read after the voiceList read in
        // createFromParcel.
        dest.writeList(voiceList);
    }

    public String getActionRun() {
        return actionRun;
    }

    public void setActionRun(String actionRun) {
        this.actionRun = actionRun;
    }

    public String getCando() {
        return cando;
    }

    public void setCando(String cando) {
        this.cando = cando;
    }

    public int getChaosong() {
        return chaosong;
    }

    public void setChaosong(int chaosong) {
        this.chaosong = chaosong;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getInternal() {
        return internal;
    }

    public void setInternal(int internal) {
        this.internal = internal;
    }

    /**
     * count is a String, although it is parcelled next to the three ints chaosong, comments and
     * internal.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getJianbiaoti() {
        return jianbiaoti;
    }

    public void setJianbiaoti(String jianbiaoti) {
        this.jianbiaoti = jianbiaoti;
    }

    public String getWenjianbiaoti() {
        return wenjianbiaoti;
    }

    public void setWenjianbiaoti(String wenjianbiaoti) {
        this.wenjianbiaoti = wenjianbiaoti;
    }

    public ArrayList<CommonFujianEntity> getFujianList() {
        return fujianList;
    }

    public void setFujianList(ArrayList<CommonFujianEntity> fujianList) {
        this.fujianList = fujianList;
    }

    public String getLeaderNum() {
        return leaderNum;
    }

    public void setLeaderNum(String leaderNum) {
        this.leaderNum = leaderNum;
    }

    public String getJian_md5string() {
        return jian_md5string;
    }

    public void setJian_md5string(String jian_md5string) {
        this.jian_md5string = jian_md5string;
    }

    public String getDutiesid() {
        return dutiesid;
    }

    public void setDutiesid(String dutiesid) {
        this.dutiesid = dutiesid;
    }

    /**
     * Returns the stored list without copying it.
     */
    public ArrayList<PaiFaLiuChengLinesEntity> getLines() {
        return lines;
    }

    public void setLines(ArrayList<PaiFaLiuChengLinesEntity> lines) {
        this.lines = lines;
    }

    public PaiFaLiuChengLinesEntity getOneFlowMap() {
        return oneFlowMap;
    }

    public void setOneFlowMap(PaiFaLiuChengLinesEntity oneFlowMap) {
        this.oneFlowMap = oneFlowMap;
    }

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsAllPass() {
        return isAllPass;
    }

    public void setIsAllPass(String isAllPass) {
        this.isAllPass = isAllPass;
    }


    public String getIsshouwen() {
        return isshouwen;
    }

    public void setIsshouwen(String isshouwen) {
        this.isshouwen = isshouwen;
    }


    public String getWord_md5string() {
        return word_md5string;
    }

    public void setWord_md5string(String word_md5string) {
        this.word_md5string = word_md5string;
    }

    public String getIsHaveQian() {
        return isHaveQian;
    }

    public void setIsHaveQian(String isHaveQian) {
        this.isHaveQian = isHaveQian;
    }

    /**
     * Returns 0, meaning no file descriptors are among the marshalled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
