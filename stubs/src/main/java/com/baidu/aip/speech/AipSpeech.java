// Stand-in for the Baidu AI (AIP) Java SDK's speech client. Recognition runs on Baidu's servers
// with the app's keys; no such server can be reached here, so asr() sends nothing and answers with
// an error reply in the SDK's form ({"error_code", "error_msg"}), which the caller reports as a
// failed conversion.
package com.baidu.aip.speech;

import org.json.JSONException;
import org.json.JSONObject;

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
      reply.put("error_code", "SERVICE_UNREACHABLE");
      reply.put("error_msg", "speech recognition service not reachable");
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return reply;
  }
}
