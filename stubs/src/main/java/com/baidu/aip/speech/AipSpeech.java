// Stand-in for the Baidu AI (AIP) Java SDK's speech client. Recognition runs on Baidu's servers
// with the app's keys; no such server can be reached here. As the voice assistant's stand-in does
// (com.iflytek.aiui.AIUIAgent), asr() hears a recording that holds text (UTF-8) as that text and
// answers in the SDK's form ({"err_no": 0, "result": [text]}); any other recording is answered
// with the service's "speech quality" error (3301), and a file it cannot read with the SDK's error
// reply ({"error_code", "error_msg"}). The caller reports both errors as a failed conversion.
package com.baidu.aip.speech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public class AipSpeech {
  private int connectionTimeoutInMillis;
  private int socketTimeoutInMillis;

  public AipSpeech(String appId, String apiKey, String secretKey) {
  }

  public void setConnectionTimeoutInMillis(int millis) {
    this.connectionTimeoutInMillis = millis;
  }

  public void setSocketTimeoutInMillis(int millis) {
    this.socketTimeoutInMillis = millis;
  }

  public JSONObject asr(String path, String format, int rate, HashMap<String, Object> options) {
    JSONObject reply = new JSONObject();
    try {
      byte[] audio;
      try {
        audio = Files.readAllBytes(Paths.get(path));
      } catch (IOException e) {
        reply.put("error_code", "SDK108");
        reply.put("error_msg", "file read error: " + path);
        return reply;
      }
      String text = heard(audio);
      if (text.isEmpty()) {
        reply.put("err_no", 3301);
        reply.put("err_msg", "speech quality error.");
        return reply;
      }
      reply.put("err_no", 0);
      reply.put("err_msg", "success.");
      reply.put("result", new JSONArray().put(text));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return reply;
  }

  /** The text a recording holds, or "" when it holds none. */
  private static String heard(byte[] audio) {
    try {
      return StandardCharsets.UTF_8.newDecoder()
          .onMalformedInput(CodingErrorAction.REPORT)
          .onUnmappableCharacter(CodingErrorAction.REPORT)
          .decode(ByteBuffer.wrap(audio)).toString().trim();
    } catch (CharacterCodingException e) {
      return "";
    }
  }
}
