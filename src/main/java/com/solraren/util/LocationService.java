/*
 * Wraps a single Baidu LocationClient that any number of listeners share: callers register
 * listeners and then start or stop the one client, and start and stop are guarded by a lock and by
 * isStarted so repeated calls do nothing.
 */
package com.solraren.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位服务的封装：一个LocationClient，多个监听
 */
public class LocationService {
    private final LocationClient client;
    private final Object objLock = new Object();

    public LocationService(Context context) {
        synchronized (objLock) {
            // The application context is used when available, so the client does not keep the
            // passed-in activity or service alive.
            client = new LocationClient(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
