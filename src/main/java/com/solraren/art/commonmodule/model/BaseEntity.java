/*
 * Parcelable base that holds a status code and message, shared by the model subclasses, which copy
 * both fields into their own parcel layouts. A plain instance is written by writeToParcel and
 * rebuilt by the Parcel constructor, so both must use the same field order.
 */
package com.solraren.art.commonmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实体基类：code 和 message
 */
public class BaseEntity implements Parcelable {
    private int code;
    private String message;

    public BaseEntity() {
    }

    /**
     * Reads code first, then message, which is the order writeToParcel writes them for a plain
     * BaseEntity.
     */
    protected BaseEntity(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 子类自己写各自的字段(见 NoticeModeEntity)，这里只写 BaseEntity 本身
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is an exact class check, not instanceof, so a subclass that reaches this method
        // through super writes nothing here.
        if (getClass() == BaseEntity.class) {
            dest.writeInt(this.code);
            dest.writeString(this.message);
        }
    }

    public static final Creator<BaseEntity> CREATOR = new Creator<BaseEntity>() {
        @Override
        public BaseEntity createFromParcel(Parcel source) {
            return new BaseEntity(source);
        }

        @Override
        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
