// Stand-in for Baidu Mobile Statistics (Mtj), which sends usage data to Baidu's servers; they can't
// be reached here (and would get no traffic from this build). It keeps the settings the app gives
// and writes each event to the log instead of sending it.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {
  private static final String TAG = "StatService";
  private static boolean debugOn;
  private static String appVersionName;
  private static final Map<String, String> userProperty = new HashMap<>();

  public static void setDebugOn(boolean on) {
    debugOn = on;
  }

  public static void setUserProperty(Context context, Map<String, String> property) {
    userProperty.clear();
    userProperty.putAll(property);
  }

  public static void setAppVersionName(Context context, String versionName) {
    appVersionName = versionName;
  }

  public static void autoTrace(Context context, boolean autoTrack, boolean autoFragment) {
  }

  public static void onEvent(Context context, String eventId, String label) {
    Log.i(TAG, "event " + eventId + " " + label + " (version " + appVersionName + ")");
  }
}
