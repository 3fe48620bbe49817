// Stand-in for the music service's (com.ralreno.migurun's server's) side of its DES protocol:
// bodies, answers and the Authorization header travel as upper-case hex of DES/ECB/PKCS5 over UTF-8,
// under the key the client's DesUtils uses.
package stubs.musicserver;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class MusicDes {
  private static final String KEY = "MiGuRun8";
  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  private final SecretKey key;

  MusicDes() {
    try {
      key = SecretKeyFactory.getInstance("DES")
          .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  String encrypt(String text) throws Exception {
    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, key);
    byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    char[] out = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
      out[2 * i + 1] = HEX[bytes[i] & 0xF];
    }
    return new String(out);
  }

  /** The plain text, or an exception when the text is not hex of this key's DES. */
  String decrypt(String hex) throws Exception {
    String s = hex.trim();
    if (s.isEmpty() || s.length() % 2 != 0) {
      throw new IllegalArgumentException("not DES hex");
    }
    byte[] bytes = new byte[s.length() / 2];
    for (int i = 0; i < bytes.length; i++) {
      int hi = Character.digit(s.charAt(2 * i), 16);
      int lo = Character.digit(s.charAt(2 * i + 1), 16);
      if (hi < 0 || lo < 0) {
        throw new IllegalArgumentException("not DES hex");
      }
      bytes[i] = (byte) ((hi << 4) | lo);
    }
    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    cipher.init(Cipher.DECRYPT_MODE, key);
    return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
  }
}
