/*
 * Shows a form page from the OA server in an X5 WebView and hands what the page submits back to
 * the calling activity. createViews binds the views, enables JavaScript, registers a bridge object
 * under the name Android, and then posts the form JSON from the launching intent to templet.jsp.
 * When the page calls Android.submitInfo(json), the JSON is stored as formJson inside a
 * bundle_info bundle, RESULT_OK is set and windowBack() runs. The back area instead sets
 * RESULT_CANCELED with an empty intent.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.base.BaseActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerConfig;
import com.solraren.util.X5WebView;
import com.saitron.art.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.apache.http.util.EncodingUtils;

public class GongWenEditNiGaoBiaoDanActivity extends BaseActivity  {


    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.webView_gongwen_nigao_edit_biaodan)
    X5WebView webViewGongwenNigaoEditBiaodan;


    @Override
    public void initializeBefore() {
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Must run before any use of the @BindView fields, which stay null until binding.
        ButterKnife.bind(this);
        topTextView.setText(getString(R.string.title_activity_gongwen_edit_biaodan));
        WebSettings webSettings = webViewGongwenNigaoEditBiaodan.getSettings();
        // JavaScript must be on for both the page's own script and the Android bridge registered
        // below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webViewGongwenNigaoEditBiaodan.requestFocus();
        // Exposes submitInfo to page script as window.Android.submitInfo. Only methods marked
        // @JavascriptInterface are reachable from the page.
        webViewGongwenNigaoEditBiaodan.addJavascriptInterface(new AndroidAndJsInterface(), "Android");
        webViewGongwenNigaoEditBiaodan.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Loading the url in the same view and returning true keeps every link navigation
               // inside this WebView.
               view.loadUrl(url);
                return true;
            }
        });
        loadH5fromServer();
    }

    /**
     *  构建webview
     */
    private void loadH5fromServer(){
        Intent intent = getIntent();
        // Expects a bundle named bundle_info holding a parcelable under fenleientity. The entity
        // serves only as a presence check: when it is missing, a toast is shown and nothing loads.
        Bundle bundle = intent.getBundleExtra("bundle_info");
        NiGaoLiuChengEntity niGaoLiuChengEntity = bundle.getParcelable("fenleientity");
        if(niGaoLiuChengEntity==null){
            showStyleToast(getString(R.string.data_error));
            return;
        }
        // A missing biaodanJson becomes an empty string, so the page still receives jsonData= with
        // no value.
        String biaodanJson = bundle.getString("biaodanJson","");
        // Uri.encode percent-escapes the JSON so characters like &, = and spaces stay inside one
        // form field. For example, {"a":1} is sent as jsonData=%7B%22a%22%3A1%7D.
        String params = "jsonData=" + Uri.encode(biaodanJson);
        String jumpUrl= ServerConfig.OA_SERVER_URL + "apphtml/apptemplet/gongwen/templet.jsp";
        // Sends the params as the body of a POST to the templet page. Because the encoded string
        // is ASCII, its UTF-8 bytes match it one to one.
        webViewGongwenNigaoEditBiaodan.postUrl(jumpUrl, EncodingUtils.getBytes(params, "UTF-8"));
    }

    @Override
    public void initializeAfter() {
    }


    @OnClick({R.id.relativeLayout_actionbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back area is handled. RESULT_CANCELED lets the caller tell a dismissal
            // apart from a submitted form.
            case R.id.relativeLayout_actionbar_back:
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                windowBack();
                break;
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_gongwen_edit_nigao_biaodan;
    }

    /**
     * Called from the JavaScript bridge with the page's form JSON. The caller must read formJson
     * from inside the bundle_info bundle, not from the intent directly.
     */
    public void setQianPiJianForm(String formJson){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("formJson", formJson);
        intent.putExtra("bundle_info", bundle);
        setResult(Activity.RESULT_OK, intent);
        windowBack();
    }


    private class AndroidAndJsInterface {

        @JavascriptInterface
        public void submitInfo(String jsonString) {
            // Any exception while building the result is printed and swallowed, so it never
            // propagates back into the page's script call.
            try {
                setQianPiJianForm(jsonString);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops any pending load and releases the WebView before the base class tears down the
        // activity.
        webViewGongwenNigaoEditBiaodan.stopLoading();
        webViewGongwenNigaoEditBiaodan.destroy();
        super.onDestroy();
    }
}
