/*
 * Static helpers that write login state into SpUtil preferences: getDeviceId caches one id under
 * DEVICE_ID, saveUserinfo copies a UserEntity into named keys, and saveSystemConfig hands the
 * config to CoreManager. Each method uses its Context only to reach SpUtil, the platform settings
 * or CoreManager, and the class keeps no state of its own.
 */
package com.solraren.art.commonmodule.action;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.SystemConfig;
import com.solraren.art.commonmodule.model.UserEntity;
import com.solraren.base.CoreManager;
import com.solraren.util.Utils;

import java.util.UUID;

/**
 * 登录相关：设备id、保存登录用户信息和系统配置
 */
public class LoginAction {

    /**
     * 设备id：首次取 IMEI，取不到用 ANDROID_ID，再取不到生成一个，保存在 DEVICE_ID 中以后一直使用
     */
    public static String getDeviceId(Context context) {
        SpUtil spUtil = SpUtil.getinstance(context);
        String deviceId = spUtil.getString("DEVICE_ID", "");
        // A stored non-empty id ends the lookup, so later calls return the same id even if an IMEI
        // becomes readable afterwards.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // Any RuntimeException from the IMEI lookup is treated as no id, so the ANDROID_ID and
        // random fallbacks still run.
        try {
            deviceId = Utils.getImei(context);
        } catch (RuntimeException e) {
            deviceId = null;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(deviceId)) {
            // Last fallback: a random UUID with its hyphens removed, 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        spUtil.putString("DEVICE_ID", deviceId);
        return deviceId;
    }

    /**
     * 保存登录用户信息(自动登录和各模块读取)
     */
    public static void saveUserinfo(Context context, UserEntity userEntity) {
        SpUtil spUtil = SpUtil.getinstance(context);
        spUtil.setLoginUserName(userEntity.getAccount());
        spUtil.setLoginPwd(userEntity.getPassword());
        spUtil.setUserId(userEntity.getUserid());
        spUtil.setUserName(userEntity.getName());
        spUtil.setInspection(userEntity.getInspection());
        // Nullable text fields go through nonNull so empty strings, not nulls, are stored;
        // account, password, userid, name and inspection are passed as they are.
        spUtil.setfacePath(nonNull(userEntity.getFacePath()));
        spUtil.setUserPhoneNumber(nonNull(userEntity.getMobile()));
        spUtil.putInt("ENTERID", userEntity.getEnterid());
        spUtil.putString("ENTERNAME", nonNull(userEntity.getEnterName()));
        spUtil.putString("ISLEADER", nonNull(userEntity.getIsLeader()));
        spUtil.putString("CALTEMEX_SIGNSET", nonNull(userEntity.getSignset()));
        // 版本更新
        spUtil.putString("UPDATE_APK_FILE_ID", nonNull(userEntity.getApkFileId()));
        spUtil.putString("UPDATE_APK_VERSION_DES", nonNull(userEntity.getVersionDesc()));
        spUtil.putString("APP_UPDATE_TYPE", nonNull(userEntity.getApkUpdateType()));
        // 解锁密码：pwdType 1 数字密码 2 手势密码，pwdEnable 1 使用中 2 关闭
        if (userEntity.getPwdType() > 0) {
            spUtil.putString("ANQUAN_PWD_TYPE", String.valueOf(userEntity.getPwdType()));
            spUtil.putString("ANQUAN_PWD_ENABLE", String.valueOf(userEntity.getPwdEnable()));
            // Only type 1 stores a value under NUMBER_PWD.
            if (userEntity.getPwdType() == 1) {
                spUtil.putString("NUMBER_PWD", nonNull(userEntity.getPwdValue()));
            }
        } else {
            spUtil.removeKey("ANQUAN_PWD_TYPE");
            spUtil.removeKey("ANQUAN_PWD_ENABLE");
            spUtil.removeKey("NUMBER_PWD");
        }
    }

    /**
     * 保存系统配置
     */
    public static void saveSystemConfig(Context context, SystemConfig systemConfig) {
        CoreManager.saveConfigBean(context, systemConfig);
    }

    /**
     * Maps null to an empty string for preference writes.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
