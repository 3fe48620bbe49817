/*
 * Formats times as strings: the current moment as a compact digits-only timestamp, and a count of
 * seconds as minutes and seconds.
 */
package com.lib.saitronlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class FormatDateUtil {

    /**
     * 当前时间，精确到毫秒，如 20190305142309123；可直接用作文件名
     */
    public static String getNowDateByMsec() {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * 秒数格式化为 mm:ss，如 75 → 01:15
     */
    public static String formatSecond(int second) {
        // Minutes are not wrapped at 60, so 3725 seconds gives "62:05".
        int minutes = second / 60;
        int seconds = second % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
