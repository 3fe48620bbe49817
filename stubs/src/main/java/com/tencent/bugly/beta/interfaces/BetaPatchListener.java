// Stand-in for Tencent Bugly's hot-fix patch listener (see com.tencent.bugly.beta.Beta: with no
// patch server here, no event is ever delivered).
package com.tencent.bugly.beta.interfaces;

public interface BetaPatchListener {
  void onPatchReceived(String patchFileUrl);

  void onDownloadReceived(long savedLength, long totalLength);

  void onDownloadSuccess(String msg);

  void onDownloadFailure(String msg);

  void onApplySuccess(String msg);

  void onApplyFailure(String msg);

  void onPatchRollback();
}
