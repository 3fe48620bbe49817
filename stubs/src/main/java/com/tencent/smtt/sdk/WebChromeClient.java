// Stand-in for the Tencent X5 (TBS) web core's WebChromeClient. No X5 core can be had here: the X5
// WebView is the platform WebView, and this client is handed to it through a platform
// android.webkit.WebChromeClient that passes each real event (progress, console, icon,
// geolocation prompt) on to the X5-typed methods below. Their defaults do what the platform's do.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public class WebChromeClient {

  public void onProgressChanged(WebView view, int newProgress) {
  }

  /** False lets the platform log the message, as it does by default. */
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    return false;
  }

  public void onReceivedIcon(WebView view, Bitmap icon) {
  }

  public void onGeolocationPermissionsShowPrompt(String origin,
      GeolocationPermissionsCallback callback) {
  }

  public void onGeolocationPermissionsHidePrompt() {
  }

  android.webkit.WebChromeClient toPlatform(final WebView x5View) {
    final WebChromeClient x5 = this;
    return new android.webkit.WebChromeClient() {
      @Override
      public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        x5.onProgressChanged(x5View, newProgress);
      }

      @Override
      public boolean onConsoleMessage(final android.webkit.ConsoleMessage message) {
        return x5.onConsoleMessage(new ConsoleMessage() {
          @Override
          public String message() {
            return message.message();
          }

          @Override
          public String sourceId() {
            return message.sourceId();
          }

          @Override
          public int lineNumber() {
            return message.lineNumber();
          }
        });
      }

      @Override
      public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
        x5.onReceivedIcon(x5View, icon);
      }

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin,
          final android.webkit.GeolocationPermissions.Callback callback) {
        x5.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
          @Override
          public void invoke(String o, boolean allow, boolean retain) {
            callback.invoke(o, allow, retain);
          }
        });
      }

      @Override
      public void onGeolocationPermissionsHidePrompt() {
        x5.onGeolocationPermissionsHidePrompt();
      }
    };
  }
}
