/*
 * Keeps one process-wide static flag, false until some caller sets it.
 */
package com.solraren.art.commonmodule.manager;

public class FontsDownloadManager {

    /**
     * 是否开始下载
     */
    public static boolean mDownloadStart;

}
