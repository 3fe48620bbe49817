package com.solraren.art.work.yunpan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网络云盘文件
 * <p>
 * One file chosen on the net-disk page. The page hands the chosen files over as JSON (parsed with
 * fastjson), and they travel back to the caller as the parcelable list "fileList".
 */
public class NetDiskFileEntity implements Parcelable {

    private String id;//云盘文件id

    public NetDiskFileEntity() {
    }

    protected NetDiskFileEntity(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<NetDiskFileEntity> CREATOR = new Creator<NetDiskFileEntity>() {
        @Override
        public NetDiskFileEntity createFromParcel(Parcel in) {
            return new NetDiskFileEntity(in);
        }

        @Override
        public NetDiskFileEntity[] newArray(int size) {
            return new NetDiskFileEntity[size];
        }
    };
}
