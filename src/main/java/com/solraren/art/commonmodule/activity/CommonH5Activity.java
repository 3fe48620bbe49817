/*
 * Hosts web pages in a stack of X5 web views and connects their JavaScript to native screens,
 * pickers, uploads, downloads, location and QR scanning. The root URL comes from the intent's
 * "bundle_info" bundle. Links to the root or configured H5 host open a new web view on top of the
 * frame, and other links go to external apps. A JavaScript call through the "Android" bridge
 * stores a callback name in mCallbackJsMethod and its arguments in jsParams, then starts a native
 * flow. That flow's result, from onActivityResult or a listener, is sent to the front (last-added)
 * web view through JsUtil.sendDataToJs. Uploads run one file at a time, chained through
 * fujianCursor over docPaths. Registration on the event bus happens in setLayout and is undone in
 * onDestroy.
 */
package com.solraren.art.commonmodule.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.tts.tools.MD5;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.qrcode.ScannerActivity;
import com.quabetor.FilePickerBuilder;
import com.solraren.action.EventConstant;
import com.solraren.action.FileDownLoadAction;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.JsX5Api;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.art.work.gongwen.model.PaiFaLiuChengLinesEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.activity.GongWenNiGaoActivity;
import com.solraren.art.work.gongwen.view.activity.LaiWenDengJiDetailActivity;
import com.solraren.art.work.gongwen.view.activity.LookAipActivity;
import com.solraren.art.work.tongyongshenpi.view.adapter.SimpleMultiSelectAdapter;
import com.solraren.art.work.tongzhigongao.view.activity.TongZhiGongGaoDetailActivity;
import com.solraren.art.work.yunpan.model.NetDiskFileEntity;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.CallOtherOpenFile;
import com.solraren.util.JsUtil;
import com.solraren.util.LocationService;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.Utils;
import com.solraren.util.X5WebView;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.ABTextUtil;
import com.lib.saitronlib.utils.FormatDateUtil;
import com.lib.saitronlib.utils.ScreenUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.bradazo.PhotoPicker;
import com.bradazo.utils.ImageCaptureManager;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen whose content is one or more stacked web views; the frame's last child is treated as the
 * active page everywhere results are returned.
 */
public class CommonH5Activity extends BaseActivity {

    private Context mContext;
    /**
     * Shared by page loading, uploads and downloads: each flow assigns its own dialog here, and
     * onPageFinished, upload and download callbacks dismiss whatever dialog the field holds at
     * that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Collapsed to a small height or zero in createViews when the launch bundle asks for no action
     * bar.
     */
    @BindView(R.id.toolbar_content)
    Toolbar toolbarContent;

    /**
     * Hidden entirely when "showActionbar" is false in the launch bundle.
     */
    @BindView(R.id.rl_actionbar_content)
    View rlActionbarContent;

    /**
     * Made visible by android_goBack once a stacked web view has been removed.
     */
    @BindView(R.id.tv_actionbar_left_close)
    TextView tvActionbarLeftClose;


    /**
     * Container for the web view stack; addWeb appends children and android_goBack removes the
     * last one, so child order equals page depth.
     */
    @BindView(R.id.fl_web_content)
    FrameLayout flWebContent;

    /**
     * Thin loading bar driven by the chrome client: animated to each new progress value, then
     * faded out at 100.
     */
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    /**
     * Spacer sized to the status bar height, but only on API 22 and below.
     */
    @BindView(R.id.v_statusbar)
    View vStatusbar;
    /**
     * Name of the JavaScript function that receives the next native result. Every bridge method
     * that starts a flow overwrites it, so only the most recent request gets a reply; the two
     * fixed names "reloadList" and "reloadData" bypass it.
     */
    private String mCallbackJsMethod;
    /**
     * Per-request values from bridge calls (type, index, id, formControlId, conferenceId, subType)
     * read later by uploadFile and onActivityResult. Entries are only overwritten, never removed,
     * so a key set by an earlier call stays until a later call replaces it.
     */
    private final HashMap<String, String> jsParams = new HashMap<>();
    /**
     * Paths queued for upload. Bridge upload calls clear it; a gallery result replaces it and a
     * file-picker result appends to it; uploadFile walks it by fujianCursor.
     */
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * Server responses for the current upload batch, in upload order; encoded as one JSON array
     * and sent to the page when the last file finishes.
     */
    private final ArrayList<CommonFujianEntity> fujianList = new ArrayList<>();
    /**
     * Passed to the file picker as its already-selected list.
     */
    private final ArrayList<String> mFilePaths = new ArrayList<>();
    /**
     * Index in docPaths of the file being uploaded. It must be 0 when a batch starts; uploadFile
     * resets it on both completion and failure.
     */
    int fujianCursor = 0;


    /**
     * Assigned only when the page asks for location, so onStop checks it for null before
     * unregistering.
     */
    private LocationService locationService;
    /**
     * Remembers the path of the photo being taken; saved and restored with instance state so the
     * path is still known if the activity is recreated while the camera app is open.
     */
    private ImageCaptureManager captureManager;

    /**
     * URLs that already got their own stacked web view. shouldOverrideUrlLoading adds to it and
     * android_goBack removes the last entry, keeping it in step with the views above the root.
     */
    private final List<String> mUrlList = new ArrayList<>();
    /**
     * True while the fade-out runs, so repeated 100% progress callbacks start only one fade.
     */
    private boolean isAnimStart = false;
    /**
     * Start value for the next progress animation, read back from the bar on every progress
     * callback.
     */
    private int currentProgress;

    /**
     * Snapshot of the web view count taken inside android_goBack.
     */
    private int mWebViewCount = 0;
    /**
     * Selection limit for the gallery and file pickers: set to 1 when the upload request is for
     * "zhengwen" and 9 otherwise.
     */
    private int mMaxCount = 9;
    /**
     * Sent as the "type" form field with every uploaded file; set by both upload bridge methods.
     */
    private String mModuleName;
    /**
     * Single listener instance, so the same object can be registered in getLocationBybaidu and
     * unregistered in onStop.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Runs before the layout is set; later code uses mContext for intents, dialogs and
     * preferences.
     */
    @Override
    public void initializeBefore() {
        mContext = this;
    }

    /**
     * Registration happens here so bus events can reach refresh during the whole screen lifetime;
     * onDestroy undoes it.
     */
    @Override
    public int setLayout() {
        BusProvider.getInstance().register(this);
        return R.layout.activity_common_h5;
    }

    /**
     * Reads the launch bundle, adjusts toolbar and status bar sizing, shows the loading dialog and
     * creates the root web view.
     */
    @Override
    public void createViews(Bundle savedInstanceState) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        ButterKnife.bind(this);
        captureManager = new ImageCaptureManager(this);
        Intent intent = getIntent();
        // The launching intent must carry a "bundle_info" bundle; every launch of this activity in
        // this class puts one there. A missing "rootURL" gives an empty string.
        Bundle bundle = intent.getBundleExtra("bundle_info");
        String rootURL = bundle.getString("rootURL", "");
        boolean showActionbar = bundle.getBoolean("showActionbar", false);
        int statusbarHeight = Utils.getStatusBarHeight(this);
        // Without an action bar the toolbar shrinks: to the status bar height on API 22 and below,
        // or to zero height on newer versions.
        if (!showActionbar) {
            rlActionbarContent.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbarContent.getLayoutParams();
            if (currentapiVersion <= 22) {
                layoutParams.height = statusbarHeight;
            } else {
                layoutParams.height = 0;
            }
            toolbarContent.setLayoutParams(layoutParams);
        }
        boolean fullScreen = bundle.getBoolean("fullScreen", false);
        // Full-screen mode lets content draw under the status bar by setting layout flags on the
        // content view and the window decor view.
        if (fullScreen) {
            if (currentapiVersion >= 21) {
                View decorView = findViewById(android.R.id.content);
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            if (currentapiVersion >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
        }
        applyExternalStorage(null);

        // On API 22 and below the spacer view takes the status bar height so page content starts
        // below it.
        if (currentapiVersion <= 22) {
            ViewGroup.LayoutParams layoutParams = vStatusbar.getLayoutParams();
            layoutParams.height = statusbarHeight;
            vStatusbar.setLayoutParams(layoutParams);
        }
        // Stays up until the first onPageFinished call dismisses it.
        progressDialog = showSquareDialog(this, "正在加载...");
        addWeb(rootURL);
    }

    @Override
    public void initializeAfter() {

    }

    /**
     * Builds a new web view for url and adds it as the frame's last child, which makes it the
     * front page. Each view gets its own client instance, so URL history is tracked per view. The
     * bridge is exposed to page scripts under the name "Android".
     */
    private void addWeb(String url) {
        WebViewClient webViewClient = new WebViewClient();

        X5WebView webView = new X5WebView(this);
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        // The white background resource set here replaces the transparent color set on the
        // previous line.
        webView.setBackgroundResource(R.color.white);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cache is bypassed, so every load and reload fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
        //设置Android JS接口
        webView.addJavascriptInterface(new AndroidAndJsInterface(this, webView),
                "Android");
        webView.loadUrl(url);
        flWebContent.addView(webView);
        // Fills the frame so the newest view covers the ones below it.
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Web client for one web view: routes special links and tracks the visited URL stack so a
     * redirect replaces its source entry instead of adding to it.
     */
    private class WebViewClient extends com.tencent.smtt.sdk.WebViewClient {

        private boolean mIsLoading;
        private final Stack<String> mUrls = new Stack<>();
        private String mUrlBeforeRedirect;

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setAlpha(1.0f);
            if (mIsLoading && mUrls.size() > 0) {
                mUrlBeforeRedirect = mUrls.pop();
            }
            recordUrl(url);
            mIsLoading = true;
        }

        /**
         * Pushes url unless it is empty or equals the top entry ignoring case. In that case, the
         * URL saved before a redirect is pushed back instead, so a redirect that lands on the same
         * URL does not lose the earlier entry.
         */
        private void recordUrl(String url) {
            if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(getLastPageUrl())) {
                mUrls.push(url);
            } else {
                if (!TextUtils.isEmpty(mUrlBeforeRedirect)) {
                    mUrls.push(mUrlBeforeRedirect);
                    mUrlBeforeRedirect = null;
                }
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Clears the loading flag so the next onPageStarted counts as a new page rather than a
            // redirect.
            if (mIsLoading) {
                mIsLoading = false;
            }
            // Dismisses whichever dialog the shared field holds at this point, not only the
            // initial loading dialog.
            progressDialog.dismiss();
        }

        private synchronized String getLastPageUrl() {
            return mUrls.size() > 0 ? mUrls.peek() : null;
        }

        /**
         * True only when the URL has a host that matches, ignoring case, the host of this screen's
         * root URL or of the configured H5 base URL. A URL without a host returns false and is
         * sent to an external app.
         */
        private boolean isTrustedHost(String url) {
            String host = Uri.parse(url).getHost();
            Bundle bundle = getIntent().getBundleExtra("bundle_info");
            String rootHost = Uri.parse(bundle.getString("rootURL", "")).getHost();
            String h5Host = Uri.parse(CoreManager.requireConfig(mContext).H5_URL).getHost();
            return host != null && (host.equalsIgnoreCase(rootHost) || host.equalsIgnoreCase(h5Host));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based callback is handled only on API 21 and later. Mail, phone and SMS
            // links open the matching system intents, untrusted hosts open an external viewer, and
            // trusted URLs reload in the same view without adding a stacked view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = request.getUrl();
                if (uri.toString().startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, uri));
                } else if (uri.toString().startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, uri));
                } else if (uri.toString().startsWith("sms:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, uri));
                } else if (!isTrustedHost(uri.toString())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    view.loadUrl(uri.toString());
                }
            }
            // Returning true in every case keeps the web view from starting its own load; any load
            // happens only through the explicit loadUrl above.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                return true;
            } else if (url.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            } else if (url.startsWith("sms:")) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                return true;
            } else if (!isTrustedHost(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                if (!mUrlList.contains(url)) {
                    addWeb(url);
                    mUrlList.add(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        }
    }

    private class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            currentProgress = progressBar.getProgress();
            if (newProgress >= 100 && !isAnimStart) {
                isAnimStart = true;
                progressBar.setProgress(newProgress);
                //开启隐藏动画
                startDismissAnimation(progressBar.getProgress());
            } else {
                startProgressAnimation(newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Uses a property animator on the bar's "progress" property, starting from currentProgress,
     * with a deceleration curve.
     */
    private void startProgressAnimation(int newProgress) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar's alpha from 1 to 0 over 1.5 seconds while moving its progress from progress
     * toward 100.
     */
    private void startDismissAnimation(final int progress) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // Example: called with 80, offset is 20, and at fraction 0.5 the bar shows 80 + 20
                // × 0.5 = 90. Called with 100, offset is 0 and the bar stays full while fading.
                int offset = 100 - progress;
                progressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    /**
     * One-shot location callback: the service is stopped on the first fix, and a three-item list
     * is sent to the stored JavaScript callback.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation mapLocation) {
            double longitude = mapLocation.getLatitude();
            double latitude = mapLocation.getLongitude();
            String addr = mapLocation.getAddrStr();
            // Stopping before replying means one location request yields at most one fix.
            locationService.stop();
            ArrayList<String> addressList = new ArrayList<>();
            // List order is the getLongitude() value, then the getLatitude() value, then the
            // address text; the page must read it in that order.
            addressList.add(String.valueOf(latitude));
            addressList.add(String.valueOf(longitude));
            addressList.add(addr);
            JsUtil.sendDataToJs(getFrontWebView(), mCallbackJsMethod, addressList);
        }
    }

    /**
     * Shows a three-choice dialog: gallery, camera after CAMERA permission, or file picker. Each
     * choice closes the dialog first and then starts its flow; results return through
     * onActivityResult.
     */
    private void showContextMenu() {
        final AlertDialog dialog1 = new AlertDialog.Builder(this, R.style.search_dialog_style).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_file_picker, null);
        TextView tvUploadPhoto = (TextView) view.findViewById(R.id.tv_upload_photo);
        TextView tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tvUploadFile = (TextView) view.findViewById(R.id.tv_upload_file);
        tvUploadPhoto.setOnClickListener(view1 -> {
            dialog1.dismiss();
            selectImageFromGallery();
        });
        tvTakePhoto.setOnClickListener(view12 -> {
            dialog1.dismiss();
            runOnUiThread(() -> {
                RxPermissions rxPermissions = new RxPermissions(CommonH5Activity.this);
                rxPermissions
                    .request(Manifest.permission.CAMERA)
                    .subscribe(isPermisonGranted -> {
                        if (isPermisonGranted) {
                            openCamera();

                        } else {
                            showStyleToast(getString(R.string.write_external_storage_notice));
                        }
                    });
            });


        });

        tvUploadFile.setOnClickListener(view13 -> {
            dialog1.dismiss();
            pickFileFromDisk();
        });
        dialog1.show();
        // The content view is set after show(), since AlertDialog builds its default layout during
        // show and that would replace a view set earlier.
        dialog1.setContentView(view);
        Window window = dialog1.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is three quarters of the screen, rounded down per quarter: a 1080-pixel
        // screen gives 270 × 3 = 810.
        int widtha = (screenWidth / 4) * 3;
        params.width = widtha;
        // Back can cancel the dialog, but touching outside it does not.
        dialog1.setCancelable(true);
        dialog1.onWindowAttributesChanged(params);
        dialog1.setCanceledOnTouchOutside(false);
    }

    /**
     * Opens the photo picker with up to mMaxCount images, no camera tile, no GIFs and no cropping.
     * The result comes back under request code 233, where the "SELECTED_PHOTOS" extra replaces
     * docPaths.
     */
    private void selectImageFromGallery() {
        PhotoPicker.PhotoPickerBuilder photoPickerBuilder = PhotoPicker.builder();
        photoPickerBuilder.setPhotoCount(mMaxCount);
        photoPickerBuilder.setShowCamera(false);
        photoPickerBuilder.setShowGif(false);
        photoPickerBuilder.setPreviewEnabled(true);
        photoPickerBuilder.setCropEnabled(false);
        photoPickerBuilder.setSelected(new ArrayList<String>());
        photoPickerBuilder.start(CommonH5Activity.this, 233);
    }

    /**
     * Opens the file picker limited to mMaxCount files. onActivityResult appends the
     * "SELECTED_DOCS" extra of a request-code 234 result to docPaths.
     */
    private void pickFileFromDisk() {
        FilePickerBuilder filePickerBuilder = FilePickerBuilder.getInstance();
        filePickerBuilder.setMaxCount(mMaxCount);
        filePickerBuilder.setSelectedFiles(mFilePaths);
        filePickerBuilder.pickFile(CommonH5Activity.this);
    }

    /**
     * Starts the camera under request code 1; captureManager keeps the photo path that
     * onActivityResult later uploads. A null intent or an IOException while preparing the photo
     * file shows the no-camera toast.
     */
    public void openCamera() {
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            if (intent != null) {
                startActivityForResult(intent, 1);
            } else {
                showToast(getString(R.string.no_camera_exists));
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast(getString(R.string.no_camera_exists));
        }
    }

    /**
     * Back first walks the front web view's own history. When it has none, the screen closes;
     * stacked web views are not popped here, only by android_goBack.
     */
    @Override
    public void onBackPressed() {
        X5WebView frontWebView = getFrontWebView();
        if (frontWebView != null && frontWebView.canGoBack()) {
            frontWebView.goBack();
        } else {
            windowBack();
        }
    }

    /**
     * Returns the most recently added web view, or null when the frame has no children.
     */
    private X5WebView getFrontWebView() {
        int count = flWebContent.getChildCount();
        if (count > 0) {
            return (X5WebView) flWebContent.getChildAt(flWebContent.getChildCount() - 1);
        }
        return null;
    }

    /**
     * Methods the page calls as Android.name(...). They run on the web view's bridge thread, so
     * anything that touches views is posted with runOnUiThread.
     */
    private class AndroidAndJsInterface extends JsX5Api {

        public AndroidAndJsInterface(Context context, X5WebView webView) {
            super(context, webView);
        }

        @JavascriptInterface
        public void android_goBack() {
            runOnUiThread(() -> {
                mWebViewCount = flWebContent.getChildCount();
                if (mWebViewCount > 1) {
                    tvActionbarLeftClose.setVisibility(View.VISIBLE);
                    flWebContent.removeViewAt(mWebViewCount - 1);
                    mUrlList.remove(mUrlList.size() - 1);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goBack() {
            windowBack();
        }

        @JavascriptInterface
        public void location(String callbackJsMethod) {
            mCallbackJsMethod = callbackJsMethod;
            runOnUiThread(() -> {
                RxPermissions rxPermissions = new RxPermissions(CommonH5Activity.this);
                rxPermissions
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(isPermissionGranted -> {
                        if (isPermissionGranted) {
                            getLocationBybaidu();
                        } else {
                            showStyleToast(getString(R.string.location_permission_not_granted));
                        }
                    });
            });
        }

        /**
         * 打开扫一扫
         */
        @JavascriptInterface
        public void qrCodeScan() {
            // Asks for camera permission, then opens the scanner under request code 888;
            // onActivityResult turns the scanned text into a new page.
            runOnUiThread(() -> {
                RxPermissions rxPermissions = new RxPermissions(CommonH5Activity.this);
                rxPermissions
                    .request(Manifest.permission.CAMERA)
                    .subscribe(isPermissionGranted -> {
                        if (isPermissionGranted) {
                            requestQrCodeScan(CommonH5Activity.this);
                        } else {
                            showStyleToast(getString(R.string.text_camera_permission_denied));
                        }
                    });
            });
        }

        @JavascriptInterface
        public void fawen(String actionType, String entityStr) {
            NiGaoLiuChengEntity entity = JSON.parseObject(entityStr, NiGaoLiuChengEntity.class);
            openFaWen(actionType, entity);
        }

        @JavascriptInterface
        public void laiWenDengJiDetail(String actionType, String entityStr) {
            GongWenEntity entity = JSON.parseObject(entityStr, GongWenEntity.class);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("action_type", actionType);
            bundle.putParcelable("gongwenentity", entity);
            bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_gongwen_detail));
            intent.putExtra("bundle_info", bundle);
            intent.setClass(mContext, LaiWenDengJiDetailActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void createFlowTree(String gongwenStr, String fenleitreeStr, final String actionType) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            NiGaoLiuChengEntity fenleientity = JSON.parseObject(fenleitreeStr, NiGaoLiuChengEntity.class);
            GongWenEntity gongwenEntity = JSON.parseObject(gongwenStr, GongWenEntity.class);
            bundle.putString("option", actionType);
            bundle.putInt("action_type", 68);
            bundle.putString("actionTitle", getString(R.string.title_activity_zhuanruxinliucheng));
            bundle.putParcelable("fenleientity", fenleientity);
            bundle.putParcelable("gongwenEntity", gongwenEntity);
            intent.putExtra("bundle_info", bundle);
            intent.setClass(mContext, GongWenNiGaoActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void reloadHomeData() {
            BusProvider.getInstance().post(new EventConstant(132));
        }


        @JavascriptInterface
        public void openGongGaoDetail(String id) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            intent.putExtra("bundle_info", bundle);
            intent.setClass(mContext, TongZhiGongGaoDetailActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void selectFanKuiGongWen(String title, String dutiesId) {
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(dutiesId)) {
                runOnUiThread(() -> showToast("请选择要反馈的公文"));
                return;
            }
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            GongWenEntity entity = new GongWenEntity();
            entity.setBiaoti(title);
            entity.setDuties_id(dutiesId);
            bundle.putParcelable("gongwenEntity", entity);
            intent.putExtra("bundle_info", bundle);
            setResult(Activity.RESULT_OK, intent);
            windowBack();
        }

        @JavascriptInterface
        public void pushNewMail(String appendAddressItems) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String userId = SpUtil.getinstance(mContext).getUserId();
            String url = CoreManager.requireConfig(mContext).H5_URL + "#/mail/create";
            bundle.putString("rootURL", url + "?userid=" + userId + "&person=" + appendAddressItems);
            intent.putExtra("bundle_info", bundle);
            intent.setClass(mContext, CommonH5Activity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openUserInfoCard(String h5Path, String userId) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String url = CoreManager.requireConfig(mContext).H5_URL + h5Path;
            bundle.putString("rootURL", url + "?user=" + userId);
            intent.putExtra("bundle_info", bundle);
            intent.setClass(mContext, CommonH5Activity.class);
            startActivity(intent);
        }


        @JavascriptInterface
        public void androidDownLoadFile(String dutiesId) {
            downloadfile(dutiesId, "f_content", "", 0);
        }


        @JavascriptInterface
        public void androidDownLoadFile(String fileId, String fileName, int actionBarTitle) {
            downloadFileNormal(fileId, fileName, actionBarTitle);
        }

        @JavascriptInterface
        public void androidDownLoadFile(String fileId, String fileName) {
            Intent intent = new Intent(mContext, FilePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fileId", fileId);
            bundle.putString("fileName", fileName);
            bundle.putString("type", "tongyongshenpi");
            intent.putExtra("bundle_info", bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void androidDownLoadNetdiskFile(String fileId, final String fileName) {
            downloadFileNormal(fileId, fileName);
        }

        @JavascriptInterface
        public void lookHuiyiTongzhiAip(String dutiesId, String conferenceId) {
            downloadfile(dutiesId, "f_biaodan", conferenceId, 18);
        }


        @JavascriptInterface
        public void gongwenDetail(String actionType, String entityStr) {
            GongWenEntity entity = JSON.parseObject(entityStr, GongWenEntity.class);
            openGongwenDetail(actionType, entity);
        }

        @JavascriptInterface
        public void chooseFiles(String fileEntityStr) {
            try {
                List<NetDiskFileEntity> entityList = JSON.parseArray(fileEntityStr, NetDiskFileEntity.class);
                Intent resultIntent = new Intent();
                resultIntent.putParcelableArrayListExtra("fileList", new ArrayList<>(entityList));
                setResult(Activity.RESULT_OK, resultIntent);
                windowBack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void android_OpenDateSelect(String type, final String index, String mCallbackJsMethod) {
            CommonH5Activity.this.mCallbackJsMethod = mCallbackJsMethod;
            CommonH5Activity.this.runOnUiThread(() -> showDatePicker(type, index));
        }

        @JavascriptInterface
        public void androidOpenSelectMultiple(String selectContent, String title, String selectedContent, String index, String mCallbackJsMethod) {
            CommonH5Activity.this.mCallbackJsMethod = mCallbackJsMethod;
            CommonH5Activity.this.runOnUiThread(() -> {
                if (!TextUtils.isEmpty(selectContent)) {
                    String[] arr = selectContent.split(",");
                    showSelectDialg(arr, selectedContent, index, true);
                }
            });
        }

        @JavascriptInterface
        public void androidOpenSelect(String selectContent, String title, String selectedContent, String index, String mCallbackJsMethod) {
            CommonH5Activity.this.mCallbackJsMethod = mCallbackJsMethod;
            CommonH5Activity.this.runOnUiThread(() -> {
                if (!TextUtils.isEmpty(selectContent)) {
                    String[] arr = selectContent.split(",");
                    showSelectDialg(arr, selectedContent, index, false);
                }
            });
        }


        @JavascriptInterface
        public void androidMeetingOpenUploadFile(String type, String mCallbackJsMethod, String moduleName, String meetingId, String meetingStatus) {
            CommonH5Activity.this.mCallbackJsMethod = mCallbackJsMethod;
            mModuleName = moduleName;
            if (docPaths.size() > 0) {
                docPaths.clear();
            }
            if (fujianList.size() > 0) {
                fujianList.clear();
            }
            jsParams.put("conferenceId", meetingId);
            jsParams.put("subType", meetingStatus);
            jsParams.put("type", type);
            if (TextUtils.equals("zhengwen", type)) {
                mMaxCount = 1;
            } else {
                mMaxCount = 9;
            }

            if (getFrontWebView() != null) {
                // called on the page's bridge thread: the dialog is built on the UI thread
                runOnUiThread(() -> showContextMenu());
            } else {
                Logger.e("CommonH5Activity", "webView error");
            }

        }

        @JavascriptInterface
        public void androidOpenUploadFile(String dutiesId, String formControlId, String index,
                                          String mCallbackJsMethod, String moduleName) {
            CommonH5Activity.this.mCallbackJsMethod = mCallbackJsMethod;
            mModuleName = moduleName;
            if (docPaths.size() > 0) {
                docPaths.clear();
            }
            if (fujianList.size() > 0) {
                fujianList.clear();
            }
            jsParams.put("formControlId", formControlId);
            jsParams.put("index", index);
            jsParams.put("id", dutiesId);


            if (TextUtils.equals("zhengwen", dutiesId)) {
                mMaxCount = 1;
            } else {
                mMaxCount = 9;
            }

            if (getFrontWebView() != null) {
                // called on the page's bridge thread: the dialog is built on the UI thread
                runOnUiThread(() -> showContextMenu());
            } else {
                Logger.e("CommonH5Activity", "webView error");
            }

        }

        @JavascriptInterface
        public void androidOpenVisibleRangeTree(String params) {
            JSONObject jsonObject = JSON.parseObject(params);
            String type = jsonObject.getString("type");
            String multiple = jsonObject.getString("multiple");
            String index = jsonObject.getString("index");
            // Missing integer keys read as 0, and an enterId of 0 is treated as absent below.
            int enterId = jsonObject.getIntValue("enterId");
            String enterName = jsonObject.getString("enterName");
            String searchTitle = jsonObject.getString("title");
            int actionType = jsonObject.getIntValue("actionType");
            mCallbackJsMethod = jsonObject.getString("callback");
            jsParams.put("type", type);
            jsParams.put("index", index);
            int choiceMode;
            if (TextUtils.equals(multiple, "1")) {
                choiceMode = 1;
            } else {
                choiceMode = 2;
            }
            final Intent intent = new Intent();

            if (TextUtils.equals(type, "people") || TextUtils.equals(type, "approvalPeople") || TextUtils.equals(type, "copyPeople")) {
                intent.setClass(mContext, CommonSelectContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("member_userid", SpUtil.getinstance(mContext).getUserId());
                bundle.putInt("actionbar_title", R.string.text_back);
                bundle.putInt("choice_mode", choiceMode);
                bundle.putInt("common_action_type", 11);
                intent.putExtra("bundle_info", bundle);
                startActivityForResult(intent, 2);
            } else if (TextUtils.equals(type, "depart")) {
                intent.setClass(mContext, CommonSelectContactActivity.class);
                Bundle bundle = new Bundle();
                if (enterId != 0) {
                    bundle.putInt("enterid", enterId);
                }
                if (!TextUtils.isEmpty(enterName)) {
                    bundle.putString("entername", enterName);
                }
                bundle.putString("member_userid", SpUtil.getinstance(mContext).getUserId());
                bundle.putInt("actionbar_title", R.string.text_back);
                bundle.putInt("choice_mode", choiceMode);
                bundle.putInt("common_action_type", 10);
                intent.putExtra("bundle_info", bundle);
                startActivityForResult(intent, 1033);
            } else {

                intent.setClass(mContext, CommonSelectContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("member_userid", SpUtil.getinstance(mContext).getUserId());
                bundle.putInt("actionbar_title", R.string.text_back);
                bundle.putInt("actionType", actionType);
                bundle.putInt("choice_mode", choiceMode);
                bundle.putInt("common_action_type", 9);
                intent.putExtra("bundle_info", bundle);
                startActivityForResult(intent, 1022);
            }
        }

    }


    /**
     * Builds a bottom date picker and, on confirm, sends [formatted date, index] to the stored
     * callback. Type "1" formats as "yyyy-MM-dd HH:mm", type "2" as "yyyy-MM-dd"; any other type
     * keeps the default pattern of the locale's SimpleDateFormat instance.
     */
    private void showDatePicker(final String type, final String index) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(CommonH5Activity.this,
                (date, v) -> {
                    SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
                    if (TextUtils.equals(type, "1")) {
                        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm");
                    }
                    if (TextUtils.equals(type, "2")) {
                        simpleDateFormat.applyPattern("yyyy-MM-dd");
                    }
                    String dateStr = simpleDateFormat.format(date);
                    ArrayList<String> dateList = new ArrayList<>();
                    dateList.add(dateStr);
                    dateList.add(index);
                    JsUtil.sendDataToJs(getFrontWebView(), mCallbackJsMethod, dateList);
                });
        // Column flags in the order year, month, day, hour, minute, second: the default shows
        // everything but seconds, type "2" only year, month and day.
        boolean[] dateType = new boolean[]{true, true, true, true, true, false};
        if (TextUtils.equals(type, "2")) {
            dateType = new boolean[]{true, true, true, false, false, false};
        }
        timePickerBuilder.setType(dateType);
        timePickerBuilder.isDialog(false);
        TimePickerView pvTime = timePickerBuilder.build();
        // The picker opens at the current date and time.
        pvTime.setDate(Calendar.getInstance());
        Dialog mDialog = pvTime.getDialog();
        // The bottom-sheet layout and slide animation apply only when the picker provides a
        // dialog.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show(true);
    }

    /**
     * Shows a list dialog and replies with [chosen items joined by commas, index]. Items already
     * in selectedContent start selected. With options [A, B, C] and selectedContent "C,A", the map
     * starts as {0:A, 2:C}. Every position whose text appears in the list is preselected,
     * duplicates included.
     */
    private void showSelectDialg(String[] arr, String selectedContent, String index, boolean multiple) {
        final HashMap<Integer, String> selectedContentMap = new HashMap<>();
        for (int i = 0; i < arr.length; i++) {
            String item = arr[i];
            if (Arrays.asList(selectedContent.split(",")).contains(item)) {
                selectedContentMap.put(i, item);
            }
        }
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialog_set_biji_style).create();
        dialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater no dialog is shown and no reply is sent.
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.dialog_tongyong_shenpi_multiselect, null);
        TextView tvOK = (TextView) view.findViewById(R.id.textView_common_dialog_button_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.textView_common_dialog_button_cancel);
        ListView listView = (ListView) view.findViewById(R.id.lv_shenpi_multi_select);
        SimpleMultiSelectAdapter multiSelectAdapter = new SimpleMultiSelectAdapter(mContext, arr, selectedContent);
        listView.setAdapter(multiSelectAdapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Multi-choice toggles the row's checkbox and mirrors its state in the map.
            // Single-choice replaces the whole map with the clicked row and redraws so only one
            // row appears selected.
            if (multiple) {
                CheckBox checkBox = (CheckBox) view1.findViewById(R.id.cb_tongyong_shenpi_options);
                checkBox.toggle();
                if (checkBox.isChecked()) {
                    selectedContentMap.put(position, arr[position]);
                } else {
                    selectedContentMap.remove(position);
                }
            } else {
                multiSelectAdapter.setSelected(arr[position]);
                selectedContentMap.clear();
                selectedContentMap.put(position, arr[position]);
                multiSelectAdapter.notifyDataSetChanged();
            }
        });
        tvOK.setOnClickListener(v1 -> {
            ArrayList<String> resultArrayList = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            if (selectedContentMap.size() > 0) {
                // Sorting by position makes the reply follow list order, not click order: clicking
                // C and then A still yields "A,C".
                SortedMap<Integer, String> sortedMap = sortMap(selectedContentMap);
                Iterator<Map.Entry<Integer, String>> iterator = sortedMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, String> next = iterator.next();
                    builder.append(next.getValue()).append(",");
                }
                // Drops the trailing comma added by the loop; with no selection the reply is an
                // empty string instead.
                String results = builder.substring(0, builder.length() - 1);
                resultArrayList.add(results);
            } else {
                resultArrayList.add("");
            }
            resultArrayList.add(index);
            JsUtil.sendDataToJs(getFrontWebView(), mCallbackJsMethod, resultArrayList);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            int screenWidth = ScreenUtil.getScreenWidth(mContext);
            int screenHeight = ScreenUtil.getScreenHeight(mContext);
            WindowManager.LayoutParams params = window.getAttributes();
            int width = (screenWidth / 4) * 3;
            params.width = width;
            dialog.onWindowAttributesChanged(params);
        }
        // The dialog ends up cancelable with back, overriding the setCancelable(false) above,
        // while outside touches still do not cancel it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A TreeMap copy orders entries by ascending integer key, which is the list position here.
     */
    private SortedMap<Integer, String> sortMap(HashMap<Integer, String> oldMap) {
        return new TreeMap<>(oldMap);
    }

    /**
     * Uploads one file as a multipart form and chains the next one. Each response is appended to
     * fujianList and fujianCursor is incremented; while the cursor is still inside docPaths the
     * next file is uploaded. For three files, cursor goes 1, 2, then 3, and at 3 the batch ends.
     * With an empty docPaths, used by the camera path, the test 1 <= -1 fails, so one upload ends
     * the batch.
     */
    void uploadFile(String fileName) {
        RequestBody requestFile = null;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        final SpUtil spUtil = SpUtil.getinstance(this);
        String userId = spUtil.getUserId();
        final File file = new File(fileName);
        String md5String = "";
        try {
            // If hashing fails the md5str field is sent as an empty string and the upload still
            // proceeds.
            md5String = MD5.getInstance().getFileMd5(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These values exist only for the kind of request that stored them; absent keys are sent
        // as empty strings below.
        String formControlId = jsParams.get("formControlId");
        String subType = jsParams.get("subType");
        String confId = jsParams.get("conferenceId");
        requestFile = RequestBody.create(MediaType.
                parse("application/octet-stream"), file);
        builder.addFormDataPart("fileInput", file.getName(), requestFile);
        builder.addFormDataPart("md5str", md5String);
        builder.addFormDataPart("fileInputFileName", file.getName());
        builder.addFormDataPart("type", mModuleName);
        // The stored meeting id is sent as moduleId.
        builder.addFormDataPart("moduleId", confId == null ? "" : confId);
        builder.addFormDataPart("userid", userId);
        builder.addFormDataPart("subType", subType == null ? "" : subType);
        builder.addFormDataPart("formControlId", formControlId == null ? "" : formControlId);

        RetrofitManager.getInstance().getRetrofit()
            .create(ServerApi.class)
            .uploadFile(ServerConfig.OA_SERVER_URL + "api/uploadFile.api", builder.build())
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(respone -> {
                fujianList.add(respone);
                ++fujianCursor;
                if (fujianCursor <= docPaths.size() - 1) {
                    uploadFile(docPaths.get(fujianCursor));
                } else {
                    ArrayList<String> resultArrayList = new ArrayList<>();
                    // The batch reply is [JSON array of all responses, stored index]; the cursor
                    // is reset afterwards so the next batch starts at its first file.
                    JSONArray files = (JSONArray) JSON.toJSON(fujianList);
                    String index = jsParams.get("index");
                    resultArrayList.add(files.toJSONString());
                    resultArrayList.add(index);
                    JsUtil.sendDataToJs(getFrontWebView(), mCallbackJsMethod, resultArrayList);
                    progressDialog.dismiss();
                    showToast(getString(R.string.upload_success));
                    fujianCursor = 0;
                }

            }, throwable -> {
                progressDialog.dismiss();
                // the next upload batch must start from its first file
                fujianCursor = 0;
                // Server errors show their display message, and other failures show the wrapped
                // exception text. Responses already in fujianList stay until the next bridge
                // upload call clears them.
                if (throwable instanceof ApiException) {
                    showStyleToast(((ApiException) throwable).getDisplayMessage());

                } else {
                    throwable.printStackTrace();
                    showStyleToast(new Exception(throwable).toString());
                }
            });
    }

    /**
     * Static so other screens can start the scanner the same way: a 200 dp square frame, 100 dp
     * top padding and scanning from pictures disabled. The result arrives under request code 888
     * in whichever activity started it.
     */
    public static void requestQrCodeScan(Activity activity) {
        Intent intent = new Intent(activity, ScannerActivity.class);
        intent.putExtra("scan_frame_width", ABTextUtil.dip2px(activity, 200));
        intent.putExtra("scan_frame_height", ABTextUtil.dip2px(activity, 200));
        intent.putExtra("scan_frame_top_padding", ABTextUtil.dip2px(activity, 100));
        intent.putExtra("is_enable_scan_from_pic", false);
        activity.startActivityForResult(intent, 888);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The photo path is stored before the superclass saves its own state.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Downloads a document to the viewer folder under a name built from the current time in
     * milliseconds plus ".aip", so each call writes a new file. On success it opens the viewer
     * under request code 1055, whose OK result makes the page reload through "reloadData".
     * Failures show the server message or a generic toast.
     */
    private void downloadfile(final String dutiesId, String type, final String conferenceId, final int actionType) {
        Map<String, String> params = new HashMap<>();
        final File aipPathFile = PathUtil.getInstance().getAipPath();
        final File saveFile = new File(aipPathFile, FormatDateUtil.getNowDateByMsec() + ".aip");
        params.put("id", dutiesId);
        params.put("isold", "");
        params.put("type", type);
        String urlPath = "api/downloadAip.api";
        DownLoadUtils.downloadFile(params, saveFile, new BaseJsDownloadListener() {
            @Override
            public synchronized void onStartDownload(long l) {
            }

            @Override
            public synchronized void onByteWriten(long l) {
            }

            @Override
            public void onFail(String s) {
            }
        }, urlPath, result -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(mContext, LookAipActivity.class);
            bundle.putInt("actionType", actionType);
            bundle.putString("conferenceId", conferenceId);
            bundle.putString("dutiesid", dutiesId);
            bundle.putString("fileName", saveFile.getName());
            bundle.putString("filePath", saveFile.getPath());
            intent.putExtra("bundle_info", bundle);
            startActivityForResult(intent, 1055);
        }, throwable -> {
            if (throwable instanceof ApiException) {
                showStyleToast(((ApiException) throwable).getDisplayMessage());
            } else {
                showStyleToast("下载失败");
            }
        });
    }


    /**
     * True only when file lies under folder after both paths are made canonical, which resolves
     * ".." parts and links. The trailing separator stops a sibling with the same prefix from
     * matching: folder "/data/files" and file "/data/files2/x" compare "/data/files/" against
     * "/data/files2/x" and give false. An IOException also gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads a cloud-drive file into the attachment folder under the page-given name. Names
     * that resolve outside the folder are rejected with a toast before any request. The dialog is
     * shown when the download starts, and on success the user can open the file with another app.
     */
    private void downloadFileNormal(String fileId, final String fileName) {
        File filesPath = PathUtil.getInstance().getFujianPath();
        final File saveFile = new File(filesPath, fileName);
        if (!isInsideFolder(filesPath, saveFile)) {
            runOnUiThread(() -> showStyleToast("下载失败"));
            return;
        }
        FileDownLoadAction.downLoadNetdiskFile(SpUtil.getinstance(mContext).getUserId(),
                fileId, saveFile, new BaseJsDownloadListener() {
                    @Override
                    public void onStartDownload(long l) {
                        // The start callback may come off the UI thread, so the dialog is created
                        // on it; the shared dialog field is replaced here.
                        runOnUiThread(
                                () -> progressDialog = showSquareDialog(mContext, "正在下载..."));
                    }

                    @Override
                    public synchronized void onByteWriten(long l) {
                        super.onByteWriten(l);

                    }
                }, result -> {
                    showStyleToast(getString(R.string.download_wancheng));
                    progressDialog.dismiss();
                    final String localPath = filesPath.getPath();
                    BaseActivity.showCancelAndOkDialog(mContext, getString(R.string.file_download_wancheng, localPath),
                            0, "确定", "打开", v -> new CallOtherOpenFile().openFile(mContext, saveFile));
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showStyleToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showStyleToast("下载失败");
                    }
                });

    }

    /**
     * Same checks and dialogs as the two-argument form, but uses the general file endpoint. An
     * actionbarTitle of 1 opens the saved file directly in the viewer screen without waiting for a
     * result.
     */
    private void downloadFileNormal(final String fileId, final String fileName, int actionbarTitle) {
        File filesPath = PathUtil.getInstance().getFujianPath();
        final File saveFile = new File(filesPath, fileName);
        if (!isInsideFolder(filesPath, saveFile)) {
            runOnUiThread(() -> showStyleToast("下载失败"));
            return;
        }
        FileDownLoadAction.downLoadFile(SpUtil.getinstance(mContext).getUserId(),
                fileId, saveFile, new BaseJsDownloadListener() {
                    @Override
                    public void onStartDownload(long l) {
                        runOnUiThread(
                                () -> progressDialog = showSquareDialog(mContext, "正在下载..."));
                    }

                    @Override
                    public synchronized void onByteWriten(long l) {
                        super.onByteWriten(l);

                    }
                }, result -> {
                    showStyleToast(getString(R.string.download_wancheng));
                    progressDialog.dismiss();
                    if (actionbarTitle == 1) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(mContext, LookAipActivity.class);
                        bundle.putString("fileName", fileName);
                        bundle.putString("filePath", saveFile.getPath());
                        intent.putExtra("bundle_info", bundle);
                        startActivity(intent);
                    } else {
                        final String localPath = filesPath.getPath();
                        BaseActivity.showCancelAndOkDialog(mContext, getString(R.string.file_download_wancheng, localPath),
                                0, "确定", "打开", v -> new CallOtherOpenFile().openFile(mContext, saveFile));
                    }
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showStyleToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showStyleToast("下载失败");
                    }
                });

    }


    /**
     * Opens the document detail screen; "shixiang" and "meeting" select their own titles, and any
     * other action type uses the default document title.
     */
    private void openGongwenDetail(String actionType, GongWenEntity entity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("action_type", actionType);
        bundle.putParcelable("gongwenentity", entity);
        if (TextUtils.equals(actionType, "shixiang")) {
            bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_shixiang_shenpi_detail));
        } else if (TextUtils.equals(actionType, "meeting")) {
            bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_huiyitongzhi_detail));
        } else {
            bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_gongwen_detail));
        }
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, GongWenDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the drafting screen with action type 51 for "shixiang", 52 for "meeting", or 34
     * otherwise; only the first two also get a title. Request code 1044 makes an OK result reload
     * the page through "reloadData".
     */
    private void openFaWen(String actionType, NiGaoLiuChengEntity entity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (TextUtils.equals(actionType, "shixiang")) {
            bundle.putString("actionTitle", getString(R.string.title_activity_faqishenpi));
            bundle.putInt("action_type", 51);
        } else if (TextUtils.equals(actionType, "meeting")) {
            bundle.putString("actionTitle", getString(R.string.title_activity_faqihuiyi));
            bundle.putInt("action_type", 52);
        } else {
            bundle.putInt("action_type", 34);
        }
        bundle.putParcelable("fenleientity", entity);
        // The meeting title is passed only when the entity has a non-empty one.
        String huiyititle = entity.getHuiyititle();
        if (!TextUtils.isEmpty(huiyititle)) {
            bundle.putString("huiyititle", huiyititle);
        }
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, GongWenNiGaoActivity.class);
        startActivityForResult(intent, 1044);
    }

    /**
     * Bus handler: event 119 calls the page's "reloadList" function with no arguments; every other
     * code is ignored.
     */
    @Subscribe
    public void refresh(com.solraren.action.EventConstant eventConstant) {
        int eventcode = eventConstant.getEventcode();
        if (eventcode == 119) {
            ArrayList<String> resultArrayList = new ArrayList<>();
            JsUtil.sendDataToJs(getFrontWebView(), "reloadList", resultArrayList);
            return;
        }
    }


    /**
     * Routes each native result back to the page. Any result other than OK returns at once, so
     * cancelled flows send no reply and the stored callback name stays until the next request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                // The manager may be absent here, so it is recreated before reading the photo
                // path; a null path shows a file-missing toast instead of uploading.
                if (captureManager == null) {
                    captureManager = new ImageCaptureManager(this);
                }
                String photoPath = captureManager.getCurrentPhotoPath();
                if (photoPath != null) {
                    progressDialog = showSquareDialog(mContext, "正在上传...");
                    uploadFile(photoPath);
                } else {
                    showStyleToast(getString(R.string.file_no_exist));
                }
                break;
            case 233:
                if (data != null) {
                    // A gallery result replaces docPaths with the returned list, and the upload
                    // starts at fujianCursor, which is 0 between batches.
                    docPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (docPaths.size() > 0) {
                    progressDialog = showSquareDialog(mContext, "正在上传...");
                    if (docPaths.size() >= 1) {
                        uploadFile(docPaths.get(fujianCursor));
                    } else {
                        showToast("没有选择文件");
                    }
                }
                break;
            case 234:
                if (data != null) {
                    // A file-picker result adds to docPaths, which the bridge upload call has
                    // already cleared.
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                if (docPaths.size() > 0) {
                    progressDialog = showSquareDialog(mContext, "正在上传...");
                    if (docPaths.size() >= 1) {
                        uploadFile(docPaths.get(fujianCursor));
                    } else {
                        showToast("没有选择文件");
                    }
                }
                break;
            case 2:
                // Person selection reply is [type, comma-joined user ids, comma-joined names,
                // index]. Two contacts produce ids "id1,id2" once the trailing comma is dropped.
                // An empty or missing list sends nothing.
                Bundle bundle = data.getBundleExtra("bundle_info");
                ArrayList<ContactEntity> userList = bundle.getParcelableArrayList("userList");
                if (userList != null && userList.size() > 0) {
                    StringBuilder users = new StringBuilder();
                    StringBuilder userIds = new StringBuilder();
                    for (ContactEntity contactEntity : userList) {
                        users.append(contactEntity.getName()).append(",");
                        userIds.append(contactEntity.getUserid()).append(",");
                    }
                    String altText = users.substring(0, users.length() - 1);
                    String userIds_end = userIds.substring(0, userIds.length() - 1);
                    ArrayList<String> jsParamsList = new ArrayList<>();
                    jsParamsList.add(jsParams.get("type"));
                    jsParamsList.add(userIds_end);
                    jsParamsList.add(altText);
                    jsParamsList.add(jsParams.get("index"));
                    JsUtil.sendDataToJs(getFrontWebView(), mCallbackJsMethod, jsParamsList);
                }
                break;
            case 1022:
                // Unit selection reply has the same four-item shape as the person reply, built
                // from unit names and ids. A missing bundle shows a data-error toast and an empty
                // list shows a no-data toast.
                Bundle bundle2 = data.getBundleExtra("bundle_info");
                if (bundle2 == null) {
                    showStyleToast(getString(R.string.data_error));
                    return;
                }
                ArrayList<ContactEntity> unitList = bundle2.getParcelableArrayList("unitList");
                if (unitList != null && unitList.size() > 0) {
                    StringBuilder units = new StringBuilder();
                    StringBuilder unitIds = new StringBuilder();
                    for (ContactEntity contactEntity : unitList) {
                        units.append(contactEntity.getEntername()).append(",");
                        unitIds.append(contactEntity.getEnterid()).append(",");
                    }
                    String altText = units.substring(0, units.length() - 1);
                    String userIds_end = unitIds.substring(0, unitIds.length() - 1);
                    ArrayList<String> jsParamsList = new ArrayList<>();
                    jsParamsList.add(jsParams.get("type"));
                    jsParamsList.add(userIds_end);
                    jsParamsList.add(altText);
                    jsParamsList.add(jsParams.get("index"));
                    JsUtil.sendDataToJs(getFrontWebView(),
                            mCallbackJsMethod, jsParamsList);
                } else {
                    showStyleToast(getString(R.string.data_empty));
                }
                break;
            case 1033:
                // Department selection uses the same four-item reply, built from the unit names
                // and ids returned under "unitList".
                bundle2 = data.getBundleExtra("bundle_info");
                unitList = bundle2.getParcelableArrayList("unitList");
                if (unitList != null) {
                    StringBuilder units = new StringBuilder();
                    StringBuilder unitIds = new StringBuilder();
                    for (ContactEntity contactEntity : unitList) {
                        units.append(contactEntity.getEntername()).append(",");
                        unitIds.append(contactEntity.getEnterid()).append(",");
                    }
                    String altText = units.substring(0, units.length() - 1);
                    String userIds_end = unitIds.substring(0, unitIds.length() - 1);
                    ArrayList<String> jsParamsList = new ArrayList<>();
                    jsParamsList.add(jsParams.get("type"));
                    jsParamsList.add(userIds_end);
                    jsParamsList.add(altText);
                    jsParamsList.add(jsParams.get("index"));
                    JsUtil.sendDataToJs(getFrontWebView(),
                            mCallbackJsMethod, jsParamsList);
                }
                break;
            case 1044:
            case 1055:
                // Returning from the viewer or drafting screen with OK makes the page reload
                // through its "reloadData" function.
                ArrayList<String> reloadDataList = new ArrayList<>();
                JsUtil.sendDataToJs(getFrontWebView(), "reloadData", reloadDataList);
                break;
            /**
             * 扫一扫跳转H5页面
             */
            case 888:
                // Scanned text is used as the conference id of a meeting-scan page opened in a new
                // instance of this activity; empty text opens nothing.
                String resultContent = data.getExtras().getString("result_content");
                if (TextUtils.isEmpty(resultContent)) {
                    return;
                }
                String userId = SpUtil.getinstance(mContext).getUserId();
                Intent intent = new Intent();
                Bundle args = new Bundle();
                String url = CoreManager.requireConfig(mContext).H5_URL + "#/meetingScanf";
                args.putString("rootURL", url + "?userid=" + userId + "&conferenceId=" + resultContent);
                intent.putExtra("bundle_info", args);
                intent.setClass(mContext, CommonH5Activity.class);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Uses the application-wide location service, registering this screen's listener before
     * starting so the first fix is not missed.
     */
    private void getLocationBybaidu() {
        locationService = BaseApplication.locationService;
        //注册监听
        locationService.registerListener(myListener);
        locationService.start();
    }


    /**
     * Unregistering and stopping when the screen is no longer visible keeps location callbacks
     * from reaching a hidden page.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (locationService != null) {
            //注销掉监听
            locationService.unregisterListener(myListener);
            //停止定位服务
            locationService.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in setLayout so the bus no longer delivers events to a
        // destroyed screen.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }
}
