/*
 * Parcelable attachment record: an id, a name, a file type without a dot, a byte size, a path and
 * an owning type, plus the inherited code and message. The Parcel constructor and writeToParcel
 * share one fixed order of eight values, with the base fields last. This class's CREATOR rebuilds
 * instances from that stream.
 */
package com.solraren.art.commonmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用附件：上传返回、公文/来文/公告的附件列表
 */
public class CommonFujianEntity extends BaseEntity implements Parcelable {
    private String id;//附件id
    private String attachmentName;//附件名称
    private String fileType;//文件类型(不带点，如 pdf)
    private long size;//文件大小(字节)
    private String filePath;//文件地址
    private String type;//附件所属类型

    public CommonFujianEntity() {
    }

    /**
     * Reads the six own fields, then code and message. Each read must keep the position and type
     * of its write in writeToParcel, or every later value is misread.
     */
    protected CommonFujianEntity(Parcel in) {
        this.id = in.readString();
        this.attachmentName = in.readString();
        this.fileType = in.readString();
        this.size = in.readLong();
        this.filePath = in.readString();
        this.type = in.readString();
        // The base fields are private, so they are restored through the setters.
        setCode(in.readInt());
        setMessage(in.readString());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes code and message itself after the own fields, because BaseEntity.writeToParcel
        // writes nothing for a subclass instance.
        dest.writeString(this.id);
        dest.writeString(this.attachmentName);
        dest.writeString(this.fileType);
        dest.writeLong(this.size);
        dest.writeString(this.filePath);
        dest.writeString(this.type);
        dest.writeInt(getCode());
        dest.writeString(getMessage());
    }

    /**
     * Declared here so that a parcel of this class is unmarshalled through the eight-value
     * constructor rather than through BaseEntity's.
     */
    public static final Creator<CommonFujianEntity> CREATOR = new Creator<CommonFujianEntity>() {
        @Override
        public CommonFujianEntity createFromParcel(Parcel source) {
            return new CommonFujianEntity(source);
        }

        @Override
        public CommonFujianEntity[] newArray(int size) {
            return new CommonFujianEntity[size];
        }
    };
}
