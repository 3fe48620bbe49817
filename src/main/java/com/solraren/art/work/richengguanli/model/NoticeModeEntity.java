/*
 * A parcelable entity that adds a selection flag to the code and message held by BaseEntity. It
 * writes the parent's parcel data, then the flag, code and message, and the parcel constructor and
 * CREATOR rebuild instances from a parcel.
 */
package com.solraren.art.work.richengguanli.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

public class NoticeModeEntity extends BaseEntity implements Parcelable {
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag takes a single byte, 1 for selected and 0 for not selected.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(super.getCode());
        dest.writeString(super.getMessage());
    }

    public NoticeModeEntity() {
    }

    protected NoticeModeEntity(Parcel in) {
        // Any nonzero byte reads back as selected.
        this.isSelected = in.readByte() != 0;
        super.setCode(in.readInt());
        super.setMessage(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's parcel machinery calls this to rebuild single instances and arrays of this type.
     */
    public static final Parcelable.Creator<NoticeModeEntity> CREATOR = new Parcelable.Creator<NoticeModeEntity>() {
        @Override
        public NoticeModeEntity createFromParcel(Parcel source) {
            return new NoticeModeEntity(source);
        }

        @Override
        public NoticeModeEntity[] newArray(int size) {
            return new NoticeModeEntity[size];
        }
    };
}
