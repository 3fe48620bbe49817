// Stand-in for xUtils 2's MimeTypeUtils (com.lidroid.xutils, not served by Maven Central here). It
// really maps a file name's extension to its MIME type: first its own table of common document,
// image, audio and video types, then the platform's MimeTypeMap; "application/octet-stream" for an
// unknown extension.
package com.lidroid.xutils.util;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MimeTypeUtils {
  private static final Map<String, String> TYPES = new HashMap<>();

  static {
    TYPES.put("doc", "application/msword");
    TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    TYPES.put("xls", "application/vnd.ms-excel");
    TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    TYPES.put("ppt", "application/vnd.ms-powerpoint");
    TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    TYPES.put("pdf", "application/pdf");
    TYPES.put("txt", "text/plain");
    TYPES.put("html", "text/html");
    TYPES.put("htm", "text/html");
    TYPES.put("xml", "text/xml");
    TYPES.put("jpg", "image/jpeg");
    TYPES.put("jpeg", "image/jpeg");
    TYPES.put("png", "image/png");
    TYPES.put("gif", "image/gif");
    TYPES.put("bmp", "image/bmp");
    TYPES.put("amr", "audio/amr");
    TYPES.put("mp3", "audio/mpeg");
    TYPES.put("wav", "audio/x-wav");
    TYPES.put("mp4", "video/mp4");
    TYPES.put("zip", "application/zip");
    TYPES.put("rar", "application/x-rar-compressed");
    TYPES.put("apk", "application/vnd.android.package-archive");
  }

  public static String getMimeType(String fileName) {
    String name = fileName == null ? "" : fileName;
    int dot = name.lastIndexOf('.');
    String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    String type = TYPES.get(extension);
    if (type == null && !extension.isEmpty()) {
      type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
    return type != null ? type : "application/octet-stream";
  }
}
