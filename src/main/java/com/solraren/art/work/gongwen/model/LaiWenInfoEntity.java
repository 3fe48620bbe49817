/*
 * Holds a record's Strings, two long sizes, two file names and two lists, and implements
 * Parcelable directly. Only biaoti, miji and wenjianbiaoti travel across a Parcel, written and
 * read in that same order. ishaveqian, id, dutiesid, the sizes, the file names and both lists come
 * back as null or 0 on the receiving side. The lists are stored by reference, so the caller's list
 * and the one its getter returns are the same object.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;

import java.util.ArrayList;

public class LaiWenInfoEntity extends BaseEntity implements Parcelable{

    private String biaoti;
    private String miji;
    private String wenjianbiaoti;
    private String ishaveqian;

    public String getIshaveqian() {
        return ishaveqian;
    }

    public void setIshaveqian(String ishaveqian) {
        this.ishaveqian = ishaveqian;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMiji() {
        return miji;
    }

    public void setMiji(String miji) {
        this.miji = miji;
    }

    private String dutiesid;
    /**
     * Both sizes are longs that default to 0, so a size of 0 cannot be told apart from one that
     * was never set.
     */
    private long biaodan_size;
    private long content_size;
    private ArrayList<QianShouLiuChengEntity> mapList;
    private ArrayList<CommonFujianEntity> fujianList;
    private String content_filename;
    private String biaodan_filename;

    public LaiWenInfoEntity(){}

    /**
     * Android finds this static factory by the name CREATOR. createFromParcel builds a new
     * instance with the no-argument constructor and fills it only through the three setters.
     */
    public static final Creator<LaiWenInfoEntity> CREATOR = new Creator<LaiWenInfoEntity>() {


        @Override
        public LaiWenInfoEntity[] newArray(int i) {
            return new LaiWenInfoEntity[i];
        }

        @Override
        public LaiWenInfoEntity createFromParcel(Parcel parcel) {
            LaiWenInfoEntity user = new LaiWenInfoEntity();
            user.setBiaoti(parcel.readString());
            user.setMiji(parcel.readString());
            user.setWenjianbiaoti(parcel.readString());
            return user;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(biaoti);
        parcel.writeString(miji);
        parcel.writeString(wenjianbiaoti);
    }

    public String getBiaoti() {
        return biaoti;
    }

    public void setBiaoti(String biaoti) {
        this.biaoti = biaoti;
    }

    public String getWenjianbiaoti() {
        return wenjianbiaoti;
    }

    public void setWenjianbiaoti(String wenjianbiaoti) {
        this.wenjianbiaoti = wenjianbiaoti;
    }

    public String getDutiesid() {
        return dutiesid;
    }

    public void setDutiesid(String dutiesid) {
        this.dutiesid = dutiesid;
    }

    public long getBiaodan_size() {
        return biaodan_size;
    }

    public void setBiaodan_size(long biaodan_size) {
        this.biaodan_size = biaodan_size;
    }

    public long getContent_size() {
        return content_size;
    }

    public void setContent_size(long content_size) {
        this.content_size = content_size;
    }

    public ArrayList<QianShouLiuChengEntity> getMapList() {
        return mapList;
    }

    public void setMapList(ArrayList<QianShouLiuChengEntity> mapList) {
        this.mapList = mapList;
    }

    public ArrayList<CommonFujianEntity> getFujianList() {
        return fujianList;
    }

    public void setFujianList(ArrayList<CommonFujianEntity> fujianList) {
        this.fujianList = fujianList;
    }

    public String getContent_filename() {
        return content_filename;
    }

    public void setContent_filename(String content_filename) {
        this.content_filename = content_filename;
    }

    public String getBiaodan_filename() {
        return biaodan_filename;
    }

    public void setBiaodan_filename(String biaodan_filename) {
        this.biaodan_filename = biaodan_filename;
    }
}
