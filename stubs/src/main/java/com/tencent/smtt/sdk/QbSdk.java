// Stand-in for the Tencent X5 (TBS) web core's QbSdk, which downloads and starts the X5 core. No X5
// core can be had here: the platform WebView is the web core (com.tencent.smtt.sdk.WebView is a
// subclass of it). Initialising reports that the core is ready and that the X5 view core is not in
// use (onViewInitFinished(false), X5's answer when it falls back to the system WebView).
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
  private static boolean coreInited;
  private static final Map<String, Object> settings = new HashMap<>();

  public interface PreInitCallback {
    void onCoreInitFinished();

    void onViewInitFinished(boolean isX5Core);
  }

  public static boolean isTbsCoreInited() {
    return coreInited;
  }

  public static void preInit(Context context, PreInitCallback callback) {
    init(callback);
  }

  public static void initTbsSettings(Map<String, Object> map) {
    settings.putAll(map);
  }

  public static void initX5Environment(Context context, PreInitCallback callback) {
    init(callback);
  }

  private static void init(PreInitCallback callback) {
    coreInited = true;
    if (callback != null) {
      callback.onCoreInitFinished();
      callback.onViewInitFinished(false);
    }
  }
}
