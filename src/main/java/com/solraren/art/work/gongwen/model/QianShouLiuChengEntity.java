/*
 * Holds one selectable sign-off flow as an id and a display name, and carries it between Android
 * components as a Parcelable. writeToParcel writes id then name, and CREATOR reads them back in
 * that same order into a fresh instance through the setters, so the write order and the read order
 * must change together.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 来文签收时可选的签批流程
 */
public class QianShouLiuChengEntity extends BaseEntity {
    private String id;//流程id
    private String name;//流程名称

    /**
     * CREATOR builds each instance through this no-argument constructor before calling the
     * setters, so it has to stay.
     */
    public QianShouLiuChengEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<QianShouLiuChengEntity> CREATOR = new Parcelable.Creator<QianShouLiuChengEntity>() {
        @Override
        public QianShouLiuChengEntity createFromParcel(Parcel source) {
            QianShouLiuChengEntity item = new QianShouLiuChengEntity();
            item.setId(source.readString());
            item.setName(source.readString());
            return item;
        }

        @Override
        public QianShouLiuChengEntity[] newArray(int size) {
            return new QianShouLiuChengEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
