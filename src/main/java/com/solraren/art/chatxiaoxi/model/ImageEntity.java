/*
 * Serializable holder for two strings, a local image path and a remote URL, filled by the
 * two-argument constructor or the setters; the empty constructor leaves both null, and the fixed
 * serialVersionUID pins the serialized form's version.
 */
package com.solraren.art.chatxiaoxi.model;

import java.io.Serializable;

/**
 * 消息中的一张图片：本地路径（已下载或自己发出的）和服务器地址
 */
public class ImageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String native_img_path;
    private String remoteUrl;

    public ImageEntity() {
    }

    public ImageEntity(String native_img_path, String remoteUrl) {
        this.native_img_path = native_img_path;
        this.remoteUrl = remoteUrl;
    }

    public String getNative_img_path() {
        return native_img_path;
    }

    public void setNative_img_path(String native_img_path) {
        this.native_img_path = native_img_path;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
