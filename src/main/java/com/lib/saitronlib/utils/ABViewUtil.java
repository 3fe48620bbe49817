/*
 * Measures the natural width of a view before it has been laid out.
 */
package com.lib.saitronlib.utils;

import android.view.View;

/**
 * View相关工具类
 */
public class ABViewUtil {

    /**
     * 在View尚未布局时测量其宽度（不限制大小）
     */
    public static int getViewMeasuredWidth(View view) {
        // UNSPECIFIED lets the view report its full wanted width; the size 0 is ignored in this
        // mode.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
