package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 领导批示 / 备注
 * type: 0 批示, 1 备注
 */
public class LeaderPiShiEntity extends BaseEntity {
    private String id;//批示id
    private String userid;//添加人id
    private String leaderID;//批示领导id
    private String leaderName;//批示领导
    private String comments;//批示内容
    private String times;//批示时间
    private int type;//0 批示 1 备注

    public LeaderPiShiEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(leaderID);
        dest.writeString(leaderName);
        dest.writeString(comments);
        dest.writeString(times);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LeaderPiShiEntity> CREATOR = new Parcelable.Creator<LeaderPiShiEntity>() {
        @Override
        public LeaderPiShiEntity createFromParcel(Parcel source) {
            LeaderPiShiEntity item = new LeaderPiShiEntity();
            item.setId(source.readString());
            item.setUserid(source.readString());
            item.setLeaderID(source.readString());
            item.setLeaderName(source.readString());
            item.setComments(source.readString());
            item.setTimes(source.readString());
            item.setType(source.readInt());
            return item;
        }

        @Override
        public LeaderPiShiEntity[] newArray(int size) {
            return new LeaderPiShiEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLeaderID() {
        return leaderID;
    }

    public void setLeaderID(String leaderID) {
        this.leaderID = leaderID;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
