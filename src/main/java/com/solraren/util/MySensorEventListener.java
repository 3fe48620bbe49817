/*
 * Turns accelerometer readings into a one-shot bus event: the first reading with any axis past the
 * threshold posts an EventConstant with code 137 and sets isShake, and later shakes are ignored
 * until setShake(false) rearms it.
 */
package com.solraren.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.solraren.action.EventConstant;
import com.solraren.bus.BusProvider;

/**
 * 摇一摇：加速度超过阈值时发出事件137（保存正文），直到 setShake(false) 前不再重复发出
 */
public class MySensorEventListener implements SensorEventListener {
    /**
     * Accelerometer values are in m/s² and include gravity (about 9.8), so a phone lying still
     * stays below 17 on every axis.
     */
    private static final float SHAKE_THRESHOLD = 17f;
    private boolean isShake = false;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float[] values = event.values;
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            if (!isShake) {
                isShake = true;
                BusProvider.getInstance().post(new EventConstant(137));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }
}
