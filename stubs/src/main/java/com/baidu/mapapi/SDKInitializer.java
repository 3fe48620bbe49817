// Stand-in for the Baidu Map SDK's initialiser, which loads the SDK's native libraries and checks
// its key with Baidu's servers; neither can be had here. It records that initialisation was asked
// for; the app shows no map view.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
  private static boolean initialized;

  public static void initialize(Context context) {
    initialized = true;
  }
}
