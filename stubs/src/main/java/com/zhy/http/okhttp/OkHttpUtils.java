// Stand-in for okhttputils (com.zhy, not served by Maven Central here). It does the real request
// over OkHttp 3: the builders make an okhttp3.Request, the call runs on OkHttp's threads, and the
// callback's parse step runs there too, while onResponse / onError are delivered on the main
// thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
  private static volatile OkHttpUtils instance;
  private final OkHttpClient client;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private OkHttpUtils(OkHttpClient client) {
    this.client = client;
  }

  public static OkHttpUtils getInstance() {
    if (instance == null) {
      synchronized (OkHttpUtils.class) {
        if (instance == null) {
          instance = new OkHttpUtils(new OkHttpClient());
        }
      }
    }
    return instance;
  }

  public static PostStringBuilder postString() {
    return new PostStringBuilder();
  }

  public OkHttpClient getOkHttpClient() {
    return client;
  }

  public Handler getDelivery() {
    return mainHandler;
  }
}
