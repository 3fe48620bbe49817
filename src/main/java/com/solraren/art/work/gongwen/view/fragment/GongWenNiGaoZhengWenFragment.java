/*
 * Shows a document in a DJContentView and loads it in one of two ways: by the aip file name passed
 * in the arguments, or by a file the user picks from disk. A picked aip file opens directly. Any
 * other accepted format is Base64-encoded and posted as a multipart form to the server for
 * conversion, and the aip file it returns is downloaded into the aip folder and then opened. Every
 * open goes through openAipFile, which configures the view, logs in, sets the pen and posts a
 * delayed refresh. The progress dialog shown when a file is picked is closed by MyHandler when the
 * view sends message 10001 with arg1 1, or on an error path. The view is bound in createView, so
 * it must run before initData and the open methods.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltemex.showpdf.DJContentView;
import com.quabetor.FilePickerBuilder;
import com.google.gson.JsonObject;
import com.solraren.app.SpUtil;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.solraren.widget.CustomProgressDialog;
import com.lib.saitronlib.utils.Base64Util;
import com.lidroid.xutils.util.MimeTypeUtils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;

public class GongWenNiGaoZhengWenFragment extends BaseFragment {

    @BindView(R.id.djView_gongwen_nigao_zhengwen_content)
    DJContentView djContentView;
    Unbinder unbinder;
    @BindView(R.id.ll_gongwen_nigao_zhengwen_upload)
    LinearLayout llGongwenNigaoZhengwenUpload;
    @BindView(R.id.tv_gongwen_nigao_zhengwen_upload)
    TextView tvUpload;
    private Context mContext;
    /**
     * Name of the last file opened. It holds the bare name even when a full File was passed in.
     */
    private String aipName;
    /**
     * Running byte totals, only ever added to, by the download listener callbacks.
     */
    private long mTotalAipSize;
    private long mDownloadLength;
    private CustomProgressDialog progressDialog;
    /**
     * Selection list shared with the file picker. It is cleared before each pick and filled from
     * the result, and only its first entry is used.
     */
    private final ArrayList<String> docPaths = new ArrayList<>();

    /**
     * Reapplies the stored pen width and color, as the end of openAipFile does. The view must be
     * bound, because there is no null check here.
     */
    public void setDjContentViewPenProp() {
        int color = SpUtil.getinstance(getActivity()).getBiJiColor();
        int width = SpUtil.getinstance(getActivity()).getBiJiWidth();
        djContentView.setPenAttr(width, color);
    }

    public static GongWenNiGaoZhengWenFragment newInstance(Bundle aBundle) {
        GongWenNiGaoZhengWenFragment fragment = new GongWenNiGaoZhengWenFragment();
        fragment.setArguments(aBundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_nigao_zhengwen;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        djContentView.setLoadPrompt("");
        djContentView.setZOrderMediaOverlay(true);
        progressDialog = new CustomProgressDialog(mContext, R.style.style_login_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The back key can close the dialog, but a touch outside it cannot.
        progressDialog.setCancelable(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The upload row is shown only when action_type is 0x22 or missing, since 0x22 is the
            // default. Any other value, or no bundle at all, leaves the visibility set by the
            // layout.
            int actionType = bundle.getInt("action_type", 0x22);
            if (actionType == 0x22) {
                llGongwenNigaoZhengwenUpload.setVisibility(View.VISIBLE);
            }
        }
        // The picker's answer comes back in onActivityResult, not here.
        Utils.viewClicks(tvUpload, view1 -> selectDocFromDisk());
    }

    /**
     * Changes only the load prompt, not the view's visibility. The null check covers calls made
     * after the views are unbound.
     */
    public void hideDjContentView() {
        if (djContentView != null) {
            djContentView.setLoadPrompt(" ");
        }
    }

    public void showDjContentView() {
    }

    @Override
    public void initData() {
        openZhengWenAip();
    }

    /**
     * This method checks for null. setUseFingerWrite does not check before its own second call.
     */
    public void setDjViewCurrAction(int ndex) {
        if (djContentView != null) {
            djContentView.setCurrAction(ndex);
        }
    }

    public void setUseFingerWrite(boolean useFingerWrite) {
        // Sets the current action to 4 through the guarded method, then calls the view directly,
        // so the view must still be bound.
        setDjViewCurrAction(4);
        djContentView.setUseFingerWrite(useFingerWrite);
    }

    /**
     * Does nothing when there are no arguments or "aipname" is empty. Otherwise it opens the file
     * with action 0.
     */
    private void openZhengWenAip() {
        Bundle zhengWenFragmentArguments = getArguments();
        if (zhengWenFragmentArguments != null) {
            String zhengWenAipName = zhengWenFragmentArguments.getString("aipname", "");
            if (!TextUtils.isEmpty(zhengWenAipName)) {
                openAip(zhengWenAipName, 0);
            }
        }
    }

    public String getAipName() {
        return aipName;
    }

    /**
     * 打开aip目录下的aip文件
     */
    public void openAip(String aipName, int action) {
        // The name is stored before the path is built, and the file is not checked for existence,
        // unlike the File overload.
        this.aipName = aipName;
        openAipFile(PathUtil.getInstance().getAipPath() + File.separator + aipName, action);
    }

    public void openAip(File aip, int action) {
        // A missing file is ignored, which leaves aipName and the view unchanged.
        if (aip.exists()) {
            aipName = aip.getName();
            openAipFile(aip.getPath(), action);
        }
    }

    private void openAipFile(String aipFile, int action) {
        djContentView.setVisibility(View.VISIBLE);
        djContentView.setLoadPrompt("");
        // The engine options are passed on as given, before openTempFile, so they are already set
        // when the file loads.
        djContentView.setValue("DEL_FORCETYPE_VALUE", "8192");
        djContentView.setValue("ADD_FORCETYPE_VALUE4", "256");
        // A new MyHandler is made for each open and receives the view's messages on this thread's
        // looper.
        djContentView.setMyhandler(new MyHandler());
        // The font folder path ends with a separator.
        String fontFilePath = PathUtil.getInstance().getFontsPath().getPath() + File.separator;
        djContentView.setValue("SET_FONTFILES_PATH", fontFilePath);
        djContentView.openTempFile(aipFile);

        // Login identity: by default the stored user name and USERTYPE, with type 2 if USERTYPE is
        // not set. If CALTEMEX_SIGNSET contains "HWSEALDEMO", the whole setting becomes the name
        // and the type becomes 4. For example, "xHWSEALDEMO" gives login("xHWSEALDEMO", 4, "").
        String signName = SpUtil.getinstance(mContext).getUserName();
        int signType = SpUtil.getinstance(mContext).getInt("USERTYPE", 2);
        String officeSetUser = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");
        if (!TextUtils.isEmpty(officeSetUser) && officeSetUser.contains("HWSEALDEMO")) {
            signType = 4;
            signName = officeSetUser;
        }
        djContentView.login(signName, signType, "");
        // The action, finger mode and pen are set only after login.
        djContentView.setCurrAction(action);
        djContentView.setUseFingerWrite(false);
        int color = SpUtil.getinstance(getActivity()).getBiJiColor();
        int width = SpUtil.getinstance(getActivity()).getBiJiWidth();
        djContentView.setPenAttr(width, color);

        // The redraw is posted 200 ms later on the calling thread's looper, after all the settings
        // above have been issued. It is skipped if the view has been unbound by then.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (djContentView != null) {
                djContentView.freshPDF();
            }
        }, 200);
    }

    /**
     * Reacts only to what 10001 with arg1 1. It closes the dialog and makes the upload row
     * INVISIBLE, which keeps its layout space. It ignores all other messages.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001 && msg.arg1 == 1) {
                progressDialog.dismiss();
                llGongwenNigaoZhengwenUpload.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Writes the current document into the aip folder under the given name.
     */
    public void savePaiFaAiptoFile(String fileName) {
        File file = new File(PathUtil.getInstance().getAipPath() + File.separator + fileName);
        djContentView.saveFileEx(file.toString(), 0);
    }

    public void selectDocFromDisk() {
        // Clearing the list first means the picker starts with nothing preselected, and the result
        // holds only the new pick, with at most one file.
        docPaths.clear();
        FilePickerBuilder instance = FilePickerBuilder.getInstance();
        instance.setMaxCount(1);
        instance.setSelectedFiles(docPaths);
        instance.pickFile(this);
    }

    public void disposeControl() {
        if (this.djContentView != null) {
            // The save comes before disposeResource, so it runs while the view still holds its
            // resources.
            this.djContentView.saveFile("");
            this.djContentView.disposeResource();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves docPaths empty, because it was cleared before the picker opened.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 234:
                if (data != null) {
                    ArrayList<String> fileSelect = data.getStringArrayListExtra("SELECTED_DOCS");
                    docPaths.addAll(fileSelect);
                }
                // Only the first path is used, which matches the picker's limit of one file.
                if (docPaths.size() > 0) {
                    // 判断文件类型：aip直接打开，其他支持的格式上传转换
                    String filePath = docPaths.get(0);
                    if (checkFileType(filePath)) {
                        String fileType = generateFileType(filePath);
                        if (TextUtils.equals(fileType, "aip")) {
                            // The dialog stays open until MyHandler gets the view's message 10001
                            // with arg1 1.
                            progressDialog.show();
                            progressDialog.setMessage(getString(R.string.text_opening));
                            openAip(new File(filePath), 0);
                        } else {
                            // The whole file is read into a Base64 string and uploaded along with
                            // the type name from generateFileType.
                            String base64Str = Base64Util.encodeBase64(filePath);
                            progressDialog.show();
                            progressDialog.setMessage(getString(R.string.text_converting));
                            uploadFile(fileType, base64Str);
                        }
                    }
                }
                break;
        }
    }

    private boolean checkFileType(String filePath) {
        // Checks only the last three characters, so "aip" without a dot also passes, and no MIME
        // lookup is done.
        if (filePath.endsWith("aip")) {
            return true;
        }
        String fileType = MimeTypeUtils.getMimeType(filePath);
        if (fileType == null) {
            showToast(getString(R.string.text_unsupport_filetype));
            return false;
        }

        // The MIME type, found from the path, must end with one of the listed suffixes. For
        // example, the docx type ends in "document" and passes, while image/png is rejected with a
        // toast.
        if (!fileType.endsWith("document") && !fileType.endsWith("sheet") && !fileType.endsWith("pdf")
                && !fileType.endsWith("jpeg") && !fileType.endsWith("msword") && !fileType.endsWith("presentation")
                && !fileType.endsWith("text/plain") && !fileType.endsWith("image/x-ms-bmp")) {
            showToast(getString(R.string.text_unsupport_filetype));
            return false;
        }
        return true;
    }

    /**
     * Sends three form fields: userid, filetype and base64File. The reply goes through
     * handleResult, and its "file" string is taken as the download URL.
     */
    private void uploadFile(String fileType, String base64Str) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userid", SpUtil.getinstance(mContext).getUserId());
        builder.addFormDataPart("filetype", fileType);
        builder.addFormDataPart("base64File", base64Str);
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).uploadContentAndConvert(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(jsonObject -> {
                    String aipUrl = jsonObject.get("file").getAsString();
                    downloadAip(aipUrl);
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) (throwable);
                        showToast(exception.getDisplayMessage() + "code:" + exception.getCode());
                    } else {
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    private void downloadAip(String aipUrl) {
        File cachePath = PathUtil.getInstance().getAipPath();
        // Without a query string there is nothing to download, so the dialog is closed.
        if (!aipUrl.contains("?")) {
            progressDialog.dismiss();
            return;
        }
        // Takes the part before the first "?" as the base URL and the first value after "=" as the
        // file name. For example, "base?name=a.aip" gives base "base" and name "a.aip".
        String[] twoElements = aipUrl.split("\\?");
        String baseUrl = twoElements[0];
        String realAipName = twoElements[1].split("=")[1];
        File outputFile = new File(cachePath.getPath() + File.separator + realAipName);
        // A name such as "../x.aip" resolves outside the aip folder, so it is refused before any
        // download starts.
        if (!isInsideFolder(cachePath, outputFile)) {
            progressDialog.dismiss();
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("name", realAipName);
        // The name goes out again as the "name" parameter. On success, openAip(String) resolves
        // the same name against the same folder, so it opens outputFile.
        DownLoadUtils.downloadFile(paramMap, outputFile, new BaseJsDownloadListener() {
            @Override
            public void onStartDownload(long length) {
                mTotalAipSize += length;
            }

            @Override
            public void onFail(String errorInfo) {
                ((Activity) mContext).runOnUiThread(() -> {
                    progressDialog.dismiss();
                    showToast(errorInfo);
                });
            }

            @Override
            public void onByteWriten(long readLength) {
                ((Activity) mContext).runOnUiThread(() -> {
                    mDownloadLength += readLength;
                    long totalProgress = mDownloadLength;
                    long totalBytes = mTotalAipSize;
                });
            }
        }, baseUrl, response -> {
            openAip(realAipName, 0);
        }, throwable -> {
            progressDialog.dismiss();
            showToast(throwable.toString());
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling
     * folder from matching by prefix, as "aip2/x" would against "aip". An IOException counts as
     * outside.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The checks run in order: "document" or "msword" gives word, then excel, ppt, txt and bmp.
     * Any other MIME type falls through to "txt".
     */
    private String generateFileType(String fileName) {
        String fileType;
        if (fileName.endsWith("aip")) {
            fileType = "aip";
            return fileType;
        }

        String mimeType = MimeTypeUtils.getMimeType(fileName);
        if (mimeType.endsWith("document") || mimeType.endsWith("msword")) {
            fileType = "word";
        } else if (mimeType.endsWith("sheet")) {
            fileType = "excel";
        } else if (mimeType.endsWith("presentation")) {
            fileType = "ppt";
        } else if (mimeType.endsWith("text/plain")) {
            fileType = "txt";
        } else if (mimeType.endsWith("image/x-ms-bmp")) {
            fileType = "bmp";
        } else {
            fileType = "txt";
        }
        return fileType;
    }

    @Override
    public void onDestroy() {
        // Undoes the bus registration made in initialize.
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why the delayed refresh and the guarded
        // methods check them.
        unbinder.unbind();
    }
}
