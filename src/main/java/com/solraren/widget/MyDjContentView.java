/*
 * Extends the document view so that each tap on the document is reported to outside code. Every
 * touch still goes to the parent view first, and the down position is remembered. On release, the
 * event and the straight-line distance from down to up are passed to the registered callback.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.caltemex.showpdf.DJContentView;

/**
 * 点聚文档控件，加上点击事件的外部回调：每次点击（抬起）时把事件和按下到抬起的距离交给 OnExternalEvent，
 * 由调用方根据 currNodeName（引擎记录的当前节点）决定如何编辑。
 */
public class MyDjContentView extends DJContentView {
    private OnExternalEvent onExternalEvent;
    private float downX;
    private float downY;

    public MyDjContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExternalEvent(OnExternalEvent onExternalEvent) {
        this.onExternalEvent = onExternalEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent handles the event first, and its return value is passed back unchanged, so
        // the callback never alters what the view consumes.
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && onExternalEvent != null) {
            // This is the Euclidean distance from the last down point: down at (10, 10) and up at
            // (13, 14) gives 5. With no callback set, a release is ignored.
            double distance = Math.hypot(event.getX() - downX, event.getY() - downY);
            onExternalEvent.onEvent(event, distance);
        }
        return handled;
    }

    /**
     * 文档上的点击
     */
    public interface OnExternalEvent {
        void onEvent(MotionEvent event, double distance);
    }
}
