/*
 * Sends debug and error messages to Android's Log only while the public, changeable static DEBUG
 * flag is true.
 */
package com.ralreno.migurun.util;

import android.util.Log;

public class LogUtil {
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
