/*
 * Detects the soft keyboard opening and closing from the bottom edge this layout receives in
 * onLayout. The first layout records that bottom as the full height and reports -1, and later
 * layouts keep the largest bottom seen. A bottom below the full height reports -3 once per
 * opening. Returning to the full height after an opening reports -2.
 */
package com.caltemex.showpdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 功能：用于监听输入法的打开和关闭
 * 状态值：-1 初始无波动，-3 输入法打开，-2 输入法关闭
 */
public class djLayout extends RelativeLayout {

    private boolean mHasKeybord;
    private boolean mHasInit;
    private int mHeight;
    private byte oldState;
    private onKybdsChangeListener mListener;

    protected djLayout() {
        super(null);
    }

    public djLayout(Context context) {
        super(context);
    }

    public djLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 输入法变更状态监听
     */
    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        //初始状态
        if (!mHasInit) {
            mHasInit = true;
            mHeight = bottom;
            oldState = -1;
            if (null != mListener) {
                // The -1 state is sent only on the first layout, so a listener set later never
                // receives it.
                mListener.onKeyBoardStateChange(oldState);
            }
        } else {
            // A taller layout becomes the new reference height for the closed state.
            mHeight = mHeight < bottom ? bottom : mHeight;
        }

        //输入法打开
        if (mHasInit && mHeight > bottom) {
            mHasKeybord = true;
            // oldState keeps -3 from repeating while the keyboard stays open and the bottom keeps
            // shifting.
            if (oldState != -3) {
                oldState = -3;
                if (null != mListener) {
                    mListener.onKeyBoardStateChange(oldState);
                }
            }
        }

        //输入法关闭
        if (mHasInit && mHasKeybord && mHeight == bottom) {
            mHasKeybord = false;
            oldState = -2;
            if (null != mListener) {
                mListener.onKeyBoardStateChange(oldState);
            }
        }

    }


    public interface onKybdsChangeListener {
        public void onKeyBoardStateChange(int state);
    }
}
