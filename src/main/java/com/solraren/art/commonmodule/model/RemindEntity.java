package com.solraren.art.commonmodule.model;

/**
 * Carries a count, a type string and an int new-data marker, filled only through setters, so unset
 * fields read 0 or null.
 */
public class RemindEntity extends BaseEntity {

    private int countnum;

    private String type;

    private int hasNewData;

    public int getCountnum() {
        return countnum;
    }

    public void setCountnum(int countnum) {
        this.countnum = countnum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHasNewData() {
        return hasNewData;
    }

    public void setHasNewData(int hasNewData) {
        this.hasNewData = hasNewData;
    }
}
