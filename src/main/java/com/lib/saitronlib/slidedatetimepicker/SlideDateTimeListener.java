/*
 * Picker callback: onDateTimeSet must be implemented, while onDateTimeCancel does nothing unless
 * overridden.
 */
package com.lib.saitronlib.slidedatetimepicker;

import java.util.Date;

/**
 * SlideDateTimePicker的回调：点确定时回调onDateTimeSet，点取消或关闭时回调onDateTimeCancel（可不实现）
 */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
