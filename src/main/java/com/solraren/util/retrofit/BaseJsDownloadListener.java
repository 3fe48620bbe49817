package com.solraren.util.retrofit;

/**
 * Only onStartDownload must be implemented; the other callbacks default to doing nothing.
 */
public abstract class BaseJsDownloadListener {
    /**
     * 开始下载
     * @param contentLength 文件总大小
     */
    public abstract void onStartDownload(long contentLength);

    /**
     * 写入数据
     * @param byteWriten
     */
    public void onByteWriten(long byteWriten){}

    /**
     * 下载进度
     * @param progress
     */
    public void  onProgress(int progress){}

    /**
     * 下载失败
     * @param s
     */
    public void onFail(String s){}
}
