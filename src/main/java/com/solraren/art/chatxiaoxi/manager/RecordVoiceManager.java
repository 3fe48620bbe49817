/*
 * A lazily created singleton, made once under a synchronized getInstance, holds one click
 * listener: putListener replaces it, getListener returns it, and it is null until first set.
 */
package com.solraren.art.chatxiaoxi.manager;

import android.view.View;

/**
 * 记住当前正在播放语音的那个点击监听，同一时间只有一条语音在播放：
 * 新的语音开始前先取出它并停止。
 */
public class RecordVoiceManager {
    private static RecordVoiceManager sInstance;

    private View.OnClickListener mListener;

    private RecordVoiceManager() {
    }

    public static synchronized RecordVoiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecordVoiceManager();
        }
        return sInstance;
    }

    public View.OnClickListener getListener() {
        return mListener;
    }

    public void putListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
