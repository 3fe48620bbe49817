/*
 * Records microphone audio to an AMR-WB file while reporting progress to a Handler. As a Runnable,
 * run() starts the recorder and, while isRecording stays true, posts the current amplitude every
 * 100 ms. A 60-second countdown posts the seconds left once ten or fewer remain, then a final
 * message. stopRecoding or discardRecording clears isRecording, interrupts the polling thread and
 * stops the recorder, keeping or deleting the file. The single MediaRecorder is reused across
 * recordings by resetting it before each start.
 */
package com.solraren.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.FormatDateUtil;
import com.lib.saitronlib.utils.TimeCountUtil;

import java.io.File;

public class VoiceRecorder implements Runnable{
	
	private final String TAG = VoiceRecorder.class.getName();
	
	public boolean isRecording = false;
	public boolean isPlaying = false;
	
	private File file ;
	private String voiceFilePath = null;
	private String voiceFileName = null;
	private int voiceLength;  //录音时长（秒）
	private long startTime;
	private final MediaRecorder recorder;
	private Handler handler;
	private String chat_person_name;
	private Context mContext;
	private final Bundle bundle = new Bundle();
	
	private int  millisUntil;//声音倒计时
	private TimeCountUtil mTimeCountUtil;
	/**
	 * The polling thread, captured in run() so that the stop methods can interrupt its sleep.
	 */
	private Thread thread;
	
	
	public VoiceRecorder(Handler handler, String chat_person_name,Context context) {
		super();
		this.handler = handler;
		this.chat_person_name = chat_person_name;
		this.mContext = context;
		recorder = new MediaRecorder();
		initTimeCount();
	}
	
	
	/**
	 * @param fileNamePrefix 文件名前缀
	 */
	public String startRecording(String filePath, String fileNamePrefix,Context context){
		// Cleared first so that a failure before the file is created returns null.
		file =null;
		
		try {
			if (recorder != null) {
				// reset() returns the reused recorder to its initial state; the source, output
				// format and encoder must then be set in this order, and prepare() must come
				// before start(), as MediaRecorder requires.
				recorder.reset();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);  //指定音频输出文件的格式。
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
				recorder.setAudioSamplingRate(16000);
				
				// The name must be computed before the path, because getVoiceFilePath reads
				// voiceFileName.
				voiceFileName = getVoiceFileName(fileNamePrefix);
				voiceFilePath = getVoiceFilePath();
				file = new File(voiceFilePath);
				recorder.setOutputFile(file.getAbsolutePath());
				// Caps the recording at 60000 ms, the same length as the countdown started below.
				recorder.setMaxDuration(60000);
				recorder.prepare();
				recorder.start();
				mTimeCountUtil.start();
				Logger.d(TAG, "file_exists====="+file.exists());
				Logger.d(TAG, "file_length====="+file.length());
				if (file.exists()) {
					file.length();
				}
				
			}
		} catch (Exception e) {
			// On any failure the method returns null, which run() turns into isRecording = false.
			e.printStackTrace();
			isRecording = false;
			file = null;
			Logger.e(TAG, "prepare() failed");
		}
		
		// Set even after a failure; stopRecoding measures the recording length from here.
		startTime = System.currentTimeMillis();
		return file != null ? file.getAbsolutePath() : null;
		
	}
	
	/**
	 * 初始化计时器，总时长一分钟，间隔1秒执行一次onTick
	 */
	private void initTimeCount(){
		mTimeCountUtil = new TimeCountUtil(60000, 1000);
		mTimeCountUtil.setOnCountDownOverListener(new TimeCountUtil.OnCountDownOverListener() {
			
			@Override
			public void onTick(long millisUntilFinished) {
				Logger.d(TAG, "millisUntilFinished======"+millisUntilFinished/1000);
				// Integer division truncates, so 9500 ms left gives 9.
				millisUntil = (int)(millisUntilFinished/1000);
				
				//当倒计时时间小于等于10秒之后界面开始显示录音剩余时间
				if(millisUntil <= 10){
					// Countdown messages keep what at 0 and carry the seconds left in arg1, which
					// sets them apart from the amplitude messages with what = 1.
					Message message = new Message();
					message.arg1 = millisUntil;
					handler.sendMessage(message);
				}
				
			}
			 
			@Override
			public void onOver() {
				// The end message also has what 0, with arg1 left at 0.
				Message message = new Message();
				handler.sendMessage(message);
			}
		});
	}
	
	@Override
	public void run() {
		try {
			thread = Thread.currentThread();
			// Only the name prefix shapes the file name; the directory comes from PathUtil.
			isRecording = startRecording(null, chat_person_name, mContext) != null;
			
			while(isRecording){
				Message message = new Message();
				// getMaxAmplitude returns the peak since the previous call, so each sample covers
				// the last 100 ms; the value divided by 100 is sent under the key ratio.
				double ratio = recorder.getMaxAmplitude();
				double ratio2 = ratio/100;
				Logger.w(TAG, "ratio=========="+ratio2);
				bundle.putDouble("ratio", ratio2);
				message.what=1;
				message.setData(bundle);
				handler.sendMessage(message);
				Thread.sleep(100);
				
			}
			
		} catch (Exception e) {
			// A stop method interrupting the sleep lands here; interrupting again sets the
			// thread's interrupt flag before the runnable ends.
			thread.interrupt();
			e.printStackTrace();
			
		}
		
	}
	
	public String getVoiceFileName(String mChat_person_name){
		Time now = new Time();
		now.setToNow();
		// The first 15 characters of Time.toString() are its compact date-time stamp, giving names
		// of the form prefix + yyyyMMddTHHmmss + .amr.
		return mChat_person_name+now.toString().substring(0, 15)+".amr";
	}
	
	public String getVoiceFilePath(){
		return PathUtil.getInstance().getVoicePath()+"/"+voiceFileName;
	}
	
	/**
	 * 结束录音并删除录音文件
	 */
	public void discardRecording(){
		try {
			if(thread != null){
				thread.interrupt();
			}
		// Acts only while recording, and the file is deleted whatever its contents.
		if (recorder != null && isRecording) {
			isRecording = false;
			mTimeCountUtil.cancel();
			recorder.stop();
			recorder.reset();
			if(file != null && file.exists() && !file.isDirectory())
			{
				boolean file_deletevoice = file.delete();
				Logger.d(TAG, "file_deletevoice====="+file_deletevoice);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 结束录音
	 * @return  录音时长（秒）；录音文件为空或不存在时返回-1
	 */
	public int stopRecoding(){
		try {
			if(thread != null){
				thread.interrupt();
			}
		
			if (recorder != null && isRecording) {
				isRecording = false;
				mTimeCountUtil.cancel();
				recorder.stop();
				recorder.reset();
				// An empty file is deleted and reported as -1, the same as a missing one.
				if (file != null && file.exists() && file.isFile()) {
					
					if (file.length() == 0) {
						boolean file_deletevoice = file.delete();
						Logger.d(TAG, "file_deletevoice=====" + file_deletevoice);
						return -1;
					}
					// Whole seconds since startTime: 12,800 ms gives 12.
					voiceLength = (int) (System.currentTimeMillis() - startTime) / 1000;
					Logger.d("voice", "voice recording finished. seconds:" + voiceLength + " file length:" + file.length());
					
					return voiceLength;
				}else{
					Logger.d(TAG, "file_error");
					return -1;
				}
				
			}
	
		
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(TAG, "stoprecord_failed=====");
			// Exceptions, such as stop() failing, and calls made when not recording both return 0,
			// distinct from the -1 file errors.
			return 0;
		}
		return 0;
		
	}
	
	/**
	 * 
	 * @param isFormat 是否需要格式化
	 */
	public String getVoiceLength(boolean isFormat){
		// Reports the length stored by the last successful stopRecoding, or 0 before any.
		if (isFormat) {
			return FormatDateUtil.formatSecond(voiceLength);
		}else {
			return String.valueOf(voiceLength);
		}
		
	}
	
}
