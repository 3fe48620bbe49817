package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.saitron.art.R;

public class TransToolbar extends Toolbar {

    public TransToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View statusBarView = findViewById(R.id.v_statusbar);
        if (statusBarView != null) {
            // When the status bar view has no height yet, the toolbar's own height is set to
            // actionBarSize. A toolbar inflated inside a parent gets its layout params only after
            // this call, and then the XML's own height applies.
            if (statusBarView.getHeight() == 0 && getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = (int) getResources().getDimension(R.dimen.actionBarSize);
                setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed, so they reach views beneath the toolbar.
        return false;
    }
}
