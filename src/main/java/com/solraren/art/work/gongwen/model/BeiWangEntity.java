/*
 * Holds one memo item (title, source, leader instruction, requirement, reminder time and two int
 * flags) and makes it Parcelable by hand. writeToParcel writes the five strings and then the two
 * ints. CREATOR reads them back in that same order through the setters, so adding or reordering a
 * field means changing both sides together.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 备忘Entity
 */
public class BeiWangEntity extends BaseEntity {
    private String biaoti;//备忘标题
    private String fromEnter;//备忘来源
    private String leaderOpinion;//领导批示
    private String require;//备忘要求
    private String remindTime;//提醒时间
    /**
     * The two flags are plain ints rather than booleans; this class gives them no fixed range, and
     * they default to 0 when never set.
     */
    private int isRemind;//是否提醒
    private int isFinish;//是否完成



    /**
     * The superclass's writeToParcel is not called here, so only these seven values are carried
     * through the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(biaoti);
        dest.writeString(fromEnter);
        dest.writeString(leaderOpinion);
        dest.writeString(require);
        dest.writeString(remindTime);
        dest.writeInt(isRemind);
        dest.writeInt(isFinish);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<BeiWangEntity> CREATOR = new Parcelable.Creator<BeiWangEntity>() {
        @Override
        public BeiWangEntity createFromParcel(Parcel source) {
            // The item is built with the no-arg constructor and then filled through setters.
            // Reading in any order other than the write order would shift every later value into
            // the wrong field.
            BeiWangEntity item = new BeiWangEntity();
            item.setBiaoti(source.readString());
            item.setFromEnter(source.readString());
            item.setLeaderOpinion(source.readString());
            item.setRequire(source.readString());
            item.setRemindTime(source.readString());
            item.setIsRemind(source.readInt());
            item.setIsFinish(source.readInt());
            return item;
        }

        @Override
        public BeiWangEntity[] newArray(int size) {
            return new BeiWangEntity[size];
        }
    };

    public String getBiaoti() {
        return biaoti;
    }

    public void setBiaoti(String biaoti) {
        this.biaoti = biaoti;
    }

    public String getFromEnter() {
        return fromEnter;
    }

    public void setFromEnter(String fromEnter) {
        this.fromEnter = fromEnter;
    }

    public String getLeaderOpinion() {
        return leaderOpinion;
    }

    public void setLeaderOpinion(String leaderOpinion) {
        this.leaderOpinion = leaderOpinion;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

}
