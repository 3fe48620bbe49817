// Stand-in for Tencent Bugly (crash reporting, upgrades and hot-fix patches), which reports to and
// fetches from Tencent's servers; they can't be reached here. It keeps what the app sets (app id,
// user id, development-device flag) and reports nothing: no crash upload, no patch is ever offered.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
  private static final String TAG = "Bugly";
  private static String appId;
  private static String userId;
  private static boolean developmentDevice;
  private static boolean debug;

  public static void init(Context context, String appId, boolean isDebug) {
    Bugly.appId = appId;
    Bugly.debug = isDebug;
    Log.i(TAG, "stand-in: no Bugly server here, nothing is reported (app id " + appId + ")");
  }

  public static void setUserId(Context context, String userId) {
    Bugly.userId = userId;
  }

  public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    Bugly.developmentDevice = isDevelopmentDevice;
  }
}
