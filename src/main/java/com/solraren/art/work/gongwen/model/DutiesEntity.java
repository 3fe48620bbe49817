package com.solraren.art.work.gongwen.model;

import com.solraren.art.commonmodule.model.BaseEntity;

/**
 * 会议上报的办件信息: unit_id / unit_name 为逗号分隔的报送单位, endtime 为上报截止时间
 */
public class DutiesEntity extends BaseEntity {
    private String id;//办件id
    private String endtime;//上报截止时间
    private String unit_id;//报送单位id, 如 "3,7,"
    private String unit_name;//报送单位名称, 如 "A,B"

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
