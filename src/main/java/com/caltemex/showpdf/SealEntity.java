/*
 * Abstract view of the current seal used when signing: subclasses supply the seal data, type
 * settings, zoom and certificate key, and sign bytes into a SealEntityRes.
 */
package com.caltemex.showpdf;

/**
 * 签章时获取当前签章类的抽象类
 */
public abstract class SealEntity {

    public abstract boolean isSealAsNotes();

    public abstract String getSealData();

    public abstract String getSealType();

    public abstract String getSignType();

    public abstract int getSealzoom();

    public abstract String getCertPubKey();

    public abstract String getFileType();

    public abstract SealEntityRes sign(byte[] bs);
}
