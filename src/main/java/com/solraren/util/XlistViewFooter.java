/*
 * List footer that switches between a text hint and a progress indicator and resizes its content
 * view to collapse, reveal or offset itself. setState picks what is visible, while
 * setBottomMargin, hide and show edit mContentView's layout params in place and reapply them.
 */
package com.solraren.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.saitron.art.R;

/**
 * 底部加载更多
 */
public class XlistViewFooter extends LinearLayout {
    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;


    /**
     * 1：拖动加载，2：正在加载，其他：点击加载
     */
    public void setState(int state) {
        // Both are first made INVISIBLE, which keeps their space, so only the chosen one ends up
        // visible and the footer's size does not jump between states.
        mHintView.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(INVISIBLE);
        mHintView.setVisibility(INVISIBLE);
        if (state == 1) {
            mHintView.setVisibility(VISIBLE);
            mHintView.setText(R.string.pull_to_refresh_pull_label);
        } else if (state == 2) {
            mProgressBar.setVisibility(VISIBLE);
        } else {
            mHintView.setVisibility(VISIBLE);
            mHintView.setText(R.string.pull_to_refresh_tap_label);
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, leaving the margin unchanged.
        if (height < 0) return;
        // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so
        // mContentView's parent must supply that type.
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        // Height 0 collapses the content while the footer stays in the list; show() restores
        // WRAP_CONTENT.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView
                .getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    protected XlistViewFooter() {
        super(null);
    }

    public XlistViewFooter(Context context) {
        super(context);
    }

    public XlistViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
