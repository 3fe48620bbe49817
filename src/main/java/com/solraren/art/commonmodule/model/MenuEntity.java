/*
 * Parcelable menu item with a name and an int icon, carrying the inherited code and message at the
 * end of its parcel layout.
 */
package com.solraren.art.commonmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 菜单项：名称和图标
 */
public class MenuEntity extends BaseEntity implements Parcelable {
    private String name;
    private int icon;

    public MenuEntity() {
    }

    /**
     * Leaves code at 0 and message null.
     */
    public MenuEntity(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * The read order is name, icon, code, message, and it must mirror writeToParcel; an int read
     * where a string was written shifts every value after it.
     */
    protected MenuEntity(Parcel in) {
        this.name = in.readString();
        this.icon = in.readInt();
        setCode(in.readInt());
        setMessage(in.readString());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.icon);
        dest.writeInt(getCode());
        dest.writeString(getMessage());
    }

    /**
     * Rebuilds a MenuEntity, not a BaseEntity, from the four-value stream.
     */
    public static final Creator<MenuEntity> CREATOR = new Creator<MenuEntity>() {
        @Override
        public MenuEntity createFromParcel(Parcel source) {
            return new MenuEntity(source);
        }

        @Override
        public MenuEntity[] newArray(int size) {
            return new MenuEntity[size];
        }
    };
}
