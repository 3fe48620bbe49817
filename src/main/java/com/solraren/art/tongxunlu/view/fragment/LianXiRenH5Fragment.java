/*
 * Shows a web page in an X5WebView and bridges it to native screens. createView builds the start
 * address from the configured H5 base, the user id and the status-bar height, turns on JavaScript
 * and DOM storage, and registers AndroidAndJsInterface under the name "Android". The bridge
 * methods open native activities; selectUser, selectUnit and uploadFile also store the page's
 * callback name in mCallbackJsMethod, and onActivityResult later uses it to hand results back
 * through JsUtil.sendDataToJs. Picked files are uploaded one at a time: each success in uploadFile
 * starts the next file by fujianCursor, and the last one sends every collected server entry to the
 * page as one JSON string. MyWebViewClient decides where each clicked link opens.
 */
package com.solraren.art.tongxunlu.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.tts.tools.MD5;
import com.quabetor.FilePickerBuilder;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.CommonSelectContactActivity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.tongxunlu.model.ContactEntity;
import com.solraren.base.BaseFragment;
import com.solraren.base.CoreManager;
import com.solraren.util.JsUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.X5WebView;
import com.lib.saitronlib.utils.ABTextUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.ralreno.migurun.util.Utils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LianXiRenH5Fragment extends BaseFragment {
    @BindView(R.id.webView_contact)
    X5WebView webViewContact;
    private Context mContext;
    private ProgressDialog progressDialog;
    /**
     * Name of the JavaScript function that receives the next native result; each selectUser,
     * selectUnit or uploadFile call overwrites it, so a result always goes to whichever of them
     * ran last.
     */
    private String mCallbackJsMethod;//js回调

    @Override
    public void initialize(Bundle savedInstanceState) {
        // Every later method reads mContext, so it has to be set here before createView builds the
        // page.
        mContext = getContext();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_lian_xi_ren_h5;
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        String url = CoreManager.requireConfig(mContext).H5_URL + "index.html#/contacts";
        String userId = SpUtil.getinstance(mContext).getUserId();
        int height = Utils.getStatusHeight(mContext);
        // The status-bar height in pixels is run through px2dip and passed to the page as
        // margintop so the page can leave room at its top.
        int margintopHeight = ABTextUtil.px2dip(mContext, height);
        webViewContact.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        // This resource call comes after the transparent colour, so the white background is the
        // one that stays.
        webViewContact.setBackgroundResource(R.color.white);
        WebSettings settings = webViewContact.getSettings();
        // JavaScript must be on or the page cannot reach the "Android" bridge, and DOM storage
        // lets the page keep its own local data.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        webViewContact.setWebChromeClient(new WebChromeClient());
        webViewContact.setWebViewClient(new MyWebViewClient());
        // The page calls these methods through the object name "Android", so changing this name
        // breaks every call from the page.
        webViewContact.addJavascriptInterface(new AndroidAndJsInterface(), "Android");
        // The query is added after the "#/contacts" fragment, so it ends up inside the fragment,
        // for example ...index.html#/contacts?userid=42&margintop=24.
        String finalURL = url + "?userid=" + userId + "&margintop=" + margintopHeight;
        webViewContact.loadUrl(finalURL);
    }

    @Override
    public void initData() {
    }


    private HashMap<String, String> selectedUnts = new HashMap<>();
    /**
     * Paths of the files picked for the current upload batch; uploadFile indexes into this list
     * with fujianCursor.
     */
    private final ArrayList<String> mFilePaths = new ArrayList<>();
    private ArrayList<String> mSelectedUrls = new ArrayList<>();
    /**
     * Server entries collected for the current batch, in upload order; the whole list is sent to
     * the page once the last file succeeds.
     */
    private final ArrayList<CommonFujianEntity> fujianList = new ArrayList<>();

    /**
     * java与js交互
     */
    private class AndroidAndJsInterface {

        //打开新建邮件页面
        @JavascriptInterface
        public void pushNewMail(String emailReceiver) {
            // Opens CommonH5Activity on the mail-create route, passing the user id and the given
            // receiver in the query of the "rootURL" string inside the "bundle_info" bundle.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String userId = SpUtil.getinstance(mContext).getUserId();
            String POST_MAIL_NEW_MAIL_URL = CoreManager.requireConfig(mContext).H5_URL + "#/mail/create";
            String mailReceiver = "?userid=" + userId + "&person=" + emailReceiver;
            bundle.putString("rootURL", POST_MAIL_NEW_MAIL_URL + mailReceiver);
            intent.putExtra("bundle_info", bundle);
            intent.setClass(mContext, CommonH5Activity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openUserInfoCard(String openURL, String userID) {
            // openURL is a path that is appended to the H5 base; the user id and the same
            // margintop value as in createView go in the query, and fullScreen is set to true for
            // the opened screen.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            int height = Utils.getStatusHeight(mContext);
            String url = CoreManager.requireConfig(mContext).H5_URL + openURL;
            int margintopHeight = ABTextUtil.px2dip(mContext, height);
            String strURL = url + "?user=" + userID + "&margintop=" + margintopHeight;
            bundle.putString("rootURL", strURL);
            bundle.putBoolean("fullScreen", true);
            intent.putExtra("bundle_info", bundle);
            intent.setClass(mContext, CommonH5Activity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void selectUser(String callbackJsMethod) {
            // Request code 2 routes the picked contacts to case 2 of onActivityResult, which
            // answers the function saved here.
            mCallbackJsMethod = callbackJsMethod;
            Intent intent = new Intent();
            intent.setClass(mContext, CommonSelectContactActivity.class);
            Bundle bundle = new Bundle();
            LinkedHashMap<String, String> mSelectedContacts = new LinkedHashMap<>();
            bundle.putString("member_userid", SpUtil.getinstance(mContext).getUserId());
            bundle.putInt("actionbar_title", R.string.text_back);
            bundle.putInt("choice_mode", 2);
            intent.putExtra("bundle_info", bundle);
            startActivityForResult(intent, 2);
        }

        @JavascriptInterface
        public void selectUnit(String callbackJsMethod) {
            // Sends the same request as selectUser, including code 2, so a unit pick is answered
            // exactly like a user pick.
            mCallbackJsMethod = callbackJsMethod;
            Intent intent = new Intent();
            intent.setClass(mContext, CommonSelectContactActivity.class);
            Bundle bundle = new Bundle();
            LinkedHashMap<String, String> mSelectedContacts = new LinkedHashMap<>();
            bundle.putString("member_userid", SpUtil.getinstance(mContext).getUserId());
            bundle.putInt("actionbar_title", R.string.text_back);
            bundle.putInt("choice_mode", 2);
            intent.putExtra("bundle_info", bundle);
            startActivityForResult(intent, 2);

        }

        @JavascriptInterface
        public void android_DownloadFuJian(String fileId, String fileName) {
            // Opens FilePreviewActivity with the file id, the name and the fixed type string, all
            // inside the "bundle_info" bundle.
            Intent intent_file = new Intent(mContext, FilePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("fileId", fileId);
            bundle.putString("fileName", fileName);
            bundle.putString("type", "duchaduban");
            intent_file.putExtra("bundle_info", bundle);
            startActivity(intent_file);
        }

        @JavascriptInterface
        public void uploadFile(String callbackJsMethod) {
            mCallbackJsMethod = callbackJsMethod;
            // Both lists are cleared so that a new batch never resends earlier paths or server
            // entries.
            if (mFilePaths.size() > 0) mFilePaths.clear();
            if (fujianList.size() > 0) fujianList.clear();
            FilePickerBuilder instance = FilePickerBuilder.getInstance();
            // At most nine files can be picked; the picked paths are read back in case 234 of
            // onActivityResult.
            instance.setMaxCount(9);
            instance.setSelectedFiles(mFilePaths);
            instance.pickFile(LianXiRenH5Fragment.this);
        }
    }

    //mailto、tel、sms 链接交给系统处理，H5 站点内的链接在当前页面打开，其余链接交给系统浏览器
    private class MyWebViewClient extends WebViewClient {

        /**
         * Treats a link as part of the site when its scheme and encoded authority (host plus any
         * port) equal those of the H5 base; the path is not compared, so any page on that host
         * matches.
         */
        private boolean isH5Page(Uri uri) {
            Uri base = Uri.parse(CoreManager.requireConfig(mContext).H5_URL);
            return TextUtils.equals(base.getScheme(), uri.getScheme())
                    && TextUtils.equals(base.getEncodedAuthority(), uri.getEncodedAuthority());
        }

        /**
         * Handles mailto, tel and sms with the matching system intent, reloads same-site links in
         * this WebView and hands any other link to an ACTION_VIEW intent. It returns true, so the
         * WebView never follows the link on its own.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = request.getUrl();
                if (uri.toString().startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                } else if (uri.toString().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                } else if (uri.toString().startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(intent);
                } else if (isH5Page(uri)) {
                    webView.loadUrl(uri.toString());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("sms:")) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
            } else if (isH5Page(Uri.parse(url))) {
                view.loadUrl(url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
            return true;

        }
    }

    @Override
    public void onDestroyView() {
        // Loading is stopped before destroy, and after destroy webViewContact must not be used
        // again.
        webViewContact.stopLoading();
        webViewContact.destroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick sends nothing to the page.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 2:
                // The selected contacts are read from "userList" inside the returned "bundle_info"
                // bundle.
                Bundle bundleExtras = data.getBundleExtra("bundle_info");
                ArrayList<ContactEntity> resultUsers = bundleExtras.getParcelableArrayList("userList");
                if (resultUsers != null) {
                    StringBuilder toWhoName = new StringBuilder();
                    StringBuilder toWhoUserid = new StringBuilder();
                    for (ContactEntity entity : resultUsers) {
                        toWhoName.append(entity.getName());
                        toWhoName.append(",");
                        toWhoUserid.append(entity.getUserid());
                        toWhoUserid.append(",");
                    }
                    // The trailing comma is cut off both strings. For example, A with id 1 and B
                    // with id 2 give "A,B" and "1,2", and the page receives ["1,2", "A,B"] with
                    // the ids first.
                    String users = toWhoName.substring(0, toWhoName.length() - 1);
                    String usersUserid = toWhoUserid.substring(0, toWhoUserid.length() - 1);
                    ArrayList<String> users1 = new ArrayList<>();
                    users1.add(usersUserid);
                    users1.add(users);
                    JsUtil.sendDataToJs(webViewContact, mCallbackJsMethod, users1);
                }
                break;
            case 234:
                if (null != data) {
                    // The returned paths are appended to the list that the bridge uploadFile
                    // cleared before opening the picker.
                    mFilePaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                if (mFilePaths.size() > 0)
                    addFuJianToView(mFilePaths, fujianCursor);
                break;
        }
    }


    /**
     * Shows the progress dialog and uploads the file at position; uploadFile's success handler
     * then uploads the remaining files one by one.
     */
    private void addFuJianToView(ArrayList<String> filePath, int position) {
        progressDialog = showSquareDialog(mContext, "正在上传...");
        if (filePath.size() >= 1) {
            final String s = filePath.get(position);
            uploadFile(s);
        } else {
            showToast("没有选择文件");
        }
    }

    /**
     * Index in mFilePaths of the file being uploaded; it is reset to 0 after the last success or
     * after any failure so the next batch starts with its first file.
     */
    int fujianCursor = 0;

    /**
     * Posts one file as a multipart form with its bytes, MD5, name, the type "email" and the user
     * id to api/uploadFile.api on the OA server.
     */
    void uploadFile(String filePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String userId = SpUtil.getinstance(mContext).getUserId();
        File file = new File(filePath);

        // If hashing throws, md5str is sent as an empty string and the upload still goes ahead.
        String md5 = "";
        try {
            MD5 md5util = MD5.getInstance();
            md5 = md5util.getFileMd5(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("fileInput", file.getName(), fileBody);
        builder.addFormDataPart("md5str", md5);
        builder.addFormDataPart("fileInputFileName", file.getName());
        builder.addFormDataPart("type", "email");
        builder.addFormDataPart("userid", userId);

        RetrofitManager.getInstance()
                .getRetrofit()
                .create(ServerApi.class)
                .uploadFile(ServerConfig.OA_SERVER_URL + "api/uploadFile.api", builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<CommonFujianEntity>() {
                    @Override
                    public void accept(CommonFujianEntity entity) {
                        fujianList.add(entity);
                        // With three files the cursor moves 0→1 and uploads index 1, then 1→2 and
                        // uploads index 2, then reaches 3, which is past the last index 2, so the
                        // batch finishes.
                        fujianCursor++;
                        if (fujianCursor <= mFilePaths.size() - 1) {
                            uploadFile(mFilePaths.get(fujianCursor));
                        } else {
                            ArrayList<String> fujianName = new ArrayList<>();
                            // The whole list is sent as a single JSON array string, wrapped in a
                            // one-element list.
                            fujianName.add(((JSONArray) JSON.toJSON(fujianList)).toJSONString());
                            JsUtil.sendDataToJs(webViewContact, mCallbackJsMethod, fujianName);
                            progressDialog.dismiss();
                            showToast(getString(R.string.upload_success));
                            fujianCursor = 0;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure stops the chain and nothing is sent to the page; entries
                        // already uploaded stay in fujianList until the next uploadFile call from
                        // the page clears it.
                        progressDialog.dismiss();
                        fujianCursor = 0;
                        if (throwable instanceof ApiException) {
                            ApiException apiException = ((ApiException) throwable);
                            showToast(apiException.getDisplayMessage());
                        } else {
                            throwable.printStackTrace();
                            showToast(new Exception(throwable).toString());
                        }
                    }
                });
    }
}
