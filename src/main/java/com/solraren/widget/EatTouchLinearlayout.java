/*
 * A LinearLayout that, while setmEatTouch(true) is in effect, reports every touch event as handled
 * in dispatchTouchEvent, so neither it nor any child receives the gesture.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class EatTouchLinearlayout extends LinearLayout {

    private boolean mEatTouch = false;


    public EatTouchLinearlayout(Context context, AttributeSet set) {
        super(context, set);
    }

    public void setmEatTouch(boolean eatTouch) {
        mEatTouch = eatTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mEatTouch)
            return true;

        return super.dispatchTouchEvent(ev);
    }
}
