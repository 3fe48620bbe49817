package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 派发流程的线路 (流程图中的一条线)
 */
public class PaiFaLiuChengLinesEntity extends BaseEntity {
    private String id;//线路id
    private String flowid;//流程id
    private String desc;//线路描述
    private String name;//名称
    private String apptemplate;//模板id

    public PaiFaLiuChengLinesEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(flowid);
        dest.writeString(desc);
        dest.writeString(name);
        dest.writeString(apptemplate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaiFaLiuChengLinesEntity> CREATOR = new Parcelable.Creator<PaiFaLiuChengLinesEntity>() {
        @Override
        public PaiFaLiuChengLinesEntity createFromParcel(Parcel source) {
            PaiFaLiuChengLinesEntity item = new PaiFaLiuChengLinesEntity();
            item.setId(source.readString());
            item.setFlowid(source.readString());
            item.setDesc(source.readString());
            item.setName(source.readString());
            item.setApptemplate(source.readString());
            return item;
        }

        @Override
        public PaiFaLiuChengLinesEntity[] newArray(int size) {
            return new PaiFaLiuChengLinesEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlowid() {
        return flowid;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApptemplate() {
        return apptemplate;
    }

    public void setApptemplate(String apptemplate) {
        this.apptemplate = apptemplate;
    }
}
