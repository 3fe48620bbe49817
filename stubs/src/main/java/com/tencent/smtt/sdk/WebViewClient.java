// Stand-in for the Tencent X5 (TBS) web core's WebViewClient. No X5 core can be had here: the X5
// WebView is the platform WebView, and this client is handed to it through a platform
// android.webkit.WebViewClient that passes each real page event on to the X5-typed methods below.
// Their defaults do what the platform's do (let the page load, no-ops for the notifications).
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebViewClient {

  public void onPageStarted(WebView view, String url, Bitmap favicon) {
  }

  public void onPageFinished(WebView view, String url) {
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return false;
  }

  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return shouldOverrideUrlLoading(view, request.getUrl().toString());
  }

  android.webkit.WebViewClient toPlatform(final WebView x5View) {
    final WebViewClient x5 = this;
    return new android.webkit.WebViewClient() {
      @Override
      public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        x5.onPageStarted(x5View, url, favicon);
      }

      @Override
      public void onPageFinished(android.webkit.WebView view, String url) {
        x5.onPageFinished(x5View, url);
      }

      @SuppressWarnings("deprecation")
      @Override
      public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return x5.shouldOverrideUrlLoading(x5View, url);
      }

      @Override
      public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
          final android.webkit.WebResourceRequest request) {
        return x5.shouldOverrideUrlLoading(x5View, new WebResourceRequest() {
          @Override
          public Uri getUrl() {
            return request.getUrl();
          }
        });
      }
    };
  }
}
