/*
 * Lists a notice's attachments and acts on them. fillFuJianData builds a FuJianGridAdapter whose
 * item tap opens a preview and whose menu tap opens a bottom sheet offering download, preview or
 * saving to the web disk. Downloads go through FileDownLoadAction, whose listener feeds two shared
 * byte counters into a progress dialog, and the result callbacks close that dialog. Views bound in
 * createView are released in onDestroyView, so the UI methods here work only between those two
 * calls.
 */
package com.solraren.art.work.tongzhigongao.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.action.FileDownLoadAction;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.view.adapter.FuJianGridAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.base.CoreManager;
import com.solraren.util.CallOtherOpenFile;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.SheetDialog;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.widget.CustomProgressDialog;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能：通知公告的附件显示
 */

public class TongZhiGongGaoFuJianFragment extends BaseFragment {

    @BindView(R.id.rv_gongwen_detail_fujian)
    RecyclerView rvGongwenDetailFujian;
    @BindView(R.id.imageView_datalist_empty)
    ImageView imageViewDatalistEmpty;
    @BindView(R.id.textView_datalist_empty)
    TextView textViewDatalistEmpty;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout linearLayoutDatalistEmptyContent;
    @BindView(R.id.fl_fujian_container)
    FrameLayout flFujianContainer;

    /**
     * Holds the list last passed to fillFuJianData; the adapter receives the same list object.
     */
    private ArrayList<BaseEntity> uploadFuJianFileList = new ArrayList<>();
    /**
     * Any message the adapter posts here refreshes the whole list, so fillFuJianData must have
     * created fuJianGridAdapter before the first message arrives.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fuJianGridAdapter.notifyDataSetChanged();
        }
    };
    private Context mContext;
    Unbinder unbinder;
    private FuJianGridAdapter fuJianGridAdapter;
    private CustomProgressDialog downProgressDialog;
    /**
     * Running byte totals for the current download. downLoadFuJian resets them before each download
     * starts, so the percentage covers only that download.
     */
    private long mDownloadLength;
    private long mTotalAipSize;

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_fujian;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // The progress dialog is created once per view; back can dismiss it, but a touch outside
        // it cannot.
        downProgressDialog = new CustomProgressDialog(mContext, R.style.style_login_dialog);
        downProgressDialog.setCanceledOnTouchOutside(false);
        downProgressDialog.setCancelable(true);
    }

    @Override
    public void initData() {

    }

    /**
     * Uses mContext and the bound RecyclerView, so it must be called after initialize and
     * createView; each call replaces the adapter instead of updating the old one.
     */
    public void fillFuJianData(ArrayList<BaseEntity> uploadFuJianFileList) {
        if (uploadFuJianFileList != null) {
            this.uploadFuJianFileList = uploadFuJianFileList;
            fuJianGridAdapter = new FuJianGridAdapter(mContext, uploadFuJianFileList, updateHandler, 1, R.layout.list_item_fujian, new FuJianGridAdapter.MenuClickListener() {
                @Override
                public void menuClick(BaseEntity fileEntity) {
                    showMenu(fileEntity);
                }

                @Override
                public void itemClick(BaseEntity fileEntity) {
                    fujianYulan(fileEntity);
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            rvGongwenDetailFujian.setLayoutManager(manager);
            rvGongwenDetailFujian.setAdapter(fuJianGridAdapter);
            rvGongwenDetailFujian.setItemAnimator(new DefaultItemAnimator());
            // An empty list shows the empty-state layout; when items exist it is made INVISIBLE,
            // not GONE, so it keeps its space.
            if (uploadFuJianFileList != null && uploadFuJianFileList.size() == 0) {
                linearLayoutDatalistEmptyContent.setVisibility(View.VISIBLE);
            } else {
                linearLayoutDatalistEmptyContent.setVisibility(View.INVISIBLE);
            }
        } else {
            // A null list keeps any earlier adapter and only shows the empty state.
            linearLayoutDatalistEmptyContent.setVisibility(View.VISIBLE);
        }

    }

    private void showMenu(BaseEntity fileEntity) {
        int[] ids = new int[]{R.id.tv_download_fujian, R.id.tv_wenjian_yulan, R.id.tv_zhuancun_yunpan, R.id.tv_sheet_dialog_cancel};
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayoutDialog = (LinearLayout) layoutInflater.inflate(R.layout.layout_gongwen_fujian_menu, null);
        // A very large minimum width makes the sheet as wide as its parent allows.
        linearLayoutDialog.setMinimumWidth(10000);
        // The shared menu layout may include a delete entry; it is hidden here, and the null check
        // lets layouts without it work too.
        View viewDelete = linearLayoutDialog.findViewById(R.id.tv_delete_fujian);
        if (viewDelete != null) {
            viewDelete.setVisibility(View.GONE);
        }
        SheetDialog.showSheet(mContext, linearLayoutDialog, ids, which -> {
            // Indexes 0 to 2 match the first three ids in the array, in order; the cancel entry
            // and any other index fall to default and do nothing.
            switch (which) {
                case 0:
                    //下载附件
                    downLoadFuJian(fileEntity);
                    break;
                case 1:
                    //预览附件
                    fujianYulan(fileEntity);
                    break;
                case 2:
                    //转存网盘
                    zhuancunYunpan(fileEntity);
                    break;
                default:

                    break;
            }

        }, null);
    }

    private void downLoadFuJian(final BaseEntity fileEntity) {
        // Only CommonFujianEntity items are downloaded; other entity types are ignored without
        // feedback.
        if (fileEntity instanceof CommonFujianEntity) {
            final CommonFujianEntity commonFujianEntity = (CommonFujianEntity) fileEntity;
            String fileId = commonFujianEntity.getId();
            String userId = SpUtil.getinstance(mContext).getUserId();
            // The local name combines the attachment name with the last six characters of the id,
            // e.g. id "ab12cd34ef" gives "cd34ef"; an id shorter than six characters makes
            // substring throw.
            String localName = FileUtil.getDownLoadFileName(commonFujianEntity.getAttachmentName(), fileId.substring(fileId.length() - 6));
            File saveFile = new File(PathUtil.getInstance().getFujianPath(), localName);

            // Both counters are reset before the dialog appears, so bytes from an earlier download
            // do not skew the new percentage.
            mDownloadLength = 0;
            mTotalAipSize = 0;
            downProgressDialog.show();
            downProgressDialog.setMessage(getString(R.string.text_downloading));
            FileDownLoadAction.downLoadFile(userId, fileId, saveFile, new BaseJsDownloadListener() {
                @Override
                public void onStartDownload(long length) {
                    // Adds rather than assigns, so repeated start reports accumulate; unlike the
                    // byte updates below, this is not posted to the UI thread.
                    mTotalAipSize += length;
                }

                @Override
                public void onByteWriten(long length) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        mDownloadLength += length;
                        // Percentage of bytes written so far, e.g. 512 of 2048 gives 25.0; the int
                        // cast truncates, so 99.9 shows as 99.
                        float progress = (float) mDownloadLength / mTotalAipSize * 100;
                        // Skips the update while nothing has arrived, and when the ratio is NaN
                        // because both counters are still 0.
                        if (progress > 0) {
                            downProgressDialog.setProgress((int) progress);
                        }
                    });

                }

                @Override
                public void onFail(String errorInfo) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        downProgressDialog.dismiss();
                        showToast(errorInfo);
                    });
                }
            }, voidResponse -> {
                // On success the dialog closes, completion is reported, and a dialog offers to
                // open the file; the directory it shows is the same getFujianPath used to build
                // saveFile.
                downProgressDialog.dismiss();
                showToast(getString(R.string.download_wancheng));
                File saveFuJianDir = PathUtil.getInstance().getFujianPath();
                // The click handler passes the downloaded File to CallOtherOpenFile.openFile.
                showCancelAndOkDialog(mContext, getString(R.string.file_download_wancheng, saveFuJianDir.getPath()), 0, "确定", "打开", view -> new CallOtherOpenFile().openFile(mContext, saveFile));
            }, (Throwable throwable) -> {

                // Error path of the request itself; onFail above covers failures the listener
                // reports, and both close the dialog.
                downProgressDialog.dismiss();
                showStyleToast(getString(R.string.download_fail));
            });


        }

    }


    /**
     * 转存网盘
     */
    private void zhuancunYunpan(BaseEntity fileEntity) {
        String fileId = "";
        if (fileEntity instanceof CommonFujianEntity) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) fileEntity;
            fileId = commonFujianEntity.getId();
        }
        // Stops with a message when the entity is not a CommonFujianEntity or its id is null or
        // empty.
        if (TextUtils.isEmpty(fileId)) {
            showStyleToast("文件id为空");
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String userId = SpUtil.getinstance(mContext).getUserId();
        String h5UrlLast = "#/fileSave";
        // The page URL is the configured H5 base plus the fileSave route, with user id and file id
        // as query parameters; it reaches CommonH5Activity as rootURL inside the bundle_info
        // bundle.
        String h5Url = CoreManager.requireConfig(mContext).H5_URL + h5UrlLast;
        bundle.putString("rootURL", h5Url + "?userid=" + userId + "&fileId=" + fileId);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, CommonH5Activity.class);
        startActivity(intent);

    }

    /**
     * 跳转附件预览
     */
    private void fujianYulan(BaseEntity fuJianEntity) {
        // These defaults stay when the entity is not a CommonFujianEntity, and the preview screen
        // still starts with them.
        String fileUri = "";
        String fileName = ("").substring(0);
        String fileId = "";
        String type = "";

        if (fuJianEntity instanceof CommonFujianEntity) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) fuJianEntity;
            fileUri = commonFujianEntity.getFilePath();
            fileName = commonFujianEntity.getAttachmentName();
            fileId = commonFujianEntity.getId();
            type = commonFujianEntity.getType();

        }


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The four values travel as one Bundle under the bundle_info extra, the same packaging
        // zhuancunYunpan uses.
        bundle.putString("fileUri", fileUri);
        bundle.putString("fileId", fileId);
        bundle.putString("fileName", fileName);
        bundle.putString("type", type);

        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, FilePreviewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound view fields; a call to fillFuJianData after this would find the
        // RecyclerView null.
        unbinder.unbind();
    }
}
