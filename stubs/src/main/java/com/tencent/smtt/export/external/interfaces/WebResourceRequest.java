// Stand-in for the Tencent X5 (TBS) web core's WebResourceRequest: the platform WebView's request
// seen through X5's type (see com.tencent.smtt.sdk.WebViewClient).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
  Uri getUrl();
}
