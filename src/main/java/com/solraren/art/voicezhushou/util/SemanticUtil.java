/*
 * Builds a JSON string shaped like a semantic result, with rc, service, answer text and semantic
 * and data maps, and returns null if building it fails.
 */
package com.solraren.art.voicezhushou.util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SemanticUtil {
    /**
     * 构造返回结果
     *
     * @param rc 返回码
     * @param service 服务名称
     * @param text 文字
     */
    public static String fakeSemanticResult(int rc, String service,
                                            String text, Map<String, String> semanticMap, Map<String, String> dataMap) {
        try {
            JSONObject data = new JSONObject();
            // A null map is not an error here; it leaves an empty object, so "semantic" and "data"
            // keys are always present.
            if (null != dataMap) {
                for (String key : dataMap.keySet()) {
                    data.put(key, dataMap.get(key));
                }
            }
            JSONObject semantic = new JSONObject();
            if (null != semanticMap) {
                for (String key : semanticMap.keySet()) {
                    semantic.put(key, semanticMap.get(key));
                }
            }
            JSONObject answer = new JSONObject();
            // Example: rc 0, service "weather", text "hi" and both maps null give a result with
            // "rc":0, "answer":{"text":"hi"}, "service":"weather", "semantic":{} and "data":{}.
            answer.put("text", text);

            JSONObject result = new JSONObject();
            result.put("rc", rc);
            result.put("answer", answer);
            result.put("service", service);
            result.put("semantic", semantic);
            result.put("data", data);
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
