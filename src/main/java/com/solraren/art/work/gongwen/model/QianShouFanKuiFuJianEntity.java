package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 签收反馈的附件 (也是上传附件后 uploadFileSql 的返回)
 * filename 带扩展名, 如 "通知.pdf"; percent 为下载进度 0-100。
 */
public class QianShouFanKuiFuJianEntity extends BaseEntity {
    private String fileid;//文件id
    private String filename;//文件名
    private String filepath;//文件地址
    private int percent;//下载进度

    public QianShouFanKuiFuJianEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileid);
        dest.writeString(filename);
        dest.writeString(filepath);
        dest.writeInt(percent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QianShouFanKuiFuJianEntity> CREATOR = new Parcelable.Creator<QianShouFanKuiFuJianEntity>() {
        @Override
        public QianShouFanKuiFuJianEntity createFromParcel(Parcel source) {
            QianShouFanKuiFuJianEntity item = new QianShouFanKuiFuJianEntity();
            item.setFileid(source.readString());
            item.setFilename(source.readString());
            item.setFilepath(source.readString());
            item.setPercent(source.readInt());
            return item;
        }

        @Override
        public QianShouFanKuiFuJianEntity[] newArray(int size) {
            return new QianShouFanKuiFuJianEntity[size];
        }
    };

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
