/*
 * A TextView whose touch handling depends on the isopen flag. While it is set, the view consumes
 * down and move events, and on release calls the listener to close the menu. While it is clear,
 * those events return false so the touch is left to other views.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * view 的点击事件问题
 *
 */

public class MaskTextView extends AppCompatTextView{


    public interface OnCloseMaskMenuListener {
        void oncloseMaskMenu();
    }

    private OnCloseMaskMenuListener closeMaskMenuListener;

    private boolean isopen;

    protected MaskTextView() {
        super(null);
    }

    public MaskTextView(Context context) {
        super(context);
    }

    public MaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN means this view gets no further events of that gesture.
                return isopen;
            case MotionEvent.ACTION_MOVE:
                return isopen;
            case MotionEvent.ACTION_UP:
                if (isopen) {  //如果打开了则关闭弹出菜单
                    // The listener is optional, and a null listener is skipped.
                    if (closeMaskMenuListener != null)closeMaskMenuListener.oncloseMaskMenu();
                    return true;
                }
                return false;

        }
        // Any other action, such as a cancel, is always reported as handled.
        return true;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public void setCloseMaskMenuListener(OnCloseMaskMenuListener closeMaskMenuListener) {
        this.closeMaskMenuListener = closeMaskMenuListener;
    }
}
