/*
 * Holds one sub-flow entry, either an internal forwarding flow or an outgoing unit, as four
 * strings plus a selected flag, and carries it as a Parcelable. writeToParcel writes id, pid,
 * name, flowid and then the flag, and CREATOR reads the same five values in the same order through
 * the setters. Adding a field means adding it at the same position in both methods; otherwise
 * every later value is read into the wrong field.
 */
package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 子流程(内部转文的流程 / 外发的单位)
 */
public class ZiLiuChengEntity extends BaseEntity {
    private String id;//子流程id或单位id
    private String pid;
    private String name;//名称
    private String flowid;
    /**
     * Starts as false on a new instance, and is false after unparcelling unless 1 was written.
     */
    private boolean selected;//是否选中

    public ZiLiuChengEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(flowid);
        // The flag is written as an int, 1 for true and 0 for false; createFromParcel turns it
        // back into a boolean with == 1.
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ZiLiuChengEntity> CREATOR = new Parcelable.Creator<ZiLiuChengEntity>() {
        @Override
        public ZiLiuChengEntity createFromParcel(Parcel source) {
            ZiLiuChengEntity item = new ZiLiuChengEntity();
            item.setId(source.readString());
            item.setPid(source.readString());
            item.setName(source.readString());
            item.setFlowid(source.readString());
            // Any value other than 1 reads as false, so true → 1 → true and false → 0 → false.
            item.setSelected(source.readInt() == 1);
            return item;
        }

        @Override
        public ZiLiuChengEntity[] newArray(int size) {
            return new ZiLiuChengEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlowid() {
        return flowid;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
