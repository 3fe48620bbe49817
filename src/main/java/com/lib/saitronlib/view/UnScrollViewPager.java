/*
 * A ViewPager whose swipe paging can be switched off at runtime; while it is off, the pager
 * neither intercepts nor consumes touches, so children still receive them.
 */
package com.lib.saitronlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以禁止手势左右滑动的ViewPager：setNoScroll(true)后只能通过setCurrentItem切换页面
 */
public class UnScrollViewPager extends ViewPager {

    /**
     * Read on every touch event, so changes take effect with the next touch.
     */
    private boolean noScroll = false;

    public UnScrollViewPager(Context context) {
        super(context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false means the pager does not consume the touch, so no drag is started.
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not intercepting lets child views get the whole gesture, including horizontal moves.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
