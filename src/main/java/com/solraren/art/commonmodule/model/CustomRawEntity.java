/*
 * Pairs a title with a raw resource id and carries a selection flag, which the constructor leaves
 * false until setSelected is called.
 */
package com.solraren.art.commonmodule.model;

public class CustomRawEntity extends BaseEntity {
    private String rawTitle;
    private int rawId;
    private boolean selected;

    /**
     *
     * @param rawTitle 标题
     * @param rawId raw资源id
     */
    public CustomRawEntity(String rawTitle, int rawId){
        // The title is stored as given, so a null title stays null.
        this.rawTitle = rawTitle;
        this.rawId = rawId;
    }

    public String getRawTitle() {
        return rawTitle;
    }

    public void setRawTitle(String rawTitle) {
        this.rawTitle = rawTitle;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
