// Stand-in for the Tencent X5 (TBS) web core's ConsoleMessage: a page's console message, as the
// platform WebView underneath reports it (see com.tencent.smtt.sdk.WebChromeClient).
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {
  String message();

  String sourceId();

  int lineNumber();
}
