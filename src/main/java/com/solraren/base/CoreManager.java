/*
 * Keeps the server configuration as a process-wide cache backed by one JSON string in SpUtil.
 * saveConfigBean persists the bean and rebuilds the cache at once, while requireConfig builds it
 * lazily from the stored JSON on first use.
 */
package com.solraren.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.SystemConfig;
import com.solraren.util.ServerConfig;

/**
 * 总管理
 */
public class CoreManager {

    /**
     * 保存配置信息
     */
    public static void saveConfigBean(Context context, SystemConfig bean) {
        String json = JSON.toJSONString(bean);
        SpUtil.getinstance(context).putString("MAP_SYSTEM_CONFIG", json);
        staticConfig = ServerConfig.initConfig(bean);
    }

    private static ServerConfig staticConfig;

    /**
     * 读取配置信息
     */
    public static ServerConfig requireConfig(Context context) {
        // Built only once per process; when nothing is stored, a default ServerConfig is cached
        // until saveConfigBean replaces it.
        if (staticConfig == null) {
            SystemConfig bean = readConfigBean(context);
            if (bean != null) {
                staticConfig = ServerConfig.initConfig(bean);
            } else {
                staticConfig = new ServerConfig();
            }
        }
        return staticConfig;
    }

    private static SystemConfig readConfigBean(Context context) {
        String json = SpUtil.getinstance(context).getString("MAP_SYSTEM_CONFIG", null);
        // A missing or empty string yields null, which makes requireConfig fall back to the
        // default config.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SystemConfig bean = JSON.parseObject(json, SystemConfig.class);
        return bean;
    }


}
