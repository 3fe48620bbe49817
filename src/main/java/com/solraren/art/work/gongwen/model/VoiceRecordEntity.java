/*
 * Describes one voice message in a list: its sender, where its audio lives, its length and read
 * state, and runtime flags for sending, speech-to-text conversion, direction and playback. It can
 * travel in a Parcel, but writeToParcel and CREATOR carry only id, voiceurl, header, userid, name,
 * sendname, datetime, length and state. The other fields come back as Java defaults or the initial
 * values set here (send_status CREATE, convert_status PREPARE, playing false).
 * GongWenVoiceClickListener flips playing and appends to readerid while audio plays.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.io.File;

public class VoiceRecordEntity extends BaseEntity {
    private String id;//音频id
    private String voiceurl;//音频路径
    private String header;//用户头像
    private String userid;//发送人id
    private String name;//音频名称
    private String sendname;//发送人名字
    /**
     * GongWenVoiceClickListener treats this as comma-separated user ids. It appends the current
     * user once playback starts and skips entries that already list that user.
     */
    private String readerid;//查看人id
    private String datetime;//音频时间
    private String userName;
    private int length;
    private int pageNum;
    private int state;
    /**
     * Local audio file that GongWenVoiceClickListener plays directly for the current user's own
     * message when id is empty; it is not written to the Parcel.
     */
    private File voiceFile;
    private String voiceType;
    private String duties_id;

    @Override
    public int describeContents() {
        // Zero means no special contents flags, which fits because only strings and ints are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(voiceurl);
        parcel.writeString(header);
        parcel.writeString(userid);
        parcel.writeString(name);
        parcel.writeString(sendname);
        parcel.writeString(datetime);
        parcel.writeInt(length);
        parcel.writeInt(state);
    }

    /**
     * Rebuilds an entity through its setters, reading the same nine values in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<VoiceRecordEntity> CREATOR =
            new Parcelable.Creator<VoiceRecordEntity>() {
                public VoiceRecordEntity createFromParcel(Parcel in) {
                    VoiceRecordEntity entity = new VoiceRecordEntity();
                    entity.setId(in.readString());
                    entity.setVoiceurl(in.readString());
                    entity.setHeader(in.readString());
                    entity.setUserid(in.readString());
                    entity.setName(in.readString());
                    entity.setSendname(in.readString());
                    entity.setDatetime(in.readString());
                    entity.setLength(in.readInt());
                    entity.setState(in.readInt());

                    return entity;
                }

                public VoiceRecordEntity[] newArray(int size) {
                    return new VoiceRecordEntity[size];
                }
            };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSendname() {
        return sendname;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public String getReaderid() {
        return readerid;
    }

    public void setReaderid(String readerid) {
        this.readerid = readerid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private String convertText;

    public enum VOICE_CONVERT_TEXT_STATUS {
        PREPARE, CONVERTING, SUCCESS, FAIL
    }

    public enum VOICE_SEND_STATUS {
        CREATE, SENDING, SUCCESS, FAIL
    }

    /**
     * Public, and also exposed through getters/setters. Every new entity starts in CREATE, and
     * this value is not parcelled.
     */
    public VOICE_SEND_STATUS send_status = VOICE_SEND_STATUS.CREATE;
    public enum DIRECT {
        RECEIVE, SEND
    }

    /**
     * Null until set; no default direction is given.
     */
    public DIRECT direct;
    /**
     * Starts at PREPARE for every new entity and, like the other runtime fields, is lost across a
     * Parcel round trip.
     */
    public VOICE_CONVERT_TEXT_STATUS convert_status = VOICE_CONVERT_TEXT_STATUS.PREPARE;

    public VOICE_SEND_STATUS getSend_status() {
        return send_status;
    }

    public void setSend_status(VOICE_SEND_STATUS send_status) {
        this.send_status = send_status;
    }

    public DIRECT getDirect() {
        return direct;
    }

    public void setDirect(DIRECT direct) {
        this.direct = direct;
    }

    public VOICE_CONVERT_TEXT_STATUS getConvert_status() {
        return convert_status;
    }

    public void setConvert_status(VOICE_CONVERT_TEXT_STATUS convert_status) {
        this.convert_status = convert_status;
    }

    public String getConvertText() {
        return convertText;
    }

    public void setConvertText(String convertText) {
        this.convertText = convertText;
    }

    public File getVoiceFile() {
        return voiceFile;
    }

    public void setVoiceFile(File voiceFile) {
        this.voiceFile = voiceFile;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public String getDuties_id() {
        return duties_id;
    }

    public void setDuties_id(String duties_id) {
        this.duties_id = duties_id;
    }
    /**
     * Set true by GongWenVoiceClickListener when an item is picked to play, and false when
     * playback stops or completes.
     */
    public boolean playing = false;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
