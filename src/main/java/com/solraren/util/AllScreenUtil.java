/*
 * Answers navigation-bar questions three ways: from the system bool config with a property
 * override, from the decor view's visible children, and from screen height differences. A missing
 * resource gives false or 0 instead of an error.
 */
package com.solraren.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 全面屏与虚拟导航栏的判断
 */
public class AllScreenUtil {

    /**
     * 设备是否有虚拟导航栏（系统配置）
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the platform has no such resource, which leaves the answer
        // false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is not public API, so it is reached by reflection, and any failure
            // keeps the config value.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Object value = systemPropertiesClass.getMethod("get", String.class).invoke(null, "qemu.hw.mainkeys");
            // Only "1" and "0" change the result; any other value keeps the config result.
            if ("1".equals(value)) {
                hasNavigationBar = false;
            } else if ("0".equals(value)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // the system setting above stands
        }
        return hasNavigationBar;
    }

    /**
     * 导航栏当前是否显示在屏幕上
     */
    public static boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            // Only direct children of the decor view are checked, and only those that have an id
            // and are visible.
            if (child.getId() != View.NO_ID && child.getVisibility() == View.VISIBLE) {
                try {
                    // getResourceEntryName throws for ids that have no resource name, and those
                    // children are skipped.
                    if ("navigationBarBackground".equals(activity.getResources().getResourceEntryName(child.getId()))) {
                        return true;
                    }
                } catch (Resources.NotFoundException e) {
                    // not a named view
                }
            }
        }
        return false;
    }

    /**
     * 导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // In pixels, and 0 when the dimension is not defined. The value is the configured height
        // whether or not the bar is showing.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 虚拟按键的高度：屏幕真实高度减去可用高度
     */
    public static int getHasVirtualKey(Context context) {
        // Example: a real height of 2340 px and a usable height of 2210 px give 130. When the two
        // heights match, it gives 0.
        return getRealHight(context) - getDisplayHeight(context);
    }

    /**
     * 屏幕真实高度（含导航栏）
     */
    public static int getRealHight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics exists from API 17; below that, getMetrics gives the usable size instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    private static int getDisplayHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.y;
    }
}
