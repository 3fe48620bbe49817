/*
 * Full overlay with a centred spinning progress bar; because it is clickable, it consumes taps so
 * the views it covers cannot be touched while it shows.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中遮罩：盖住内容区域，中间一个转圈进度条
 */
public class CustomDownLoadMaskView extends FrameLayout {

    public CustomDownLoadMaskView(Context context) {
        this(context, null);
    }

    public CustomDownLoadMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        ProgressBar progressBar = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(progressBar, params);
    }
}
