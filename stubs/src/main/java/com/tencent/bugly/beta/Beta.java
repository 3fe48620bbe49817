// Stand-in for Tencent Bugly's Beta (upgrade and Tinker hot-fix), which fetches patches from
// Tencent's servers; they can't be reached here. It holds the app's switches and listener; no
// patch is ever received, so the listener is never called and nothing is installed.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {
  public static boolean enableHotfix;
  public static boolean canAutoDownloadPatch;
  public static boolean canAutoPatch;
  public static boolean canNotifyUserRestart;
  public static BetaPatchListener betaPatchListener;
  public static String strNotificationDownloading = "正在下载";

  /** Tinker loads patches at start; with no patch source there is nothing to load. */
  public static void installTinker() {
  }
}
