/*
 * Compares the class name of the top activity in the most recent task with the given activity's
 * class. It returns false for null input, a missing ActivityManager or no task.
 */
package com.solraren.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Activity 相关工具
 */
public class ActivityUtils {

    /**
     * 该Activity是否位于前台（最近任务的栈顶）
     */
    public static boolean isForeground(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // Any instance of the same class matches, not only this object.
            return cpn != null && activity.getClass().getName().equals(cpn.getClassName());
        }
        return false;
    }
}
