// Stand-in for the Tencent X5 (TBS) web core's ValueCallback. The X5 WebView here is the platform
// WebView, so X5's callback is the platform's callback type (usable with evaluateJavascript etc.).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
