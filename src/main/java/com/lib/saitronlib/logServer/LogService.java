/*
 * Shows logcat lines for one tag in a full-screen overlay window. The first start launches a
 * LogReaderThread and builds a ListView backed by a LogAdapter. Each line the thread reads reaches
 * the main-thread Handler, which turns it into a timestamped, colored LogLine and appends it while
 * capping the list.
 */
package com.lib.saitronlib.logServer;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;

import com.lib.saitronlib.R$layout;
import com.lib.saitronlib.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * LOGView shows log on device, note: ap must open READ_LOGS permission first
 * 
 */
@SuppressLint("SimpleDateFormat")
public class LogService extends Service {
	private SimpleDateFormat LOGCAT_TIME_FORMAT = new SimpleDateFormat(
			"HH:mm:ss.SSS");
	private LinkedList<LogLine> logList = new LinkedList<LogLine>();
	/**
	 * logcat读取日志线程
	 */
	private LogReaderThread logReaderThread;
	private Thread readLog;
	private LogAdapter mAdapter;
	private ListView listview;

	/**
	 * Later onStartCommand calls return early, so each service instance starts one reader thread
	 * and one window.
	 */
	private boolean isAllowReadLog = false;
	/**
	 * Handles an incoming log message
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final String message = msg.obj.toString();
			buildLogLine(message);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (isAllowReadLog) {
			return Service.START_STICKY;
		}
		isAllowReadLog = true;
		logReaderThread = new LogReaderThread("LOG_TAG", handler);
		logReaderThread.setAllowReadLog(true);
		readLog = new Thread(logReaderThread);
		readLog.start();
		// Runs after the flag is set, because createSystemWindow adds the view only while
		// isAllowReadLog is true.
		createSystemWindow();

		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		removeSystemWindow();
		isAllowReadLog = false;
		Logger.d("LogService", "onDestroy()=======");
		// The reader ends after its next line or at end of stream, and its finally block then
		// destroys logcat.
		logReaderThread.setAllowReadLog(isAllowReadLog);
		super.onDestroy();
	}

	/**
	 * 创建系统windows,重要
	 */
	private void createSystemWindow() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
						? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 0,
				PixelFormat.TRANSLUCENT);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		listview = (ListView) inflater.inflate(R$layout.layout_log_window,
				null);
		// This fresh list is shared with the adapter, and buildLogLine trims this same list.
		logList = new LinkedList<LogLine>();
		mAdapter = new LogAdapter(LogService.this, logList);
		listview.setAdapter(mAdapter);
		if (isAllowReadLog) {
			windowManager.addView(listview, params);
		}
	}

	/**
	 * 移除系统window
	 */
	private void removeSystemWindow() {
		// getParent is non-null only after addView attached the list, so a window never added is
		// skipped.
		if (listview != null && listview.getParent() != null) {
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeViewImmediate(listview);
		}
	}

	/**
	 * Creates a LogLine from the given log string, determines log's color
	 */
	private void buildLogLine(final String log) {
		final LogLine line = new LogLine();
		line.time = LOGCAT_TIME_FORMAT.format(new Date()) + ": ";
		// The log's type is found in the beginning of the line
		if (log.startsWith("I")) {
			line.color = Color.parseColor("#008f86");
		} else if (log.startsWith("V")) {
			line.color = Color.parseColor("#fd7c00");
		} else if (log.startsWith("D")) {
			line.color = Color.parseColor("#8f3aa3");
		} else if (log.startsWith("E")) {
			line.color = Color.parseColor("#fe2b00");
		}
		// The rest of the line is the message (tag left out for simplicity)
		if (log.contains(")")) {
			line.content = log.substring(log.indexOf(")") + 1, log.length());
		} else {
			line.content = log;
		}
		// Remove older log lines if list exceeds max size
		while (logList.size() > 500) {
			logList.remove();
		}
		mAdapter.add(line);
	}
}
