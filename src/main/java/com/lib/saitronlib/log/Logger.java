/*
 * Wraps android.util.Log behind a static level gate: a call logs only when LOG_LEVEL exceeds that
 * call's level constant.
 */
package com.lib.saitronlib.log;

import android.util.Log;

public class Logger {
	public static int DEBUG = 4;
	public static int INFO = 3;
	public static int WARN = 2;
	public static int ERROR = 1;
	/**
	 * At 6, all four levels pass; at 3, only warn (3 > 2) and error (3 > 1) log.
	 */
	public static int LOG_LEVEL = 6;

	public static void i(String tag, String msg) {
		if (LOG_LEVEL > INFO)
			Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (LOG_LEVEL > ERROR)
			Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (LOG_LEVEL > DEBUG)
			Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (LOG_LEVEL > WARN)
			Log.w(tag, msg);
	}
}
