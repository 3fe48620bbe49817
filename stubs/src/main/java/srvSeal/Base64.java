// Stand-in for the document-engine vendor's Base64 helper (srvSeal). It is a real Base64 (RFC 4648,
// standard alphabet, padded, no line breaks) over java.util.Base64.
package srvSeal;

public class Base64 {

  public static String encodeToString(byte[] data) {
    return java.util.Base64.getEncoder().encodeToString(data);
  }

  public static byte[] decode(String text) {
    return java.util.Base64.getMimeDecoder().decode(text);
  }
}
