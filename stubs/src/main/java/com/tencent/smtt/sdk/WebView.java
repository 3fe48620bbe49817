// Stand-in for the Tencent X5 (TBS) web core's WebView. No X5 core can be had here, so this is the
// platform android.webkit.WebView itself (a subclass): pages really load in the platform engine.
// The X5 types the app hands it (WebSettings, WebViewClient, WebChromeClient) are mapped onto the
// platform's, so the app's overrides are called for the platform's real page events.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
  private WebSettings x5Settings;

  public WebView(Context context) {
    super(context);
  }

  public WebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** The platform settings of this view, seen through X5's WebSettings type. */
  @Override
  public WebSettings getSettings() {
    android.webkit.WebSettings platform = super.getSettings();
    if (x5Settings == null && platform != null) {
      x5Settings = new WebSettings(platform);
    }
    return x5Settings;
  }

  public void setWebViewClient(WebViewClient client) {
    super.setWebViewClient(client == null ? null : client.toPlatform(this));
  }

  public void setWebChromeClient(WebChromeClient client) {
    super.setWebChromeClient(client == null ? null : client.toPlatform(this));
  }
}
