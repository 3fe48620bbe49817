/*
 * Runs logcat for one tag filter and forwards each output line to a Handler as a Message whose obj
 * is the line. The loop checks its flag before every blocking readLine, so clearing the flag stops
 * the reader only once another line arrives or the stream ends. The finally block then kills the
 * logcat process and closes the reader.
 */
package com.lib.saitronlib.logServer;

import android.os.Handler;
import android.os.Message;

import com.lib.saitronlib.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 每次读一行log，停止线程的方法只能调用destroy,否则readline阻塞线程结束不了
 */
public class LogReaderThread implements Runnable {
	private String filter;
	/**
	 * Starts false, so setAllowReadLog(true) must be called before run, or the loop exits at once.
	 */
	private volatile boolean isAllowReadLog;// 是否允许读日志
	private Handler mHandler;

	public LogReaderThread(String filter, Handler handler) {
		this.filter = filter;
		this.mHandler = handler;
	}

	@Override
	public void run() {
		Process process = null;
		BufferedReader reader = null;
		try {
			process = Runtime.getRuntime().exec(
					new String[] { "logcat", filter, "*:S" });
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			while (isAllowReadLog) {
				Logger.d("LogReaderThread", "while (isAllowReadLog)======="
						+ isAllowReadLog);
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				if (line != null) {
					Message msg = new Message();
					msg.obj = line;
					mHandler.sendMessage(msg);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setAllowReadLog(boolean isAllowReadLog) {
		this.isAllowReadLog = isAllowReadLog;
	}
}
