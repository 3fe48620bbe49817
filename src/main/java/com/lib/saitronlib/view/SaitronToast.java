/*
 * Shows a short Toast near the top of the screen, centred horizontally, instead of at the default
 * position.
 */
package com.lib.saitronlib.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 显示在屏幕顶部的Toast
 */
public class SaitronToast {

    public static void showTopToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The offset is 80 dp converted to pixels; at density 2 it is 160 px below the top.
        int yOffset = (int) (context.getResources().getDisplayMetrics().density * 80);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        toast.show();
    }
}
