/*
 * A mutable holder filled through setters. Identity is the path alone: two instances with the same
 * path are equal and hash alike whatever their other fields, so list lookups and hash collections
 * treat rescanned copies of a file as one entry.
 */
package com.quabetor.models;

/**
 * 扫描到的一个文件：名称、路径、大小、类型、来源应用（微信/QQ…）、修改时间
 */
public class SaitronBaseFile {

    private String name;
    private String path;
    private long filesize;
    private SaitronFileType fileType;
    private String appName;
    /**
     * Kept as text; its format is whatever the caller sets.
     */
    private String lastModified;

    public SaitronBaseFile() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public SaitronFileType getFileType() {
        return fileType;
    }

    public void setFileType(SaitronFileType fileType) {
        this.fileType = fileType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * 同一路径即同一文件
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SaitronBaseFile)) {
            return false;
        }
        SaitronBaseFile other = (SaitronBaseFile) o;
        // Compares paths in a null-aware way, so two files that both have a null path count as
        // equal.
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which stays consistent with equals.
        return path == null ? 0 : path.hashCode();
    }
}
