/*
 * Holds six Strings and passes four of them across an Android Parcel: id, apptemplate,
 * conferenceId and huiyititle, in that order on both the write and read sides. desc and name are
 * not written, so an instance rebuilt by CREATOR has them as null. It declares no Parcelable
 * itself, so the overridden describeContents and writeToParcel come from BaseEntity or its
 * supertypes.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

public class NiGaoLiuChengEntity extends BaseEntity {
    public NiGaoLiuChengEntity(){}
    private String id;
    private String apptemplate;

    public String getApptemplate() {
        return apptemplate;
    }

    public void setApptemplate(String apptemplate) {
        this.apptemplate = apptemplate;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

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

    private String conferenceId;
    private String desc;
    private String name;
    private String huiyititle;

    public String getHuiyititle() {
        return huiyititle;
    }

    public void setHuiyititle(String huiyititle) {
        this.huiyititle = huiyititle;
    }

    /**
     * createFromParcel reads id, apptemplate, conferenceId and huiyititle in the exact order
     * writeToParcel writes them; reordering one side alone shifts each value into the wrong field.
     */
    public static final Parcelable.Creator<NiGaoLiuChengEntity> CREATOR = new Parcelable.Creator<NiGaoLiuChengEntity>() {


        @Override
        public NiGaoLiuChengEntity[] newArray(int i) {
            return new NiGaoLiuChengEntity[i];
        }

        @Override
        public NiGaoLiuChengEntity createFromParcel(Parcel parcel) {
            NiGaoLiuChengEntity user = new NiGaoLiuChengEntity();
            user.setId(parcel.readString());
            user.setApptemplate(parcel.readString());
            user.setConferenceId(parcel.readString());
            user.setHuiyititle(parcel.readString());
            return user;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(apptemplate);
        parcel.writeString(conferenceId);
        parcel.writeString(huiyititle);
    }
}
