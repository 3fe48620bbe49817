/*
 * Hosts an H5 attendance punch page in an X5 WebView and bridges it to native location.
 * createViews configures the web settings, registers a JavaScriptInterface under the name
 * "Android" and loads the punch route with the stored user id. When the page calls location(func),
 * the callback name is stored, location permissions are requested, and getLocationBybaidu reads
 * the device MAC and starts the shared location service; the listener then stops the service and
 * sends longitude, latitude, address and MAC to the stored JS function. The WebChromeClient drives
 * the progress bar through two animations, with isAnimStart keeping the fade-out from starting
 * twice. onStop unregisters the listener and onDestroy tears down the WebView.
 */
package com.solraren.art.work.kaoqin.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.base.CoreManager;
import com.solraren.util.JsUtil;
import com.solraren.util.LocationService;
import com.solraren.util.NetUtil;
import com.solraren.util.X5WebView;
import com.lib.saitronlib.log.Logger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.saitron.art.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class KaoQinDaKaActivity extends BaseActivity {

    @BindView(R.id.toolbar_content)
    Toolbar toolbarContent;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.webView_x5)
    X5WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout backRL;    //返回按钮
    @BindView(R.id.topTextView)
    TextView topTv;  //页面头

    /**
     * Set true when the fade-out starts and cleared in its end listener; while true, further
     * progress callbacks at 100 fall through to startProgressAnimation instead of starting another
     * fade.
     */
    private boolean isAnimStart = false;
    /**
     * Bar value read at every onProgressChanged and used as the start value of the next increment
     * animation.
     */
    private int currentProgress;

    private Context mContext;
    private LocationService locationService;
    /**
     * Filled in getLocationBybaidu before the service starts, so it is set by the time a location
     * result is sent.
     */
    private String mWifiMac;//当前连接的WiFi的Mac
    /**
     * JS function name passed to location(); the listener sends to whatever name was stored last,
     * so a second call before a result arrives redirects that result.
     */
    private String mCallbackJsMethod;

    @Override
    public void initializeBefore() {
        mContext = this;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTv.setText("考勤打卡");
        toolbarContent.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Geolocation permission data for the page is kept in the app-private "database"
        // directory.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存
        webSettings.setSupportZoom(false);//放大缩小
        //拦截JS的事件
        webView.addJavascriptInterface(new JavaScriptInterface(), "Android");
        // The query follows the "#" route, so userid is part of the URL fragment, e.g. H5_URL +
        // "index.html#/attendance/punch?userid=42", and is read by the page's router, not by the
        // server.
        String JS_URL = CoreManager.requireConfig(mContext).H5_URL + "index.html#/attendance/punch";
        String loginid = SpUtil.getinstance(mContext).getUserId();
        String urlDz = JS_URL + "?userid=" + loginid;
        webView.loadUrl(urlDz);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_kao_qin_da_ka;
    }

    @Override
    public void initializeAfter() {

    }

    //接收定位结果,连同Mac地址回传给JS
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            String addressStr = location.getAddrStr(); //获取地址信息
            // Stopping here means each location() call yields one reported fix; the service only
            // runs again through another location() call.
            locationService.stop();
            // JS receives the values in this fixed order: longitude first, then latitude, address
            // and MAC.
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(longitude));
            list.add(String.valueOf(latitude));
            list.add(addressStr);
            list.add(mWifiMac);
            JsUtil.sendDataToJs(webView, mCallbackJsMethod, list);
        }
    }

    /**
     * Created once with the activity, so the same instance registered in getLocationBybaidu is the
     * one unregistered in onStop.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * 开启新的loading动画
     */
    private void startProgressAnimation(int newProgress) {
        // Animates from the last read value to the new one over 300 ms, e.g. 30 to 60; a new
        // animator is created on every progress callback.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

    }

    /**
     * 进度消失时的伴随动画
     *
     * @param currentProgress
     */
    private void startDismissAnimation(final int currentProgress) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Fills the bar to 100 while it fades: starting at 80, halfway through (fraction
                // 0.5) it shows 80 + 20 * 0.5 = 90.
                progressBar.setProgress((int) (currentProgress + (100 - currentProgress) * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset to 0 and hidden, and the flag cleared, so the next page load can show and
                // fade the bar again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }


    /**
     * 默认监听事件
     */
    @OnClick({R.id.relativeLayout_actionbar_back, R.id.tv_location})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_actionbar_back:
                finish();
                break;
            case R.id.tv_location:
                startActivity(new Intent());
                break;

        }
    }

    private class WebViewClient extends com.tencent.smtt.sdk.WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // The previous fade left the bar hidden at alpha 0, so both visibility and alpha are
            // restored for each new page.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setAlpha(1f);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }


    private class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //loading加载进度
            currentProgress = progressBar.getProgress();
            // The first callback at 100 snaps the bar to that value and starts the fade; every
            // other callback animates an increment.
            if (newProgress >= 100 && !isAnimStart) {
                // 防止调用多次动画
                isAnimStart = true;
                progressBar.setProgress(newProgress);
                // 开启属性动画让进度条平滑消失
                startDismissAnimation(progressBar.getProgress());
            } else {
                // 开启属性动画让进度条平滑递增
                startProgressAnimation(newProgress);
            }
        }

        //接收H5网页的图标
        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        //获取H5地理定位权限
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            // Both permissions are requested together, and the single combined result is granted
            // only when both are granted; only then does callback.invoke allow geolocation for
            // this origin and retain the choice. The denial branches only show a toast and never
            // answer the callback. The super call below runs right after subscribing, before the
            // user has answered.
            final RxPermissions rxPermissions = new RxPermissions(KaoQinDaKaActivity.this);
            rxPermissions
                    .requestEachCombined(
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            //用户已经全部同意
                            showStyleToast("lsj");
                            callback.invoke(origin, true, true);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            showStyleToast("zll");
                        } else {
                            // 用户拒绝了该权限，选中『不再询问』
                            showStyleToast("zzz");
                        }
                    });
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        //H5定位权限取消提示
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    //JS的交互
    class JavaScriptInterface {

        @JavascriptInterface
        public void androidTest(int n) {
            showToast("asdf");
        }

        //设置考勤点
        @JavascriptInterface
        public void setAttendancePoints(double latitude, double longitude, int range, int state, int attendanceType) {
            // Packs the point's coordinates, range, state and attendance type into extras under
            // the keys lat, lng, range, state and attendanceType, starts the intent and closes
            // this screen.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putDouble("lat", latitude);
            bundle.putDouble("lng", longitude);
            bundle.putInt("range", range);
            bundle.putInt("state", state);
            bundle.putInt("attendanceType", attendanceType);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

        /**
         * 返回按钮
         */
        @JavascriptInterface
        public void goBack() {
            windowBack();
        }


        //定位,结果通过func回调给JS
        @JavascriptInterface
        public void location(String func) {
            // Stored before the permission request so the listener can send the result to this
            // function once a fix arrives.
            mCallbackJsMethod = func;
            // JavascriptInterface methods are called off the UI thread, so the permission request
            // and the location start are posted to it.
            runOnUiThread(() -> new RxPermissions(KaoQinDaKaActivity.this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(aBoolean -> {
                        // The combined request yields true only when both permissions are granted;
                        // on denial the event is only logged and the JS function is never called.
                        if (aBoolean) {
                            getLocationBybaidu();
                        } else {
                            Logger.d("KaoQinDaKaActivity", "else");
                        }
                    }));
        }
    }

    //获取手机当前经纬度的地址
    private void getLocationBybaidu() {
        //获取当前手机的mac地址
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the MAC is read through the hardware lookup; older versions read it from
            // the connected WiFi.
            mWifiMac = NetUtil.getMacFromHardware();
        } else {
            mWifiMac = NetUtil.getConnectedWifiMacAddress(mContext);
        }
        // Uses the application-wide service; the listener is registered before start so the first
        // result reaches it.
        locationService = BaseApplication.locationService;
        locationService.registerListener(myListener);
        locationService.start();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Still null if location() never ran, so the check skips cleanup when no request was made.
        if (locationService != null) {
            locationService.unregisterListener(myListener);
            locationService.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the WebView is destroyed, and both happen before
        // super.onDestroy.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
