/*
 * Extends CountDownTimer so callers get tick and finish events through one listener instead of
 * subclassing; starting and cancelling come from CountDownTimer. The listener is a single field
 * that each callback reads, so setting a new one replaces the old, and removing it silences later
 * events while the timer keeps running.
 */
package com.lib.saitronlib.utils;

import android.os.CountDownTimer;

/**
 * 倒计时工具：每个间隔回调onTick，结束时回调onOver
 */
public class TimeCountUtil extends CountDownTimer {

    /**
     * Only one listener is held; it may be null, in which case callbacks do nothing.
     */
    private OnCountDownOverListener mListener;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 回调间隔（毫秒）
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            // millisUntilFinished is passed through unchanged from CountDownTimer.
            mListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            // The timer's finish is reported to the listener as onOver.
            mListener.onOver();
        }
    }

    public void setOnCountDownOverListener(OnCountDownOverListener listener) {
        this.mListener = listener;
    }

    public void removeOnCountDownOverListener() {
        this.mListener = null;
    }

    public interface OnCountDownOverListener {
        void onTick(long millisUntilFinished);

        void onOver();
    }
}
