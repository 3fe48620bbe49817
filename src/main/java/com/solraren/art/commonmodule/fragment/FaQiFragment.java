/*
 * Shows the launch page of the configured H5 site in an X5WebView and lets that page call back
 * into native code. createView binds the view, sets up the web view and loads the page with the
 * user id and a status-bar margin as query parameters. The page reaches native code through an
 * object exposed as "Android". That object can open CommonH5Activity for a named module or open
 * KaoQinDaKaActivity. onDestroyView stops and destroys the web view before the base class tears
 * down the rest.
 */
package com.solraren.art.commonmodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.work.kaoqin.view.KaoQinDaKaActivity;
import com.solraren.base.BaseFragment;
import com.solraren.base.CoreManager;
import com.solraren.util.X5WebView;
import com.lib.saitronlib.utils.ABTextUtil;
import com.saitron.art.R;
import com.ralreno.migurun.util.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

public class FaQiFragment extends BaseFragment {

    /**
     * Set in initialize and read by createView and both bridge methods, so those rely on
     * initialize having run first.
     */
    private Context mContext;
    @BindView(R.id.webView_faqi)
    X5WebView webViewFaqi;

    public FaQiFragment() {
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getContext();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_faqi_content;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        // Must come first: webViewFaqi stays null until the binding assigns it.
        ButterKnife.bind(this, view);
        int statusBarHeightpx = com.ralreno.migurun.util.Utils.getStatusHeight(mContext);
        ABTextUtil.dip2px(mContext, (int) mContext.getResources().getDimension(R.dimen.actionBarSize));
        // The launch screen is picked by the hash route; userid and margintop are added after it
        // when the URL is loaded.
        String rootURL = CoreManager.requireConfig(mContext).H5_URL + "index.html#/launch";
        String userid = SpUtil.getinstance(mContext).getUserId();
        // Sent to the page as margintop so it can keep its content clear of the status bar.
        int margintop = ABTextUtil.px2dip(mContext, statusBarHeightpx);
        webViewFaqi.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));//webview背景透明
        // This call replaces the transparent colour set just above, so the view ends up with the
        // white resource.
        webViewFaqi.setBackgroundResource(R.color.white);
        // JavaScript must be on for the page to run and to call the "Android" bridge.
        webViewFaqi.getSettings().setJavaScriptEnabled(true);
        webViewFaqi.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewFaqi.getSettings().setDomStorageEnabled(true);
        webViewFaqi.getSettings().setSupportZoom(false);
        webViewFaqi.setWebChromeClient(new WebChromeClient());
        webViewFaqi.setWebViewClient(new WebViewClient());
        // Each public @JavascriptInterface method of the bridge becomes callable from the page as
        // Android.<method>(...).
        webViewFaqi.addJavascriptInterface(new AndroidAndJsInterface(), "Android");
        // Gives a URL such as <H5_URL>index.html#/launch?userid=7&margintop=24.
        webViewFaqi.loadUrl(rootURL + "?userid=" + userid + "&margintop=" + margintop);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Loading is stopped before destroy so no request finishes on a destroyed view.
        webViewFaqi.stopLoading();
        webViewFaqi.destroy();
        super.onDestroyView();
    }

    /**
     * Non-static so the bridge methods can use the fragment's mContext and startActivity.
     */
    private class AndroidAndJsInterface {
        @JavascriptInterface
        public void openModule(String module, String param) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String userid = SpUtil.getinstance(mContext).getUserId();
            StringBuilder parambuffer = new StringBuilder();
            parambuffer.append("?");
            parambuffer.append("userid=");
            parambuffer.append(userid);
            if (!TextUtils.isEmpty(param)) {
                parambuffer.append(param);
            }
            bundle.putString("rootURL", CoreManager.requireConfig(mContext).H5_URL + module + parambuffer.toString());
            intent.putExtra("bundle_info", bundle);
            intent.setClass(mContext, CommonH5Activity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void kaoQinDaka() {
            Intent intent = new Intent();
            intent.setClass(mContext, KaoQinDaKaActivity.class);
            startActivity(intent);
        }
    }
}
