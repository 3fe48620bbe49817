/*
 * Carries the fields of one record as Strings plus an int sign_state, and takes part in Android
 * Parcel passing through describeContents, writeToParcel and the CREATOR factory. The class does
 * not declare Parcelable itself; the @Override markers mean BaseEntity or one of its supertypes
 * declares those methods. Only id and end_meeting_datetime cross a Parcel: writeToParcel writes
 * them in that order and createFromParcel reads them back in the same order into a fresh instance.
 * Every other field therefore arrives as null, and sign_state as 0.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

public class HuiYiEntity extends BaseEntity {
    private String meeting_date;
    private String participant_id;
    private String unit_id;
    private String create_time;
    private String host_person;
    private String meeting_time;
    private String unit_name;//单位名
    public String getHost_person() {
        return host_person;
    }

    public void setHost_person(String host_person) {
        this.host_person = host_person;
    }

    public String getParticipant_id() {
        return participant_id;
    }

    public void setParticipant_id(String participant_id) {
        this.participant_id = participant_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getConference_room_id() {
        return conference_room_id;
    }

    public void setConference_room_id(String conference_room_id) {
        this.conference_room_id = conference_room_id;
    }

    public String getMeeting_time() {
        return meeting_time;
    }

    public void setMeeting_time(String meeting_time) {
        this.meeting_time = meeting_time;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String conference_room_id;
    private String type_id;

    public String getMeeting_date() {
        return meeting_date;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    /**
     * sign_state is an int, so a record where it was never set reports 0 rather than null; it is
     * not carried through a Parcel.
     */
    public int getSign_state() {
        return sign_state;
    }

    public void setSign_state(int sign_state) {
        this.sign_state = sign_state;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getParticipant_name() {
        return participant_name;
    }

    public void setParticipant_name(String participant_name) {
        this.participant_name = participant_name;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public String getEnd_meeting_datetime() {
        return end_meeting_datetime;
    }

    public void setEnd_meeting_datetime(String end_meeting_datetime) {
        this.end_meeting_datetime = end_meeting_datetime;
    }

    public String getApplication_status() {
        return application_status;
    }

    public void setApplication_status(String application_status) {
        this.application_status = application_status;
    }

    public String getExpected_time() {
        return expected_time;
    }

    public void setExpected_time(String expected_time) {
        this.expected_time = expected_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String title;
    private int sign_state;

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
    /**
     * Held as a String, so checks must compare against the text values rather than ints.
     */
    private String is_delete;  //0，未删除；1，已删除
    private String end_time;
    private String participant_name;
    private String applicant_name;

    public String getApplicant_id() {
        return applicant_id;
    }

    public void setApplicant_id(String applicant_id) {
        this.applicant_id = applicant_id;
    }

    private String end_meeting_datetime;//会议结束时间
    private String applicant_id;
    private String application_status;
    private String expected_time;
    private String id;

    /**
     * createFromParcel uses this no-argument constructor, then fills only the two parceled fields
     * through their setters.
     */
    public HuiYiEntity(){}
    /**
     * Android looks up a static field named CREATOR to rebuild instances from a Parcel, so
     * renaming it or changing its type stops unparceling.
     */
    public static final Parcelable.Creator<HuiYiEntity> CREATOR = new Creator<HuiYiEntity>() {


        @Override
        public HuiYiEntity[] newArray(int i) {
            return new HuiYiEntity[i];
        }

        @Override
        public HuiYiEntity createFromParcel(Parcel parcel) {
            HuiYiEntity user = new HuiYiEntity();
            user.setId(parcel.readString());
            user.setEnd_meeting_datetime(parcel.readString());
            return user;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(end_meeting_datetime);
    }
}
