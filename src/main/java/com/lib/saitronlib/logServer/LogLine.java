package com.lib.saitronlib.logServer;

/**
 * One displayed log row. A color of 0 makes LogAdapter fall back to white.
 */
public class LogLine {
	public String time;
	public String content;
	/**
	 * Log's color, just use Android.graphics.Color.X
	 */
	public int color;
}
