/*
 * Shows the "mine" page of the H5 site in an X5WebView and lets the page drive native screens and
 * logout through a bridge named "Android". Four bridge methods open AboutUsActivity,
 * MeMoreSetupActivity, ResetPwdActivity or EditPhoneNumberActivity. quit moves to the UI thread
 * and asks for confirmation. On confirm it marks the runtime as logged out and calls
 * ServerApi.logout on an IO thread. A code of 200 leads to logoutAndFinish, which clears the
 * stored login state, cancels notifications, opens LoginActivity and finishes the host activity.
 * onDestroyView detaches and destroys the web view, then releases the ButterKnife binding.
 */
package com.solraren.art.commonmodule.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.AboutUsActivity;
import com.solraren.art.commonmodule.activity.EditPhoneNumberActivity;
import com.solraren.art.commonmodule.activity.LoginActivity;
import com.solraren.art.commonmodule.activity.MeMoreSetupActivity;
import com.solraren.art.commonmodule.activity.ResetPwdActivity;
import com.solraren.base.BaseApplication;
import com.solraren.base.BaseFragment;
import com.solraren.base.CoreManager;
import com.solraren.base.Response;
import com.solraren.util.ServerApi;
import com.solraren.util.X5WebView;
import com.lib.saitronlib.utils.ABTextUtil;
import com.okhttp.ApiException;
import com.okhttp.RetrofitManager;
import com.saitron.art.R;
import com.ralreno.migurun.util.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MeH5Fragment extends BaseFragment {

    private Context mContext;
    @BindView(R.id.webView_me)
    X5WebView webViewMe;
    /**
     * Kept so onDestroyView can release the binding. It is nulled after unbind because calling
     * unbind a second time throws.
     */
    private Unbinder unbinder;


    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getContext();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_me_h5;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Same setup as the launch page, but the hash route selects the mine screen.
        String rootURL = CoreManager.requireConfig(mContext).H5_URL + "index.html#/mine";
        int statusBarH = com.ralreno.migurun.util.Utils.getStatusHeight(mContext);
        String userid = SpUtil.getinstance(mContext).getUserId();
        // Passed as margintop so the page can pad its top by the status bar height.
        int margintop = ABTextUtil.px2dip(mContext, statusBarH);
        webViewMe.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));//webview背景透明
        webViewMe.setBackgroundResource(R.color.white);
        webViewMe.getSettings().setJavaScriptEnabled(true);
        webViewMe.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewMe.getSettings().setDomStorageEnabled(true);
        webViewMe.getSettings().setSupportZoom(false);
        webViewMe.setWebChromeClient(new WebChromeClient());
        webViewMe.setWebViewClient(new WebViewClient());
        webViewMe.addJavascriptInterface(new AndroidAndJsInterface(), "Android");
        // The userid sent here is the one stored when this view is created; it is not refreshed if
        // it changes later.
        webViewMe.loadUrl(rootURL + "?userid=" + userid + "&margintop=" + margintop);
    }

    @Override
    public void initData() {
    }

    /**
     * 注销
     */
    private void logoutAndFinish() {
        SpUtil.getinstance(mContext).putBoolean("IS_LOGIN", false);
        SpUtil.getinstance(mContext).setLoginPwd("");
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                notificationManager.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        startActivity(loginIntent);
        Activity activity = getActivity();
        if (activity != null) {
            // RESULT_OK reaches the caller only if the host activity was started for a result.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Guards the case where the view was never bound.
        if (webViewMe != null) {
            // Removed first so the page cannot call into the fragment while the view is being torn
            // down.
            webViewMe.removeJavascriptInterface("Android");
            webViewMe.stopLoading();
            // The web view is taken out of its parent before destroy.
            ViewGroup parent = (ViewGroup) webViewMe.getParent();
            if (parent != null) {
                parent.removeView(webViewMe);
            }
            webViewMe.destroy();
        }
        // Must follow the web view teardown, because unbind sets webViewMe to null and the block
        // above would then be skipped.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Inner class so its methods can use the fragment's context, dialogs, toasts and
     * startActivity.
     */
    private class AndroidAndJsInterface {
        @JavascriptInterface
        public void quit() {
            // called on the page's bridge thread: the dialog is built on the UI thread
            webViewMe.post(() -> showCancelAndOkDialog(mContext, getString(R.string.quit_notice),
                    0, getString(R.string.text_cancel), getString(R.string.ok), v -> {
                        // The runtime is marked as logged out as soon as the user confirms, before
                        // the server replies.
                        BaseApplication.appRuntime.setLogout();
                        ProgressDialog dlg = showSquareDialog(mContext, "正在注销...");
                        String userId = SpUtil.getinstance(mContext).getUserId();
                        // The request runs on an IO thread and is observed on the main thread, so
                        // the callbacks can dismiss the dialog and show toasts.
                        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                                .logout(userId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((Response response) -> {
                                    dlg.dismiss();
                                    // Only code 200 counts as success. Any other code leaves the
                                    // stored login flag and password in place and shows a toast.
                                    if (response.getCode() == 200) {
                                        logoutAndFinish();
                                    } else {
                                        showToast("注销失败");
                                    }
                                }, throwable -> {
                                    dlg.dismiss();
                                    // ApiException supplies its own display text. Any other
                                    // throwable is wrapped, so the toast reads
                                    // "java.lang.Exception: " followed by the original error.
                                    if (throwable instanceof ApiException) {
                                        ApiException apiException = (ApiException) throwable;
                                        showToast(apiException.getDisplayMessage());
                                    } else {
                                        showToast(new Exception(throwable).toString());
                                    }
                                });
                    }));
        }

        /**
         * This method and the three after it each start one native activity with no extras.
         * Fragment.startActivity throws if the fragment is no longer attached.
         */
        @JavascriptInterface
        public void aboutUs() {
            Intent intent = new Intent();
            intent.setClass(mContext, AboutUsActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setting() {
            Intent intent = new Intent();
            intent.setClass(mContext, MeMoreSetupActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void resetPwd() {
            Intent intent = new Intent();
            intent.setClass(mContext, ResetPwdActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void resetPhoneNumber() {
            Intent intent = new Intent();
            intent.setClass(mContext, EditPhoneNumberActivity.class);
            startActivity(intent);
        }
    }
}
