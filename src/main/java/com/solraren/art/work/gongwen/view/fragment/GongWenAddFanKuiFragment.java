/*
 * Shows a dialog that slides in from the right, where the user writes an opinion, may pick a
 * related document in an H5 page and may attach files, then submits all of it in one multipart
 * request. Picked file paths go into docPaths, and uploadFile sends them one at a time, using
 * fujianCursor as the shared index. Each uploaded attachment entity is added to fujianListAdapter,
 * and on submit generateFileIds joins their ids. The H5 page returns the chosen document through
 * onActivityResult, which stores its id in the tag of tvGongwenTitle for postFankuiToServer to
 * read.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.tts.tools.MD5;
import com.quabetor.FilePickerBuilder;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.adapter.GongWenFanKuiFujianListAdapter;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.Utils;
import com.lib.saitronlib.utils.ScreenUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 弹出界面 回复内容 界面
 */
public class GongWenAddFanKuiFragment extends DialogFragment {

    /**
     * Passed to the file picker as its already-selected list.
     */
    private final ArrayList<String> mFilePaths = new ArrayList<>();
    /**
     * Paths returned by the picker for the current batch, uploaded in list order at index
     * fujianCursor.
     */
    private final ArrayList<String> docPaths = new ArrayList<>();
    private Context mContext;


    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_select_fankui_gongwen)
    TextView tvGongwenTitle;
    @BindView(R.id.lv_fankui_fujian)
    ListView lvFankuiFujian;
    @BindView(R.id.et_fankui_content)
    EditText etFankuiContent;//回复或意见内容
    /**
     * Overlay shown while a submit or an upload is running; hidden again in both success and error
     * callbacks.
     */
    @BindView(R.id.fl_chulizhong)
    FrameLayout flChulizhong;
    /**
     * Holds the uploaded attachment entities; their ids are what the submit request sends.
     */
    private GongWenFanKuiFujianListAdapter fujianListAdapter;

    Unbinder unbinder;
    /**
     * Index in docPaths of the file being uploaded; returns to 0 when a batch finishes or fails,
     * so the next batch starts at its first path.
     */
    int fujianCursor = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册订阅
        BusProvider.getInstance().register(this);
        // Taken here so that onCreateView can size the window from the screen before any view
        // exists.
        mContext = getActivity();
        //设置从右到左进入否退出
        setStyle(DialogFragment.STYLE_NORMAL, R.style.customTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        Window window = dialog.getWindow();
        int width = ScreenUtil.getScreenWidth(mContext);
        ScreenUtil.getScreenHeight(mContext);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is three quarters of the screen, with the division done first: for a width of
        // 1080, 1080/4 = 270, and 270*3 = 810.
        lp.width = (width / 4) * 3;
        lp.windowAnimations = R.style.RightDialogAnimation;
        window.setAttributes(lp);
        window.setGravity(Gravity.RIGHT);
        View view = inflater.inflate(R.layout.fragment_gongwen_add_fankui, container, false);
        createView(view, container, savedInstanceState);
        return view;
    }

    public void createView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before any bound field is used; onDestroyView releases it and sets those fields
        // back to null.
        unbinder = ButterKnife.bind(this, view);

        tvDialogTitle.setText(R.string.title_dialog_wenzi_qianpi);
        getArguments();
        fujianListAdapter = new GongWenFanKuiFujianListAdapter(mContext);
        lvFankuiFujian.setAdapter(fujianListAdapter);
    }

    @OnClick({R.id.iv_add_fankui_fujian, R.id.tv_select_fankui_gongwen, R.id.iv_dialog_close, R.id.tv_add_fankui_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dialog_close:
                dismiss();
                break;
            case R.id.iv_add_fankui_fujian:
                selectFujianFromDisk();
                break;
            case R.id.tv_select_fankui_gongwen:
                selectFankuiGongwen();
                break;
            case R.id.tv_add_fankui_ok:
                postFankuiToServer();
                break;
            default:
                break;
        }
    }

    /**
     * 向服务提交反馈
     */
    private void postFankuiToServer() {
        // The dialog rejects only the case where both the opinion and the chosen document title
        // are empty; either one on its own is enough to submit.
        if (TextUtils.isEmpty(etFankuiContent.getText().toString())
                && TextUtils.isEmpty(tvGongwenTitle.getText().toString())) {
            Utils.showStyleToast(mContext, getString(R.string.text_select_fankui_gongwen_input_fankui_yijian));
            return;
        }
        // The arguments must carry a GongWenEntity under "gongwenentity" whose feedback id is not
        // empty, or the submit stops with a data error toast.
        Bundle bundle = getArguments();
        if (bundle == null) {
            Utils.showStyleToast(mContext, getString(R.string.data_error));
            return;
        }
        GongWenEntity gongwenEntity = bundle.getParcelable("gongwenentity");
        String feedbackId = gongwenEntity.getFeedbackid();
        if (TextUtils.isEmpty(feedbackId)) {
            Utils.showStyleToast(mContext, getString(R.string.data_error));
            return;
        }
        String fileIds = generateFileIds();//反馈上传的附件

        String dutiesFileId = "";//选择的反馈公文ID
        // The tag holds the duties id that onActivityResult sets after a document is picked; if
        // none was picked, the empty string is sent.
        if (tvGongwenTitle.getTag() != null)
            dutiesFileId = tvGongwenTitle.getTag().toString();
        flChulizhong.setVisibility(View.VISIBLE);
        String userid = SpUtil.getinstance(mContext).getUserId();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MediaType.get("multipart/form-data"));
        builder.addFormDataPart("userid", userid);
        builder.addFormDataPart("opinion", etFankuiContent.getText().toString());
        builder.addFormDataPart("feedbackId", feedbackId);
        builder.addFormDataPart("feedbackFileId", fileIds);
        builder.addFormDataPart("archivesId", dutiesFileId);
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .postQianshouFankuiInfo(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseEntity -> {
                    // On success, three bus events are posted, and the last two share a bundle
                    // with feedBack = 1. The overlay is then hidden and the dialog dismissed.
                    BusProvider.getInstance().post(new EventConstant(150));
                    Bundle data = new Bundle();
                    data.putInt("feedBack", 1);
                    BusProvider.getInstance().post(new EventConstant(142, data));
                    BusProvider.getInstance().post(new EventConstant(119, data));
                    // The view may have been destroyed and unbound before the response arrives,
                    // which leaves this field null.
                    if (flChulizhong != null) {
                        flChulizhong.setVisibility(View.GONE);
                    }
                    dismiss();
                }, throwable -> {
                    if (flChulizhong != null) {
                        flChulizhong.setVisibility(View.GONE);
                    }
                    if (throwable instanceof ApiException) {
                        ApiException ex = (ApiException) throwable;
                        Utils.showToast(mContext, ex.getDisplayMessage());
                    } else {
                        // Errors that are not ApiException are shown through the toString of a
                        // wrapping Exception.
                        Utils.showToast(mContext, new Exception(throwable).toString());
                    }
                });
    }

    /**
     * Joins the ids of the adapter's items with commas and drops the trailing comma: ids 12 and 34
     * give "12,34", and an empty list gives "". Each item is cast to CommonFujianEntity.
     */
    private String generateFileIds() {
        ArrayList<BaseEntity> fujians = fujianListAdapter.getItems();
        StringBuilder builder = new StringBuilder();
        String baseIds = "";
        if (fujians.size() > 0) {
            for (BaseEntity entity : fujians) {
                builder.append(((CommonFujianEntity) entity).getId());
                builder.append(",");
            }
            baseIds = builder.substring(0, builder.length() - 1);
        }
        return baseIds;
    }


    /**
     * 跳转至公文选择界面
     */
    private void selectFankuiGongwen() {
        // Builds H5_URL + "#/gWFeedbackList?userid=<user id>" and opens it in CommonH5Activity
        // without an action bar. Request code 17 is the one onActivityResult matches for the
        // returned document.
        String userid = SpUtil.getinstance(mContext).getUserId();
        StringBuilder builder = new StringBuilder("?");
        builder.append("userid=").append(userid);
        String ROOT_URL = CoreManager.requireConfig(mContext).H5_URL + "#/gWFeedbackList" + builder;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("rootURL", ROOT_URL);
        bundle.putBoolean("showActionbar", false);
        bundle.putBoolean("fullScreen", false);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, CommonH5Activity.class);
        startActivityForResult(intent, 17);
    }

    /**
     * 从磁盘选择文件
     */
    private void selectFujianFromDisk() {
        // Clears the previous batch so that the new pick's paths are not appended to paths that
        // were already uploaded; the picker allows at most 9 files.
        if (docPaths.size() > 0)
            docPaths.clear();
        FilePickerBuilder.getInstance()
                .setMaxCount(9)
                .setSelectedFiles(mFilePaths)
                .pickFile(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 17:
                // The page returns the document under "bundle_info" and then "gongwenEntity". Its
                // title is shown, and its duties id becomes the tag that postFankuiToServer sends
                // as archivesId.
                Bundle bundle = data.getBundleExtra("bundle_info");
                if (bundle == null)
                    return;
                GongWenEntity gongwenEntity = bundle.getParcelable("gongwenEntity");
                if (gongwenEntity != null) {
                    tvGongwenTitle.setText(gongwenEntity.getBiaoti());
                    tvGongwenTitle.setTag(gongwenEntity.getDuties_id());
                } else {
                    Utils.showToast(mContext, "请选择要反馈的公文");
                }
                break;
            case 234:
                if (data != null) {
                    // Appends the picked paths. The upload chain starts at fujianCursor, which is
                    // 0 between batches.
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                if (docPaths.size() > 0) {
                    flChulizhong.setVisibility(View.VISIBLE);
                    uploadFile(docPaths.get(fujianCursor));
                } else {
                    Utils.showToast(mContext, "没有选择文件");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one file as a multipart form with the file, its MD5, its name, the user id and type
     * "duties". If hashing throws, the MD5 sent is "". Each success starts the next path, so
     * uploads run strictly one after another. With three paths, the cursor goes 0 → 1 → 2 → 3, and
     * at 3, which is past index 2, the batch ends with a toast and a reset.
     */
    void uploadFile(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String userid = SpUtil.getinstance(mContext).getUserId();
        File file = new File(path);
        String md5 = "";
        try {
            md5 = MD5.getInstance().getFileMd5(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("fileInput", file.getName(), fileBody);
        builder.addFormDataPart("md5str", md5);
        builder.addFormDataPart("fileInputFileName", file.getName());
        builder.addFormDataPart("userid", userid);
        builder.addFormDataPart("type", "duties");
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .uploadFile(ServerConfig.OA_SERVER_URL + "api/uploadFile.api", builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseEntity -> {
                    fujianCursor++;
                    // The server's result entity is added to the list, and this is what later
                    // supplies its id to generateFileIds.
                    fujianListAdapter.addItem((CommonFujianEntity) baseEntity);
                    if (fujianCursor <= (docPaths.size() - 1)) {
                        uploadFile(docPaths.get(fujianCursor));
                    } else {
                        Utils.showToast(mContext, mContext.getString(R.string.upload_success));
                        fujianCursor = 0;
                        if (flChulizhong != null) {
                            flChulizhong.setVisibility(View.GONE);
                        }
                    }
                }, throwable -> {
                    // 上传中断后下一次选择从头开始
                    fujianCursor = 0;
                    if (flChulizhong != null) {
                        flChulizhong.setVisibility(View.GONE);
                    }
                    if (throwable instanceof ApiException) {
                        ApiException ex = (ApiException) throwable;
                        Utils.showStyleToast(mContext, ex.getDisplayMessage());
                    } else {
                        throwable.printStackTrace();
                        Utils.showStyleToast(mContext, new Exception(throwable).toString());
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, which sets the bound views to null; this is why the network
        // callbacks check flChulizhong before they use it.
        unbinder.unbind();
    }
}
