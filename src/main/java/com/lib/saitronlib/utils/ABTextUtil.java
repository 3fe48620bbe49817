/*
 * Converts between dp and px using the display density of the context's resources, rounding by
 * adding 0.5 before truncating to int.
 */
package com.lib.saitronlib.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class ABTextUtil {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
