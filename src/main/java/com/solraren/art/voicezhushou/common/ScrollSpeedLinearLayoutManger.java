/*
 * A vertical LinearLayoutManager whose smooth scrolls move at a settable rate in milliseconds per
 * pixel, 0.3 by default; setSpeedSlow scales that rate by screen density.
 */
package com.solraren.art.voicezhushou.common;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可调平滑滚动速度的 LinearLayoutManager，对话列表滚到新消息时用较慢的速度。
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /** 每像素的毫秒数，越大越慢 */
    private float mMillisPerPixel = 0.3f;
    private final Context mContext;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call and reads mMillisPerPixel, so a speed change
        // applies to later scrolls.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return mMillisPerPixel;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Example: a density of 3 gives 0.9 ms per pixel, three times slower than the default of 0.3.
     */
    public void setSpeedSlow() {
        // 按屏幕密度换算，约 0.3ms 每 dp
        mMillisPerPixel = mContext.getResources().getDisplayMetrics().density * 0.3f;
    }
}
