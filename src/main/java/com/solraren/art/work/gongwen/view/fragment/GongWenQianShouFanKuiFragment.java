/*
 * Shows the feedback for one document passed in through the arguments. initData fetches it from
 * the server with the current user id and the entity's dispense id. bindDataToView then fills in
 * the opinion text, the first linked document and an attachment list, or shows an empty-state view
 * instead. Each attachment row opens an action sheet whose choices download the file behind a
 * progress dialog, open a preview screen, or open an H5 page on the fileSave route. The fragment
 * stays registered on the event bus from initialize until onDestroyView, and reloads whenever an
 * event with code 150 arrives.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.action.FileDownLoadAction;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.QianShouFanKuiEntity;
import com.solraren.art.work.gongwen.view.activity.GongWenDetailActivity;
import com.solraren.art.work.gongwen.view.adapter.FuJianGridAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.CallOtherOpenFile;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.SheetDialog;
import com.solraren.util.Utils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.widget.CustomProgressDialog;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 公文签收反馈
 */
public class GongWenQianShouFanKuiFragment extends BaseFragment {
    @BindView(R.id.fl_fankui_container)
    FrameLayout flFankuiContainer;
    @BindView(R.id.rv_gongwen_fankui_fujian)
    RecyclerView rvFankuiFujian;
    @BindView(R.id.tv_fankui_yijian)
    TextView tvFankuiYijian;
    @BindView(R.id.tv_fankui_gongwen)
    TextView tvFankuiGongwenTitle;
    @BindView(R.id.btn_fankui_gongwen_detail)
    TextView tvGongwenDetail;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout llDataEmpty;
    @BindView(R.id.rl_qianshou_info)
    RelativeLayout rlQianshouInfo;


    /**
     * Set in createView and released in onDestroyView; the generated binding throws on a second
     * unbind, so it must stay paired with one bind.
     */
    private Unbinder unbinder;
    /**
     * The hosting activity, captured in initialize; the download callbacks cast it to Activity to
     * reach runOnUiThread.
     */
    private Context mContext;
    /**
     * Created once per view in createView and shared by every download; back can cancel it,
     * touching outside cannot.
     */
    private CustomProgressDialog progressDialog;
    private int mActionTabHeight;
    /**
     * Bytes written so far for the current download; this and the total below are reset to zero
     * before each download and together give the percentage in the progress dialog.
     */
    private long mDownloadLength;
    private long mTotalAipSize;

    /**
     * Only stores args; initData later reads the parcelable under "gongwenentity", so callers must
     * put a GongWenEntity there.
     */
    public static GongWenQianShouFanKuiFragment newInstance(Bundle args) {
        GongWenQianShouFanKuiFragment fragment = new GongWenQianShouFanKuiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        this.mContext = getActivity();
        // Registered here and unregistered in onDestroyView, so only events posted between those
        // two calls can reach refresh.
        BusProvider.getInstance().register(this);//注册事件总线

    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

        // The top padding equals mActionTabHeight only when the "AIP_FULLSCREEN_ENABLE" preference
        // is true; otherwise the layout keeps its own padding.
        if (SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false)) {
            flFankuiContainer.setPadding(0, mActionTabHeight, 0, 0);
        }

        progressDialog = new CustomProgressDialog(mContext, R.style.style_login_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Otto delivers every EventConstant here; only code 150 triggers a reload, and any other code
     * is ignored.
     */
    @Subscribe
    public void refresh(EventConstant msg) {
        if (msg.getEventcode() == 150) {
            initData();
        }
    }

    /**
     * If the entity is missing, a data-error toast is shown and no request is made; otherwise the
     * chained call delivers either the feedback entity or an error to one of the two callbacks
     * below.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        GongWenEntity entity = bundle.getParcelable("gongwenentity");
        if (entity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String userId = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .getQianshouFankuiInfo(userId, entity.getDispense_id())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(qianShouFanKuiEntity -> {
                    // The response can arrive after the view is destroyed; binding only while
                    // getView is non-null avoids touching the view fields, which unbind sets to
                    // null.
                    if (getView() != null) {
                        bindDataToView(qianShouFanKuiEntity);
                    }
                }, error -> {
                    // An ApiException carries a display message for the user; any other throwable
                    // is wrapped in an Exception whose toString, including the class name, is
                    // shown instead.
                    if (error instanceof ApiException) {
                        ApiException apiException = (ApiException) error;
                        Utils.showToast(mContext, apiException.getDisplayMessage());

                    } else {
                        Exception e = new Exception(error);
                        Utils.showToast(mContext, e.toString());
                    }
                });

    }

    /**
     * Each part of the response is handled separately: the opinion text, the first entry of the
     * duties list and the attachment list. A null opinion or a null or empty attachment list
     * leaves that view as it was. The title and detail button, however, are hidden whenever the
     * duties list is null or empty.
     */
    private void bindDataToView(QianShouFanKuiEntity qianShouFanKuiEntity) {
        if (qianShouFanKuiEntity.getFeedback() != null) {
            tvFankuiYijian.setText(getString(R.string.text_fankui_yijian, qianShouFanKuiEntity.getFeedback().getFeedBackOpinion()));
        }
        if (qianShouFanKuiEntity.getDutiesList() != null && qianShouFanKuiEntity.getDutiesList().size() > 0) {
            GongWenEntity  gongWenEntity = qianShouFanKuiEntity.getDutiesList().get(0);
            String title = gongWenEntity.getBiaoti();
            // The entity is kept as the title's tag so openFankuiGongwenDetail can read it back
            // when the detail button is tapped; only the first entry is used even if the list
            // holds more.
            tvFankuiGongwenTitle.setTag(gongWenEntity);
            tvFankuiGongwenTitle.setVisibility(View.VISIBLE);
            tvGongwenDetail.setVisibility(View.VISIBLE);
            tvFankuiGongwenTitle.setText(getString(R.string.text_fankui_gongwen, title));
        } else {//没有一般反馈
            tvFankuiGongwenTitle.setVisibility(View.GONE);
            tvGongwenDetail.setVisibility(View.GONE);
        }
        // Raw List from the entity; the adapter takes BaseEntity items, and the menu actions act
        // only on elements that are CommonFujianEntity.
        List fujianList = qianShouFanKuiEntity.getFeedbackFilesList();
        if (fujianList != null && fujianList.size() > 0) {
            // Copies the raw list into an ArrayList<BaseEntity> for the adapter. Each reload creates
            // a new adapter.
            ArrayList<BaseEntity> list = new ArrayList<>(fujianList);
            // Tapping a row does nothing; only the row's menu callback opens the action sheet for
            // that attachment.
            FuJianGridAdapter fujianAdapter = new FuJianGridAdapter(mContext, list, null, 2,
                    R.layout.list_item_qianshou_fankui_fujian, new FuJianGridAdapter.MenuClickListener() {
                @Override
                public void itemClick(BaseEntity entity) {

                }

                @Override
                public void menuClick(BaseEntity entity) {
                    showMenu(entity);
                }
            });

            LinearLayoutManager manager = new LinearLayoutManager(mContext);

            rvFankuiFujian.setLayoutManager(manager);
            rvFankuiFujian.setAdapter(fujianAdapter);
            rvFankuiFujian.setItemAnimator(new DefaultItemAnimator());

        }
        // The empty view appears only when both the feedback and the duties list are null. For
        // example, a null feedback with a duties list of size 0 still shows the info panel, with
        // the title and detail button hidden.
        if (qianShouFanKuiEntity.getFeedback() == null && qianShouFanKuiEntity.getDutiesList() == null) {//反馈和一般反馈都没有,显示空
            llDataEmpty.setVisibility(View.VISIBLE);
            rlQianshouInfo.setVisibility(View.INVISIBLE);
        } else {//有反馈
            llDataEmpty.setVisibility(View.INVISIBLE);
            rlQianshouInfo.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds the action sheet for one attachment from the shared attachment menu layout, with its
     * delete entry hidden.
     */
    private void showMenu(BaseEntity entity) {
        int[] menus = {R.id.tv_download_fujian, R.id.tv_wenjian_yulan, R.id.tv_zhuancun_yunpan, R.id.tv_sheet_dialog_cancel};

        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_gongwen_fujian_menu, null);
        // A minimum width larger than any screen makes the layout take the full width its parent
        // allows.
        ll.setMinimumWidth(10000);
        View view = ll.findViewById(R.id.tv_delete_fujian);
        if (view != null) {//隐藏删除
            view.setVisibility(View.GONE);
        }

        // Index 0 downloads, 1 previews and 2 opens the H5 save page; any other index does
        // nothing.
        SheetDialog.showSheet(mContext, ll, menus, index -> {
            switch (index) {
                case 0:
                    downLoadFuJian(entity);
                    break;
                case 1:
                    fujianYulan(entity);
                    break;
                case 2:
                    zhuancunYunpan(entity);
                    break;
                default:
                    break;
            }
        }, null);

    }

    /**
     * The generated binding calls this only for the detail button; the id check keeps any other
     * view from opening the detail screen.
     */
    @OnClick(R.id.btn_fankui_gongwen_detail)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_fankui_gongwen_detail) {//处理一般反馈
            openFankuiGongwenDetail();
        }
    }

    /**
     * 打开一般反馈
     */
    private void openFankuiGongwenDetail() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtra("bundle_info", bundle);
        // The tag holds the last entity bound by bindDataToView; until one has been bound it is
        // null, and a toast is shown instead.
        GongWenEntity gongWenEntity = (GongWenEntity) tvFankuiGongwenTitle.getTag();
        if (gongWenEntity != null) {
            // This changes the entity held in the tag itself, so the type stays set on later taps.
            gongWenEntity.setDutiestype("yiban");//公文类型为一般反馈
            bundle.putString("action_type", "gongwen");//公文操作类型
            bundle.putParcelable("gongwenentity", gongWenEntity);
            bundle.putString("gongwen_action_bar_title", getString(R.string.title_activity_gongwen_detail));
            intent.setClass(mContext, GongWenDetailActivity.class);
            startActivity(intent);
        } else {
            showStyleToast(getString(R.string.text_gongwen_entity_empty));
        }
    }


    /**
     * For anything other than a CommonFujianEntity, every extra stays an empty string and
     * FilePreviewActivity is still opened.
     */
    private void fujianYulan(BaseEntity entity) {
        String fileUri = "";
        String fileName = "".substring(0);
        String fileId = "";
        String type = "";
        if (entity instanceof CommonFujianEntity) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) entity;
            fileUri = commonFujianEntity.getFilePath();
            fileName = commonFujianEntity.getAttachmentName();
            fileId = commonFujianEntity.getId();
            type = commonFujianEntity.getType();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("fileUri", fileUri);
        bundle.putString("fileId", fileId);
        bundle.putString("fileName", fileName);
        bundle.putString("type", type);

        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, FilePreviewActivity.class);
        startActivity(intent);
    }


    private void zhuancunYunpan(BaseEntity entity) {
        String fileId = "";
        if (entity instanceof CommonFujianEntity) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) entity;
            fileId = commonFujianEntity.getId();
        }
        // Without a file id the page would receive an empty fileId, so the method stops here with
        // a toast.
        if (TextUtils.isEmpty(fileId)) {
            showStyleToast("文件id为空");
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        String userId = SpUtil.getinstance(mContext).getUserId();
        // The page address is the configured H5 base plus the fileSave hash route, with the user
        // id and file id appended as query parameters.
        String rootUrl = CoreManager.requireConfig(mContext).H5_URL + "#/fileSave";
        rootUrl = rootUrl + "?userid=" + userId + "&fileId=" + fileId;

        bundle.putString("rootURL", rootUrl);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, CommonH5Activity.class);
        startActivity(intent);
    }

    /**
     * Only CommonFujianEntity items are downloaded, and anything else does nothing. The file is
     * saved under PathUtil's attachment folder. The listener reports size, progress and failure,
     * while the two lambdas after it handle success and error.
     */
    private void downLoadFuJian(BaseEntity entity) {
        if (entity instanceof CommonFujianEntity) {
            String userId = SpUtil.getinstance(mContext).getUserId();
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) entity;
            String fileId = commonFujianEntity.getId();
            String fileName = commonFujianEntity.getAttachmentName();
            // Reset so that a second download does not add to the previous download's totals.
            mDownloadLength = 0;
            mTotalAipSize = 0;
            progressDialog.show();
            progressDialog.setMessage(getString(R.string.text_downloading));
            // The last six characters of the file id go into the saved name, so the id must have
            // at least six characters or substring throws.
            String newFileName = FileUtil.getDownLoadFileName(fileName, fileId.substring(fileId.length() - 6));
            File file = new File(PathUtil.getInstance().getFujianPath(), newFileName);
            FileDownLoadAction.downLoadFile(userId, fileId, file, new BaseJsDownloadListener() {
                @Override
                public void onStartDownload(long length) {
                    // The total is added to rather than assigned, so if the start is reported more
                    // than once the sizes add up.
                    mTotalAipSize = mTotalAipSize + length;
                }

                @Override
                public void onFail(String msg) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        progressDialog.dismiss();
                        showToast(msg);
                    });
                }

                @Override
                public void onByteWriten(long writen) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        // Both updates run on the UI thread, so the counter changes only there.
                        // For example, 500 bytes written of a 2000-byte total gives 500 / 2000 *
                        // 100 = 25. The float cast keeps the division from truncating to zero.
                        mDownloadLength = mDownloadLength + writen;
                        float progress = (float) mDownloadLength / mTotalAipSize * 100;
                        progressDialog.setProgress((int) progress);
                    });
                }
            }, response -> {
                progressDialog.dismiss();
                showToast(getString(R.string.download_wancheng));
                File fileDir = PathUtil.getInstance().getFujianPath();
                // After the toast, a dialog names the download folder; its listener opens the
                // saved file in another app through CallOtherOpenFile.
                BaseFragment.showCancelAndOkDialog(mContext,
                        getString(R.string.file_download_wancheng, fileDir.getPath()),
                        0, "确定", "打开", v -> {
                            CallOtherOpenFile openFile = new CallOtherOpenFile();
                            openFile.openFile(mContext, file);
                        });
            }, (Throwable throwable) -> {
                // Both failure paths dismiss the same dialog: onFail shows the message it was
                // given, while this path shows a fixed download-failed text.
                progressDialog.dismiss();
                showStyleToast(getString(R.string.download_fail));
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding clears the view fields, and unregistering stops refresh from calling initData
        // after the view is gone.
        unbinder.unbind();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_qianshou_fankui;
    }
}
