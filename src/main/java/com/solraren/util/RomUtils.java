/*
 * Detects the vendor system by reading a system property, first through the hidden
 * SystemProperties class by reflection and, if that throws, through the getprop command, and
 * otherwise falls back to the build manufacturer name.
 */
package com.solraren.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 手机系统（ROM）判断
 */
public class RomUtils {
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    /**
     * 是否华为EMUI系统
     */
    public static boolean isEmUi() {
        // A null or empty property value counts as absent, leaving the decision to the
        // manufacturer check.
        if (!TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION))) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        // The name is lowercased before a substring match, so any capitalisation matches.
        return manufacturer != null && manufacturer.toLowerCase().contains("huawei");
    }

    private static String getSystemProperty(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getMethod("get", String.class).invoke(null, name);
            return value == null ? null : value.toString();
        } catch (Throwable e) {
            BufferedReader reader = null;
            try {
                Process p = Runtime.getRuntime().exec("getprop " + name);
                reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                // Only the first output line is read; any failure to start the command or to read
                // its output gives null.
                return reader.readLine();
            } catch (Exception ex) {
                return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
