/*
 * A ViewPager whose height is forced to the measured height of the child view recorded for the
 * current position, and which never intercepts touches. Swipe paging is off until
 * setScrollble(true) is called, because the flag starts false and touch events are then consumed
 * without effect. The height from the last successful child measure is kept in a field and reused
 * on later passes.
 */
package com.solraren.art.work.richengguanli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * 可以适应当前Item的高度的Viewpager
 */
public class NestScrollViewPager extends ViewPager {

    private HashMap<Integer, View> mChildrenViews;

    private int current;//当前Item位置
    private int height;//当前Item高度
    private boolean scrollble;

    protected NestScrollViewPager() {
        super(null);
    }

    public NestScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChildrenViews = new HashMap<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If no child is recorded for the current position, the height from the previous measure
        // is reused; without any such height the pager's own height spec is kept.
        if (mChildrenViews.size() > current) {
            View child = mChildrenViews.get(current);
            // An UNSPECIFIED height lets the child report its full natural height rather than one
            // limited by the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }

        if (height > 0) {
            // EXACTLY makes ViewPager take that height regardless of the height spec its parent
            // passed in.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //滑动冲突会出现item内某个滑动控件无法滑动的问题，可自行加一个ontouch事件进行控制
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false on every event leaves whole gestures to the children; the pager only
        // gets events that no child consumes.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims the event so it goes no further, yet the pager does not page.
        if (!scrollble)
            return true;
        return super.onTouchEvent(ev);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
