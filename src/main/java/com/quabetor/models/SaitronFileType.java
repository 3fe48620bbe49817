/*
 * A plain value for one category of files: a display title, the extensions that belong to it and a
 * drawable resource id for its icon. The fields are public and mutable.
 */
package com.quabetor.models;

import androidx.annotation.DrawableRes;

/**
 * 文件类型：名称、后缀列表和图标
 */
public class SaitronFileType {

    public String title;

    @DrawableRes
    public int drawable;

    public String[] extensions;

    public SaitronFileType(String title, String[] extensions, @DrawableRes int drawable) {
        this.title = title;
        this.extensions = extensions;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    @DrawableRes
    public int getDrawable() {
        return drawable;
    }
}
