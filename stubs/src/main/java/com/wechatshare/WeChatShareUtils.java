// Stand-in for the app's WeChat share helper, which is not in the first commit (the WeChat share
// SDK can't be had here). It shares the file the platform way: an ACTION_SEND intent with the file
// (through the app's FileProvider, authority com.solraren.art.fileProvider) addressed to WeChat;
// if WeChat is not installed it says so in a toast.
package com.wechatshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class WeChatShareUtils {
  private static final String WECHAT_PACKAGE = "com.tencent.mm";
  private static final String AUTHORITY = "com.solraren.art.fileProvider";

  public static void shareFileToWeChat(Activity activity, String filePath) {
    File file = new File(filePath);
    if (!file.exists()) {
      Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
      return;
    }
    Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType(mimeType != null ? mimeType : "*/*");
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setPackage(WECHAT_PACKAGE);
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
    }
  }
}
