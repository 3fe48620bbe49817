// Stand-in for the Baidu TTS SDK's MD5 tool, which the app uses only to checksum files for upload
// and download. It computes the real MD5 of the file's bytes (java.security.MessageDigest), as
// 32 lower-case hex digits. A file that can't be read throws (unchecked), which the app's callers
// catch around the call.
package com.baidu.tts.tools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
  private static final MD5 INSTANCE = new MD5();

  public static MD5 getInstance() {
    return INSTANCE;
  }

  public String getFileMd5(String filePath) {
    try (InputStream in = new FileInputStream(filePath)) {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        digest.update(buffer, 0, n);
      }
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest()) {
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (IOException | NoSuchAlgorithmException e) {
      throw new IllegalStateException("cannot read " + filePath, e);
    }
  }
}
