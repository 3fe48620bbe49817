/*
 * Base for one-time guide overlays in an activity: it keeps the activity, its inflater and its
 * decor view for subclasses to add guide views to, fades such views in, and records in SpUtil
 * preferences which guides were already shown, keyed by a string id.
 */
package com.solraren.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.solraren.app.SpUtil;

public abstract class BaseGuideManager {
    protected View mdecorView;
    protected Activity mactivity;
    public LayoutInflater inflater;

    public BaseGuideManager(Activity activity) {
        mactivity = activity;
        inflater = (LayoutInflater) mactivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mdecorView = activity.getWindow().getDecorView();
    }

    protected void showAnim(View view) {
        // Fades from 30% to full opacity over 150 ms; fillAfter keeps the view fully opaque after
        // the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
        alphaAnimation.setDuration(150);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Stays false until setShow stores true for the exact same key.
     */
    public boolean hasShow(String viewId) {
        return SpUtil.getinstance(mactivity).getBoolean(viewId, false);
    }

    protected void setShow(String viewId) {
        SpUtil se = SpUtil.getinstance(mactivity);
        se.putBoolean(viewId, true);
    }

    public enum GuideConstant{
        YUYIN_ZHUSHOU,
        GONGWEN_DETAIL_ACTION_IB,
        GONGWEN_DETAIL_BOTTOM_MENU,
        GONGWEN_DETAIL_YUYIN_QIANPI,
        GONGWEN_DETAIL_LANGDU
    }
}
