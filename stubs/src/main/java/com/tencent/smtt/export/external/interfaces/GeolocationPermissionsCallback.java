// Stand-in for the Tencent X5 (TBS) web core's GeolocationPermissionsCallback: answers the
// platform WebView's geolocation prompt (see com.tencent.smtt.sdk.WebChromeClient).
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
  void invoke(String origin, boolean allow, boolean retain);
}
