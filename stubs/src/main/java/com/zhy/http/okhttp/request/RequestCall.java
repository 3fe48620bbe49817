// Stand-in for okhttputils' request call (see com.zhy.http.okhttp.OkHttpUtils): runs the request on
// OkHttp's threads and hands the outcome to the callback (a non-2xx answer is an error).
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
  private final Request request;
  private final int id = 0;

  public RequestCall(Request request) {
    this.request = request;
  }

  /**
   * Callbacks here always get id 0 and never onBefore or onAfter; okhttputils passes the builder's
   * id and calls both around each request.
   */
  public <T> void execute(final Callback<T> callback) {
    final Handler delivery = OkHttpUtils.getInstance().getDelivery();
    Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
    call.enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        delivery.post(() -> callback.onError(call, e, id));
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          if (!response.isSuccessful()) {
            IOException e = new IOException("request failed, response code is " + response.code());
            delivery.post(() -> callback.onError(call, e, id));
            return;
          }
          T result = callback.parseNetworkResponse(response, id);
          delivery.post(() -> callback.onResponse(result, id));
        } catch (Exception e) {
          delivery.post(() -> callback.onError(call, e, id));
        } finally {
          response.close();
        }
      }
    });
  }
}
