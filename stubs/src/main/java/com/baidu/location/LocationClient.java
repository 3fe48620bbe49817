// Stand-in for the Baidu Location SDK's client. The real one locates through Baidu's native library
// and servers (GPS, cell and Wi-Fi); no location source can be had here. After start() each listener
// receives one result on the main thread: the location set in the system property
// "baidu.location" as "latitude,longitude[,address]" if there is one, otherwise a "no fix" result
// (Baidu's 4.9E-324 coordinates, no address).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
  private static final double NO_FIX = Double.MIN_VALUE;
  private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private boolean started;

  public LocationClient(Context context) {
  }

  public void registerLocationListener(BDAbstractLocationListener listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unRegisterLocationListener(BDAbstractLocationListener listener) {
    listeners.remove(listener);
  }

  public boolean isStarted() {
    return started;
  }

  public void start() {
    if (started) {
      return;
    }
    started = true;
    requestLocation();
  }

  public void stop() {
    started = false;
  }

  /** Delivers one result to the registered listeners while the client is started. */
  public int requestLocation() {
    if (!started) {
      return 1;
    }
    final BDLocation location = currentLocation();
    handler.post(() -> {
      if (!started) {
        return;
      }
      for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
        listener.onReceiveLocation(location);
      }
    });
    return 0;
  }

  private static BDLocation currentLocation() {
    String setting = System.getProperty("baidu.location");
    if (setting != null) {
      String[] parts = setting.split(",", 3);
      try {
        return new BDLocation(Double.parseDouble(parts[0].trim()),
            Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : null);
      } catch (RuntimeException e) {
        // A malformed setting gives no fix.
      }
    }
    return new BDLocation(NO_FIX, NO_FIX, null);
  }
}
