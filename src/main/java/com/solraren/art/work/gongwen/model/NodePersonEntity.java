package com.solraren.art.work.gongwen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraren.art.commonmodule.model.BaseEntity;

import java.io.Serializable;

/**
 * 派发节点人员树的一个节点
 * id 以 "u" 结尾为人员, 以 "d"/"e" 结尾为部门/单位; pid 为父节点 id, 顶级节点的 pid 为 "-1"。
 * 列表经 putSerializable 传给 GongWenPaiFaNodePersonFragment, 所以同时实现 Serializable。
 */
public class NodePersonEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;//节点id
    private String pid;//父节点id
    private String name;//节点名称
    private String text;//节点显示名称(组织树)
    private String type;//节点类型
    private String flowid;//所属流程id
    private boolean selected;//是否选中

    public NodePersonEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(text);
        dest.writeString(type);
        dest.writeString(flowid);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NodePersonEntity> CREATOR = new Parcelable.Creator<NodePersonEntity>() {
        @Override
        public NodePersonEntity createFromParcel(Parcel source) {
            NodePersonEntity item = new NodePersonEntity();
            item.setId(source.readString());
            item.setPid(source.readString());
            item.setName(source.readString());
            item.setText(source.readString());
            item.setType(source.readString());
            item.setFlowid(source.readString());
            item.setSelected(source.readInt() == 1);
            return item;
        }

        @Override
        public NodePersonEntity[] newArray(int size) {
            return new NodePersonEntity[size];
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
