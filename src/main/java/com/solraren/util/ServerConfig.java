/*
 * Holds server settings in two forms. Static address and VPN fields are filled by reload from
 * saved preferences: once when the class is first initialized, and again each time a caller
 * invokes reload. Per-instance feature flags and service URLs are copied by initConfig from a
 * SystemConfig. The statics are shared process-wide and change only on reload, while each
 * initConfig call builds a fresh instance and leaves earlier ones unchanged.
 */
package com.solraren.util;

import android.content.Context;
import android.text.TextUtils;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.SystemConfig;
import com.solraren.base.BaseApplication;

/**
 * 配置服务器地址
 */
public class ServerConfig {
    /**
     * Reading any static here first triggers the class initializer, so the value always comes from
     * reload.
     */
    public static String ROOT_URL;
    public static String OA_SERVER_URL;
    /**
     * This and the other instance fields are set only by initConfig; an instance made any other
     * way keeps null strings and false flags.
     */
    public String DJ_LicOnline;
    public String FILE_REVIEW_ONLINE;
    public String H5_URL;
    public static String VPN_IP;
    public static int VPN_PORT;
    public static String VPN_USERNAME;
    public static String VPN_PASSWORD;
    public boolean langduEnable;
    public boolean emailSelectPerson;
    public boolean dutiesContentDisplayOrder;
    public String technicalSupport;
    public boolean zhuanruqianshouEnable;
    public boolean zhijieqianshouEnable;
    public boolean yuyinqianpiEnable;
    public boolean previewEnable;

    static {
        // Runs once, on first use of the class, so the statics are filled before any code can read
        // them. It depends on BaseApplication.getContext() returning a context at that moment.
        reload(BaseApplication.getContext());
    }

    /**
     * 从设置(ROOT_URL、SERVER_API_URL、VPN_IP、VPN_PORT)重新读取服务器地址，设置修改后调用
     */
    public static void reload(Context mContext) {
        // A missing preference key yields the literal default. Edits to these keys take effect
        // only when reload is called again.
        ROOT_URL = SpUtil.getinstance(mContext).getString("ROOT_URL", "http://oa-server.example:48080/");
        OA_SERVER_URL = SpUtil.getinstance(mContext).getString("SERVER_API_URL", "http://oa-server.example:48080/v5_trunk/");
        VPN_IP = SpUtil.getinstance(mContext).getString("VPN_IP", "https://203.0.113.10");
        VPN_PORT = SpUtil.getinstance(mContext).getInt("VPN_PORT", 7979);
        // These are fixed assignments rather than preference reads, so each reload resets them
        // whatever the stored settings hold.
        VPN_USERNAME = "<VPN_USERNAME>";
        VPN_PASSWORD = "<VPN_PASSWORD>";

    }

    /**
     * Each switch becomes a boolean by comparing against the literal "on". TextUtils.equals
     * accepts null, so a missing switch reads as false. The match is case-sensitive, so "ON" also
     * gives false.
     */
    public static ServerConfig initConfig(SystemConfig mSystemConfig) {
        ServerConfig mConfig = new ServerConfig();
        mConfig.DJ_LicOnline = mSystemConfig.getDjauth_server();
        mConfig.H5_URL = mSystemConfig.getApp_h5_url();
        mConfig.technicalSupport = mSystemConfig.getTechnical_support();
        mConfig.FILE_REVIEW_ONLINE = mSystemConfig.getPreview_server();
        TextUtils.equals("on", mSystemConfig.getGongwen_show());
        mConfig.langduEnable = TextUtils.equals("on", mSystemConfig.getGongwen_langdu());
        mConfig.yuyinqianpiEnable = TextUtils.equals("on", mSystemConfig.getGongwen_yuyin());
        TextUtils.equals("on", mSystemConfig.getInspection_show());
        TextUtils.equals("on", mSystemConfig.getHuiyitongzhi_show());
        mConfig.zhijieqianshouEnable = TextUtils.equals("on", mSystemConfig.getGongwen_zhijieqianshou()); //直接签收功能
        mConfig.zhuanruqianshouEnable = TextUtils.equals("on", mSystemConfig.getGongwen_qianshou_liucheng()); //签收转入流程
        TextUtils.equals("on", mSystemConfig.getShenpishixiang_show());
        TextUtils.equals("on", mSystemConfig.getNeibuyoujian_show());
        TextUtils.equals("on", mSystemConfig.getTongzhigonggao_show());
        TextUtils.equals("on", mSystemConfig.getShujutongji_show());
        TextUtils.equals("on", mSystemConfig.getRichengjihua_show());
        TextUtils.equals("on", mSystemConfig.getGongzuorizhi_show());
        TextUtils.equals("on", mSystemConfig.getWangluoyunpan_show());
        TextUtils.equals("on", mSystemConfig.getTongyongshenpi_show());
        TextUtils.equals("on", mSystemConfig.getRiqingrijie_show());
        TextUtils.equals("on", mSystemConfig.getChaosong());
        mConfig.previewEnable = TextUtils.equals("on", mSystemConfig.getPreview());
        TextUtils.equals("on", mSystemConfig.getShowtelPhone());
        TextUtils.equals("on", mSystemConfig.getShowPhone());
        // Matches "enter" rather than "on": "enter" gives true, while "on", null or any other
        // value gives false.
        mConfig.emailSelectPerson = TextUtils.equals("enter", mSystemConfig.getEmailSelectPerson()); //邮件是否使用部门选择框
        // True only for the exact value "jian"; null or any other string leaves the flag false.
        mConfig.dutiesContentDisplayOrder = TextUtils.equals("jian", mSystemConfig.getDutiesContentDisplayOrder()); //工作流正文显示是按最新排序，还是按最早排序
        return mConfig;
    }
}
