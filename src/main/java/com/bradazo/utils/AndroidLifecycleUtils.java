package com.bradazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 判断界面是否还在，已关闭的Activity不再加载图片
 */
public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        if (context == null) {
            return true;
        }
        if (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return canLoadImage((Activity) context);
        }
        return true;
    }

    public static boolean canLoadImage(Activity activity) {
        if (activity == null) {
            return true;
        }
        return !activity.isDestroyed() && !activity.isFinishing();
    }
}
