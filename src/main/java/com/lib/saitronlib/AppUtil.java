/*
 * Static helpers that read this app's version name and code from PackageManager, the device IMEI
 * from TelephonyManager, and whether a given package is installed. Each helper turns failure into
 * a default value ("", 0 or false) instead of throwing. Both version getters share one private
 * lookup of the app's own PackageInfo.
 */
package com.lib.saitronlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 应用信息工具类：版本名、版本号、设备IMEI、是否安装某应用
 */
public class AppUtil {

    /**
     * 获取当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null PackageInfo and a missing versionName both give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 获取当前应用的版本号，取不到时返回0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Reads the int versionCode field, giving 0 when the lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 获取设备IMEI；没有电话权限或系统不再提供时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Any exception, including a denied permission, is caught and gives "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 判断手机上是否安装了指定包名的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name is answered with false without asking PackageManager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Flags of 0 ask only for basic info; NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up the app's own package name and returns null on failure, so each caller can
            // choose its own default.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
