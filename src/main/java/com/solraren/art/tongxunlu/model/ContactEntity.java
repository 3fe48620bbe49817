/*
 * Holds one contact-directory record, with enterprise, department and person fields plus a
 * selection flag, and flattens part of it into an Android Parcel so it can be passed in a Bundle.
 * writeToParcel and CREATOR.createFromParcel work as a pair: they must write and read the same
 * fields in the same order and with the same types, or every later field is read from the wrong
 * bytes. The getters and setters are plain field access with no checks.
 */
package com.solraren.art.tongxunlu.model;

import android.os.Parcel;

import com.solraren.art.commonmodule.model.BaseEntity;

public class ContactEntity extends BaseEntity {

    /**
     * Rebuilds an entity by reading in exactly the order writeToParcel wrote: id, enterid, type,
     * entername, orgname, userid, selected, name, usercount, mobile. A new field has to go in at
     * the same position on both sides.
     */
    public static final Creator<ContactEntity> CREATOR = new Creator<ContactEntity>() {
        @Override
        public ContactEntity createFromParcel(Parcel source) {
            ContactEntity contactEntity = new ContactEntity();
            contactEntity.setId(source.readString());
            contactEntity.setEnterid(source.readInt());
            contactEntity.setType(source.readString());
            contactEntity.setEntername(source.readString());
            contactEntity.setOrgname(source.readString());
            contactEntity.setUserid(source.readString());
            // selected travels as an int, and only 1 reads back as true, so 0 or any other value
            // gives false.
            contactEntity.setSelected(source.readInt() == 1);
            contactEntity.setName(source.readString());
            contactEntity.setUsercount(source.readInt());
            contactEntity.setMobile(source.readString());
            return contactEntity;
        }

        @Override
        public ContactEntity[] newArray(int size) {
            // The platform uses this when it unparcels arrays; every slot starts as null.
            return new ContactEntity[size];
        }
    };
    /**
     * Returns 0 because nothing written here holds a file descriptor.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null: Parcel.writeString accepts null and readString hands
        // it back as null.
        dest.writeString(id);
        dest.writeInt(enterid);
        dest.writeString(type);
        dest.writeString(entername);
        dest.writeString(orgname);
        dest.writeString(userid);
        // The boolean is stored as 1 or 0 to match the readInt() == 1 check in createFromParcel.
        dest.writeInt(selected?1:0);
        dest.writeString(name);
        dest.writeInt(usercount);
        dest.writeString(mobile);

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getEntername() {
        return entername;
    }

    public void setEntername(String entername) {
        this.entername = entername;
    }
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public int getEnterid() {
        return enterid;
    }

    public void setEnterid(int enterid) {
        this.enterid = enterid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZhiwu() {
        return zhiwu;
    }

    public void setZhiwu(String zhiwu) {
        this.zhiwu = zhiwu;
    }

    public String getFacepath() {
        return facepath;
    }

    public void setFacepath(String facepath) {
        this.facepath = facepath;
    }

    public int getUsercount() {
        return usercount;
    }

    public void setUsercount(int usercount) {
        this.usercount = usercount;
    }

    public int getChilddeptcount() {
        return childdeptcount;
    }

    public void setChilddeptcount(int childdeptcount) {
        this.childdeptcount = childdeptcount;
    }

    public int getChildentercount() {
        return childentercount;
    }

    public void setChildentercount(int childentercount) {
        this.childentercount = childentercount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinsuoxie() {
        return pinyinsuoxie;
    }

    public void setPinyinsuoxie(String pinyinsuoxie) {
        this.pinyinsuoxie = pinyinsuoxie;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Only ten fields cross the parcel. zhiwu, facepath, childdeptcount, parentid, orgid,
     * childentercount, order, pinyin and pinyinsuoxie are not written, so after a round trip
     * through a Bundle they come back as null or 0.
     */
    private String id;
    /** 企业名称*/
    private String entername;
    /** 职务*/
    private String zhiwu;
    /** 联系人头像路径*/
    private String facepath;
    /** 人员个数*/
    private int usercount;
    /** 下级菜单个数*/
    private int childdeptcount;
    /** 上级菜单id*/
    private int parentid;
    /** 部门id*/
    private int orgid;
    /** 企业id*/
    private int enterid;
    /** 下级企业个数*/
    private int childentercount;
    /** 排序*/
    private int order;
    /** 企业用户id*/
    private String userid;
    /** 部门名称*/
    private String orgname;
    /** 人员名称*/
    private String name;
    /** 手机号*/
    private String mobile;
    /** 类型*/
    private String type;
    /** 拼音*/
    private String pinyin;
    /** 拼音缩写*/
    private String pinyinsuoxie;

    /** 是否选中*/
    private boolean selected;
}
