/*
 * Builds absolute directory paths under the external storage root and groups them into arrays, one
 * for each group of sources and one combining all of them.
 */
package com.quabetor;

import android.os.Environment;

/**
 * 存放文件路径的常量
 */
public class FilePickerConst {
    //微信文件地址
    public static final String APP_WECHAT_FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/tencent/MicroMsg/WeiXin";
    /**
     * Each path is computed once, when the class is first loaded, by appending a fixed relative
     * path to Environment.getExternalStorageDirectory().
     */
    public static final String APP_WECHAT_FILE_DIR_1 = Environment.getExternalStorageDirectory().getPath() + "/tencent/MicroMsg/Download";
    public static final String APP_WECHAT_FILE_DIR_2 = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.tencent.mm/MicroMsg/Download";

    //qq文件地址
    public static final String APP_QQ_FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/tencent/QQfile_recv";
    public static final String APP_QQ_FILE_DIR_1 = Environment.getExternalStorageDirectory().getPath() + "/tencent/QQ_Images";
    public static final String APP_QQ_FILE_DIR_2 = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";

    //art系统文地址
    public static final String APP_ART_FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/saitron/oa/fujian";
    public static final String APP_ART_FILE_DIR_1 = Environment.getExternalStorageDirectory().getPath() + "/saitron/oa/userFiles";

    /**
     * Holds all eight paths, in the same order as the three group arrays below joined end to end:
     * three, three, then two.
     */
    public static final String[] APP_ALL_FILEDIR = {APP_WECHAT_FILE_DIR, APP_WECHAT_FILE_DIR_1, APP_WECHAT_FILE_DIR_2,
            APP_QQ_FILE_DIR, APP_QQ_FILE_DIR_1, APP_QQ_FILE_DIR_2,APP_ART_FILE_DIR,APP_ART_FILE_DIR_1};
    /**
     * Each group array repeats the constants above, so a path changed there changes here and in
     * the combined array alike.
     */
    public static final String[] APP_WEICHAT_FILEDIR = {APP_WECHAT_FILE_DIR, APP_WECHAT_FILE_DIR_1, APP_WECHAT_FILE_DIR_2};
    public static final String[] APP_QQ_FILEDIR = {APP_QQ_FILE_DIR, APP_QQ_FILE_DIR_1, APP_QQ_FILE_DIR_2};
    public static final String[] APP_ART_FILEDIR = {APP_ART_FILE_DIR, APP_ART_FILE_DIR_1};


}
