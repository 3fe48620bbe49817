/*
 * Builds a JavaScript call from a function name and string arguments and runs it in an X5 WebView
 * on that view's UI thread, discarding any result.
 */
package com.solraren.util;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 调用网页中的JS方法
 */
public class JsUtil {

    /**
     * webView 是应用中的任一X5网页控件（X5WebView、ScrollWebView）。
     * 在主线程调用 webView 中的 jsMethod，params 依次作为字符串参数，
     * 如 ("setAddress", [a, b]) 执行 setAddress('a','b')
     */
    public static void sendDataToJs(WebView webView, String jsMethod, List<String> params) {
        if (webView == null || jsMethod == null || jsMethod.length() == 0) {
            return;
        }
        StringBuilder script = new StringBuilder(jsMethod).append('(');
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                if (i > 0) {
                    script.append(',');
                }
                String param = params.get(i);
                // fastjson quotes and escapes each value as a JSON string, so ("f", ["a", null])
                // builds f("a",null); a null list builds f().
                script.append(param == null ? "null" : JSON.toJSONString(param));
            }
        }
        script.append(')');
        final String js = script.toString();
        webView.post(() -> webView.evaluateJavascript(js, null));
    }
}
