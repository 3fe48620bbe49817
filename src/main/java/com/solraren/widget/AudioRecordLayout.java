/*
 * Press-and-hold voice recorder widget. A press on the record image starts a VoiceRecorder on a
 * pool thread, and 500 ms later the runnable switches to START_RECORD if the recorder reports it
 * is recording. That shows the audition and delete buttons and starts a one-second timer through
 * mHandler. While the finger moves, its distance to those buttons drives their growth, and on
 * release the spot and length of the press decide between cancel, complete and too short. After a
 * completed take, each tap toggles earpiece playback through a MediaPlayer whose position a 10 ms
 * scheduled task reports to the same handler; the status field and saved audio mode are shared by
 * all these paths.
 */
package com.solraren.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.solraren.util.Utils;
import com.solraren.util.VoiceRecorder;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.FormatDateUtil;
import com.lib.saitronlib.view.VoiceRectView;
import com.okhttp.SaitronThreadFactory;
import com.saitron.art.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class AudioRecordLayout extends RelativeLayout implements MediaPlayer.OnCompletionListener {

    private final String TAG = this.getClass().getName();
    private final Context mContext;

    private AuditionButton mAuditionBtn;
    private AuditionButton mDeleteVoiceBtn;
    private TextView tvHintText;

    private ImageView imgbtnRecord;
    private LinearLayout llVoiceRecordLine;
    private VoiceRectView voiceLineLeft;
    private VoiceRectView voiceLineRight;
    private TextView tvVoiceRecordTime;

    private VoiceRecorder voiceRecorder;
    private MediaPlayer mediaPlayer;//录音播放器，用来播放显示录音进度

    private Paint mPaint;
    private float currenX, currenY;
    private int currentTime;
    /**
     * Stays true until the runnable first records the button centers and starting distances;
     * nothing sets it back, so they are taken once per view.
     */
    private boolean isflag = true;
    private OnRecordStatusListener mOnRecordStatusListener;
    private RecordStatus status = RecordStatus.PREPARE_RECORD;
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Set when a tap paused playback, so playVoice resumes the prepared player with start()
     * instead of preparing the file again.
     */
    private boolean isPaused;
    /**
     * audioModeChanged guards the two saved values: playVoice fills them only while it is false,
     * and restoreAudioMode writes them back and clears it, so repeated plays always restore the
     * settings from before playback.
     */
    private boolean audioModeChanged;
    private boolean previousSpeakerOn;
    private int previousAudioMode;

    private int auditionBtnWidth, auditionBtnHeight;
    private int delteBtnWidth, delteBtnHeight;

    /**
     * Button centers in this layout's coordinates; distance1 and distance2 hold the finger's
     * distance to each when recording started, and ACTION_MOVE divides the current distances by
     * them.
     */
    private float auditionX, auditionY;
    private float deleteX, deleteY;
    private double distance1, distance2;

    public AudioRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initVoiceRecorder(context);
        initPaint();
    }

    public void setOnRecordStatusListener(OnRecordStatusListener onRecordStatusListener) {
        this.mOnRecordStatusListener = onRecordStatusListener;
    }

    /**
     * 初始化MediaPlayer
     */
    private void initMediaPlayer(File file) {
        // Reuses one player: reset() returns it to idle so setDataSource can be called again, and
        // prepare() loads the file synchronously on the calling thread.
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnCompletionListener(this);

            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            // On a read failure the player is released and nulled; playVoice sees the null and
            // restores the audio mode.
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // The progress task is created once and runs until onDetachedFromWindow shuts it down;
        // later calls only prepare the player again.
        if (mScheduledExecutorService != null) return;
        ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        builder.setNameFormat("art-pool-%d");
        ThreadFactory factory = builder.build();
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(1, factory);
        //每10毫秒触发更新播放进度
        mScheduledExecutorService.scheduleAtFixedRate(() -> {
            //更新播放进度
            if (voiceRecorder.isPlaying) {
                Logger.d(TAG, "update_voice_current_position========");
                Message message = new Message();
                message.what = 5;// 更新播放进度
                message.arg1 = mediaPlayer.getCurrentPosition() / 1000;
                mHandler.sendMessage(message);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }


    /**
     * The no-argument constructor binds it to the looper of the thread that builds this view. It
     * is also handed to VoiceRecorder; message 1 is volume, 4 the recording tick and 5 the
     * playback position.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 更新音量
                    double ratio = msg.getData().getDouble("ratio");
                    double db = 0;// 分贝
                    // Converts the amplitude ratio to decibels for both volume bars: ratio 100
                    // gives 20*log10(100) = 40, and any ratio of 1 or less gives 0, so the level
                    // never goes negative.
                    if (ratio > 1)
                        db = 20 * Math.log10(ratio);
                    voiceLineLeft.setVolume((int) db);
                    voiceLineRight.setVolume((int) db);
                    break;
                case 5:// 更新播放进度
                    // Progress messages that arrive after the state has left PLAY_RECORD are
                    // ignored.
                    if (status == RecordStatus.PLAY_RECORD) {
                        String times = FormatDateUtil.formatSecond(msg.arg1);
                        tvHintText.setText(times);
                    }
                    break;
                case 4:// 录音计时
                    // Adds one second per tick and reposts itself, so counting runs until
                    // resetTime removes pending message 4; after 75 ticks currentTime is 75000 and
                    // the text reads 01:15.
                    currentTime = currentTime + 1000;
                    tvVoiceRecordTime.setText(showTimeCount(currentTime));
                    mHandler.sendEmptyMessageDelayed(4, 1000);
                    break;
            }
        }
    };


    private void initVoiceRecorder(Context context) {
        // In the layout editor preview no recorder is built and voiceRecorder stays null.
        if (!isInEditMode()) {
            voiceRecorder = new VoiceRecorder(mHandler, "", context);
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        int color = mContext.getResources().getColor(R.color.audioRecordLine);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);//设置为空心
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);

    }

    public VoiceRecorder getVoiceRecorder() {
        return voiceRecorder;
    }

    /**
     * 视图包裹内容后 解析布局的时刻
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts require the layout to place AuditionButton views at these ids, and the measure
        // and touch code below dereferences every child looked up here.
        mAuditionBtn = (AuditionButton) findViewById(R.id.img_playView);
        mDeleteVoiceBtn = (AuditionButton) findViewById(R.id.img_voicedelete);

        tvHintText = (TextView) findViewById(R.id.tv_voice_record_hint);

        imgbtnRecord = (ImageView) findViewById(R.id.iv_voice_record);
        llVoiceRecordLine = (LinearLayout) findViewById(R.id.ll_voice_record_voice_line);
        voiceLineLeft = (VoiceRectView) findViewById(R.id.voiceRectView_left);
        voiceLineRight = (VoiceRectView) findViewById(R.id.voiceRectView_right);
        tvVoiceRecordTime = (TextView) findViewById(R.id.tv_voice_record_time);

        onMeasureWidthAndHeight();
    }

    public void onMeasureWidthAndHeight() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Measures the two buttons ahead of the full pass so their sizes are known when
        // onCenterCoordinates computes the centers.
        measureChild(mAuditionBtn, widthMeasureSpec, heightMeasureSpec);
        measureChild(mDeleteVoiceBtn, widthMeasureSpec, heightMeasureSpec);

        auditionBtnWidth = mAuditionBtn.getMeasuredWidth();
        auditionBtnHeight = mAuditionBtn.getMeasuredHeight();
        delteBtnWidth = mDeleteVoiceBtn.getMeasuredWidth();
        delteBtnHeight = mDeleteVoiceBtn.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void onCenterCoordinates() {
        Logger.d(TAG, "mAuditionBtn-X:" + mAuditionBtn.getX() + "===width===" + auditionBtnWidth);
        // Center is the left edge plus half the measured size, using integer division: a button at
        // x 40 with width 101 gets center x 90.
        auditionX = mAuditionBtn.getX() + (auditionBtnWidth / 2);
        auditionY = mAuditionBtn.getY() + (auditionBtnHeight / 2);
        deleteX = mDeleteVoiceBtn.getX() + (delteBtnWidth / 2);
        deleteY = mDeleteVoiceBtn.getY() + (delteBtnHeight / 2);
    }

    @TargetApi(16)
    private void playVoice() {
        status = RecordStatus.PLAY_RECORD;
        File file = new File(voiceRecorder.getVoiceFilePath());
        if (!file.exists()) {
            return;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Saves the mode and speaker flag only when no earlier change is pending, so
        // restoreAudioMode returns the system to its settings from before playback.
        if (!audioModeChanged) {
            previousAudioMode = audioManager.getMode();
            previousSpeakerOn = audioManager.isSpeakerphoneOn();
            audioModeChanged = true;
        }
        audioManager.setSpeakerphoneOn(false);// 关闭扬声器，使用听筒播放
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        // A paused player keeps its position and resumes from there; otherwise the file is
        // prepared and plays from the start.
        if (isPaused) {
            isPaused = false;
        } else {
            initMediaPlayer(file);
            if (mediaPlayer == null) {
                restoreAudioMode();
                return;
            }
        }
        // isPlaying gates the progress task and tells the next ACTION_UP whether to pause or to
        // play.
        voiceRecorder.isPlaying = true;
        imgbtnRecord.setImageResource(R.drawable.icon_gongwen_detail_voice_pause_normal);
        mediaPlayer.start();
        showAnimation();
    }

    private void showAnimation() {

    }

    private void restoreAudioMode() {
        // Only the first call after a change writes the saved values back, so callers can invoke
        // it repeatedly.
        if (!audioModeChanged) return;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(previousAudioMode);
        audioManager.setSpeakerphoneOn(previousSpeakerOn);
        audioModeChanged = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing isPlaying first keeps the progress task from reading the player that is
        // released below.
        if (voiceRecorder != null) voiceRecorder.isPlaying = false;
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
            mScheduledExecutorService = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPaused = false;
        restoreAudioMode();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // reset() leaves the player idle, so the next tap, with isPaused false, goes through
        // initMediaPlayer and prepares the file again.
        voiceRecorder.isPlaying = false;
        mp.reset();
        restoreAudioMode();
        imgbtnRecord.setImageResource(R.drawable.icon_gongwen_detail_voice_play_normal);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates are in this layout's space, the same space as the children's getX/getY
        // used by the contain checks.
        currenX = event.getX();//当前位置X
        currenY = event.getY();//当前位置Y
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press elsewhere starts nothing here, though its move and up events are still
                // handled below.
                if (containRecordBtn()) {
                    if (mOnRecordStatusListener != null && status == RecordStatus.PREPARE_RECORD) {
                        mOnRecordStatusListener.onRecordStart();
                    }
                    // Status 0 is PackageManager.PERMISSION_GRANTED.
                    int voiceRecordPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);//判断录音的权限
                    boolean p = (voiceRecordPermission == 0);
                    if (p) {
                        //有了权限就进行录音处理，没有则提示打开麦克风
                        switch (status) {
                            case PREPARE_RECORD:
                                voiceRecorder.isRecording = false;
                                // isRecording is cleared before the recorder runs on the pool
                                // thread, so a true left over from an earlier take cannot pass the
                                // runnable's check 500 ms later.
                                mHandler.postDelayed(runnable, 500);
                                SaitronThreadFactory.getInstance().execute(voiceRecorder);
                                break;
                        }
                    } else {
                        Utils.showToast(mContext, "请先打开麦克风！");
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Move feedback applies only after the runnable has entered START_RECORD.
                if (status == RecordStatus.START_RECORD) {
                    // The contain checks also set each button's selected state as a side effect,
                    // and containPlayView writes a hint that the text set here overwrites.
                    if (containDeleteView()) {//如果当前位置在删除图标上
                        tvHintText.setVisibility(View.VISIBLE);
                        hideTimeLayout();
                        tvHintText.setText("松开取消发送");
                    } else if (containPlayView()) {//如果当前位置在试听图标上
                        tvHintText.setVisibility(View.VISIBLE);
                        hideTimeLayout();
                        tvHintText.setText("松开试听");
                    } else {
                        tvHintText.setVisibility(View.INVISIBLE);
                        showTimeLayout();
                    }

                    // The ratio of current to starting distance drives growth: starting 300 px
                    // from the audition center and now 75 px away gives 0.25, which AuditionButton
                    // turns into 0.6 of its radius.
                    double d = getCoordinateDistance(auditionX, auditionY, currenX, currenY);

                    mAuditionBtn.setDistance((double) (d / distance1));

                    double f = getCoordinateDistance(currenX, currenY, deleteX, deleteY);

                    mDeleteVoiceBtn.setDistance((double) (f / distance2));
                }
                break;
            case MotionEvent.ACTION_UP://松开时结束录音，录音完成后则切换播放
                // After a completed take each release toggles playback; pausing restores the audio
                // mode and shows the recorded time again.
                if (status == RecordStatus.COMPLETE_RECORD
                        || status == RecordStatus.PLAY_RECORD) {
                    if (voiceRecorder.isPlaying) {
                        voiceRecorder.isPlaying = false;
                        mediaPlayer.pause();
                        isPaused = true;
                        restoreAudioMode();
                        tvVoiceRecordTime.setText(showTimeCount(currentTime));
                        imgbtnRecord.setImageResource(R.drawable.icon_gongwen_detail_voice_play_normal);
                    } else {
                        playVoice();
                    }
                } else {
                    //当松开点是删除图标，删除这段音频,取消录音
                    if (containDeleteView() && mDeleteVoiceBtn.getVisibility() == View.VISIBLE) {
                        if (mOnRecordStatusListener != null) {
                            status = RecordStatus.CANCLE_RECORD;
                            voiceRecorder.discardRecording();
                            mOnRecordStatusListener.onRecordCancle();
                            // Removing the pending runnable keeps a cancelled press from switching
                            // into START_RECORD afterwards.
                            mHandler.removeCallbacks(runnable);
                        }
                    } else if (containPlayView() && mAuditionBtn.getVisibility() == VISIBLE) {
                        if (mOnRecordStatusListener != null) {
                            status = RecordStatus.COMPLETE_RECORD;
                            voiceRecorder.stopRecoding();
                            String times = voiceRecorder.getVoiceLength(true);
                            tvHintText.setText(times);
                            mOnRecordStatusListener.onRecordComplete();
                        }
                    } else {
                        // Elsewhere the press duration decides. Over 300 ms but under 1500 ms is
                        // too short and discarded, so a 1000 ms press shows the toast. 1500 ms or
                        // more stops and keeps the take unless its length reads 00:00. 300 ms or
                        // less, or no listener, cancels through stopRecoding.
                        if (mOnRecordStatusListener != null && event.getEventTime() - event.getDownTime() > 300) {
                            if (event.getEventTime() - event.getDownTime() < 1500) {
                                Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_SHORT).show();
                                status = RecordStatus.CANCLE_RECORD;
                                voiceRecorder.discardRecording();
                                mOnRecordStatusListener.onRecordCancle();
                                mHandler.removeCallbacks(runnable);
                            } else {
                                voiceRecorder.stopRecoding();
                                String times = voiceRecorder.getVoiceLength(true);
                                if (!TextUtils.equals(times, "00:00")) {
                                    status = RecordStatus.COMPLETE_RECORD;
                                    tvHintText.setText(times);
                                    mOnRecordStatusListener.onRecordComplete();
                                } else if (TextUtils.equals(times, "00:00")) {
                                    status = RecordStatus.CANCLE_RECORD;
                                    voiceRecorder.stopRecoding();
                                    mOnRecordStatusListener.onRecordCancle();
                                    mHandler.removeCallbacks(runnable);
                                }
                            }

                        } else {
                            status = RecordStatus.CANCLE_RECORD;
                            voiceRecorder.stopRecoding();
                            if (mOnRecordStatusListener != null) {
                                mOnRecordStatusListener.onRecordCancle();
                            }
                            mHandler.removeCallbacks(runnable);
                        }
                    }
                    // Clears any highlight left by the last move.
                    mAuditionBtn.setSelected(false);
                    mDeleteVoiceBtn.setSelected(false);
                }

                // Refreshes buttons and hint for whatever state this release left behind.
                updateButton();

                break;

        }
        // Consuming every event, including ACTION_DOWN, keeps the move and up events of the
        // gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void hideTimeLayout() {
        llVoiceRecordLine.setVisibility(INVISIBLE);
    }

    public void showTimeLayout() {
        llVoiceRecordLine.setVisibility(VISIBLE);
    }

    public void resetTime() {
        // Removing pending 4 and 5 messages stops the self-reposting tick before the text and
        // counter go back to zero.
        mHandler.removeMessages(5);
        mHandler.removeMessages(4);
        tvHintText.setText("按住说话");
        tvHintText.setVisibility(VISIBLE);
        tvVoiceRecordTime.setText("00:00");
        currentTime = 0;
    }


    // 录音已开始时切换到录音状态并开始计时
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // If the recorder has not started within the 500 ms delay, nothing happens and the
            // state stays PREPARE_RECORD.
            if (voiceRecorder.isRecording) {
                status = RecordStatus.START_RECORD;
                updateButton();
                mHandler.sendEmptyMessageDelayed(4, 1000);
                // Centers and starting distances are taken from the finger position at this
                // moment, after layout has placed the buttons.
                if (isflag) {
                    onCenterCoordinates();
                    distance1 = getCoordinateDistance(auditionX, auditionY, currenX, currenY);
                    distance2 = getCoordinateDistance(currenX, currenY, deleteX, deleteY);
                    isflag = false;
                }
            }
        }
    };

    public void resetResourceState() {
        // Returns to PREPARE_RECORD and stops playback; isPaused is cleared so the next play
        // prepares the file again.
        status = RecordStatus.PREPARE_RECORD;
        voiceRecorder.isPlaying = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
        isPaused = false;
        restoreAudioMode();
    }

    public void updateButton() {
        switch (status) {
            // default covers PREPARE_RECORD and CANCLE_RECORD: both buttons are hidden with their
            // growth reset and the idle hint is shown.
            default:
                tvHintText.setText("按住说话");
                mAuditionBtn.setDistance(1);
                mAuditionBtn.setVisibility(GONE);
                mDeleteVoiceBtn.setDistance(1);
                mDeleteVoiceBtn.setVisibility(GONE);
                hideTimeLayout();
                break;
            case PLAY_RECORD:
            case COMPLETE_RECORD:
                tvHintText.setVisibility(VISIBLE);
                mAuditionBtn.setDistance(1);
                mAuditionBtn.setVisibility(GONE);
                mDeleteVoiceBtn.setDistance(1);
                mDeleteVoiceBtn.setVisibility(GONE);
                hideTimeLayout();
                break;
            case START_RECORD:
                // The buttons appear only while the recorder still reports recording.
                if (voiceRecorder.isRecording) {
                    mAuditionBtn.setVisibility(VISIBLE);
                    mDeleteVoiceBtn.setVisibility(VISIBLE);
                    tvHintText.setVisibility(INVISIBLE);
                    showTimeLayout();
                }
                break;
        }
    }

    public double getCoordinateDistance(float x, float y, float x1, float y1) {
        // Euclidean distance: points (0,0) and (3,4) give 5.
        float a = x - x1;
        float b = y - y1;
        double d = Math.sqrt(a * a + b * b);
        return d;
    }

    /**
     * 判断当前触摸位置是否在录音按键上
     */
    public boolean containRecordBtn() {
        float mItemStartX = imgbtnRecord.getX();
        float mItemEndX = mItemStartX + imgbtnRecord.getWidth();
        float mItemStartY = imgbtnRecord.getY();
        float mItemEndY = mItemStartY + imgbtnRecord.getHeight();
        // Strict comparisons exclude the edges, so a touch exactly on a border counts as outside.
        if (mItemStartX < currenX && mItemEndX > currenX && mItemStartY < currenY && mItemEndY > currenY) {
            return true;
        }
        return false;
    }

    public boolean containPlayView() {
        float mItemStartX = mAuditionBtn.getX();
        float mItemEndX = mItemStartX + mAuditionBtn.getWidth();
        float mItemStartY = mAuditionBtn.getY();
        float mItemEndY = mItemStartY + mAuditionBtn.getHeight();
        if (mItemStartX < currenX && mItemEndX > currenX && mItemStartY < currenY && mItemEndY > currenY) {
            tvHintText.setText("松手试听");
            mAuditionBtn.setSelected(true);
            return true;
        } else {
            mAuditionBtn.setSelected(false);
            return false;
        }
    }

    public boolean containDeleteView() {
        float mItemStartX = mDeleteVoiceBtn.getX();
        float mItemEndX = mItemStartX + mDeleteVoiceBtn.getWidth();
        float mItemStartY = mDeleteVoiceBtn.getY();
        float mItemEndY = mItemStartY + mDeleteVoiceBtn.getHeight();
        if (mItemStartX < currenX && mItemEndX > currenX && mItemStartY < currenY && mItemEndY > currenY) {
            mDeleteVoiceBtn.setSelected(true);
            return true;
        } else {
            mDeleteVoiceBtn.setSelected(false);
            return false;
        }
    }

    public String showTimeCount(long time) {
        // At 360000000 ms (100 hours) or more it returns 00:00:00. Below that, hours are split off
        // but only minutes and seconds are returned, each padded by prefixing 0 and keeping the
        // last two characters. 3725000 ms gives hour 1, minute 2, second 5 and the text 02:05.
        if (time >= 360000000) {
            return "00:00:00";
        }
        String timeCount = "";
        long hourc = time / 3600000;
        String hor = "0" + hourc;
        hor = hor.substring(hor.length() - 2);
        long minc = (time - hourc * 3600000) / (60000);
        String mins = "0" + minc;
        mins = mins.substring(mins.length() - 2);
        long secc = (time - hourc * 3600000 - minc * 60000) / 1000;
        String secs = "0" + secc;
        secs = secs.substring(secs.length() - 2);
        timeCount = mins + ":" + secs;
        return timeCount;
    }


    /**
     * Touch handling moves PREPARE to START through the runnable, then to COMPLETE or CANCLE on
     * release. playVoice sets PLAY, and resetResourceState returns to PREPARE.
     */
    public enum RecordStatus {
        PREPARE_RECORD,// 准备录音
        START_RECORD,// 开始录音
        COMPLETE_RECORD,//录音完成
        PLAY_RECORD,// 播放录音
        CANCLE_RECORD,// 取消录音
    }


    /**
     * Called from onTouchEvent: start on a press of the record image in PREPARE_RECORD, and
     * complete or cancel on release.
     */
    public interface OnRecordStatusListener {
        void onRecordCancle();
        void onRecordComplete();
        void onRecordStart();
    }
}
