/*
 * Base bridge that keeps the Context and X5WebView given at construction in final fields for
 * subclasses; goBack acts only when that Context is an Activity and otherwise returns without
 * doing anything.
 */
package com.solraren.art.commonmodule;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.solraren.util.X5WebView;

/**
 * 网页与应用之间的JS接口（注册名 "Android"）的公共部分，各页面的接口继承它
 */
public class JsX5Api {
    protected final Context mContext;
    protected final X5WebView mWebView;

    public JsX5Api(Context context, X5WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * 网页返回：网页有历史时后退一页，否则关闭所在页面
     */
    @JavascriptInterface
    public void goBack() {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;
        // Work is posted to the UI thread because JavaScript interface calls arrive on another
        // thread, and the web view and activity must be touched on their own.
        activity.runOnUiThread(() -> {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                activity.finish();
            }
        });
    }
}
