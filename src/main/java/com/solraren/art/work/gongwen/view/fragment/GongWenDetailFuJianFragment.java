/*
 * Shows a list of attachment entities in a RecyclerView. For each one the user can download it,
 * preview it, save it to the net disk, or remove it. New ones can be added from local storage or
 * from an H5 net-disk chooser page. fillFuJianData adopts the list the adapter shares; both upload
 * paths append server-returned entities to that same list and call fillFuJianData again. Removals
 * only move entities into delFuJianList, and the host reads both lists as comma-joined id strings
 * through generateFileIds and generateDelFileIds. updatePaddingTop must run before createView for
 * the padding to apply, and fillFuJianData needs the views bound in createView.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.baidu.tts.tools.MD5;
import com.quabetor.FilePickerBuilder;
import com.solraren.action.FileDownLoadAction;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.adapter.FuJianGridAdapter;
import com.solraren.art.work.yunpan.model.NetDiskFileEntity;
import com.solraren.base.BaseFragment;
import com.solraren.base.CoreManager;
import com.solraren.util.CallOtherOpenFile;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.SheetDialog;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.widget.CustomProgressDialog;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * 公文详情附件
 */
public class GongWenDetailFuJianFragment extends BaseFragment {
    /**
     * View fields are filled by ButterKnife.bind in createView through the generated binding
     * class; they are null before that and again after onDestroyView unbinds them.
     */
    @BindView(R.id.imageView_datalist_empty)
    ImageView imageViewDatalistEmpty;
    @BindView(R.id.textView_datalist_empty)
    TextView textViewDatalistEmpty;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout linearLayoutDatalistEmptyContent;
    @BindView(R.id.rv_gongwen_detail_fujian)
    RecyclerView rvGongwenDetailFujian;
    @BindView(R.id.fl_fujian_container)
    FrameLayout flFujianContainer;
    /**
     * Rebuilt on every fillFuJianData call; showMenu's delete path and updateHandler use it, so
     * both expect fillFuJianData to have run with a non-null list first.
     */
    private FuJianGridAdapter fuJianGridAdapter;

    //本地选择的待上传文件路径及当前上传位置
    private int uploadCursor = 0;
    /**
     * Replaced with the picker's result in onActivityResult; uploadFile reads it by the field
     * uploadCursor, so it must stay unchanged while an upload chain runs.
     */
    private ArrayList<String> docPaths = new ArrayList<>();

    //需要上传的附件文件
    private ArrayList<BaseEntity> uploadFuJianFileList = new ArrayList<>();
    /**
     * Entities removed in this fragment; nothing here clears it, so removals add up for the
     * fragment's lifetime and are reported by generateDelFileIds.
     */
    private ArrayList<BaseEntity> delFuJianList = new ArrayList<>();
    /**
     * Created in onActivityResult before either upload path starts, and dismissed on success, on
     * error, or when no file was picked.
     */
    private ProgressDialog uploadProgressDialog;

    /**
     * Sum of the lengths reported by onStartDownload for the current download; reset to zero per
     * download and used with mDownloadLength to compute the percentage.
     */
    private long mTotalAipSize;
    private long mDownloadLength;
    private CustomProgressDialog downProgressDialog;
    /**
     * Stored by updatePaddingTop and read only once, in createView.
     */
    private int mActionTabHeight;


    /**
     * The bundle becomes the fragment arguments; showMenu reads the "gongwenentity" parcelable
     * from it.
     */
    public static GongWenDetailFuJianFragment newInstance(Bundle bundle) {
        GongWenDetailFuJianFragment gongWenDetailFuJianFragment = new GongWenDetailFuJianFragment();
        gongWenDetailFuJianFragment.setArguments(bundle);
        return gongWenDetailFuJianFragment;
    }

    private Context mContext;
    Unbinder unbinder;

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_fujian;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // mContext is the host activity; the download callbacks cast it to Activity to reach
        // runOnUiThread.
        mContext = getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Top padding is applied only when the stored AIP_FULLSCREEN_ENABLE preference is true; it
        // defaults to false.
        if (SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", Boolean.FALSE)) {
            flFujianContainer.setPadding(0, mActionTabHeight, 0, 0);
        }

        //下载
        downProgressDialog = new CustomProgressDialog(mContext, R.style.style_login_dialog);
        downProgressDialog.setCanceledOnTouchOutside(false);
        // Back can close the dialog but a touch outside cannot; no cancel listener is attached
        // here, so closing it only hides the progress.
        downProgressDialog.setCancelable(true);
    }


    @Override
    public void initData() {

    }

    /**
     * The given list is adopted as the shared list, not copied, and handed to a new adapter
     * together with updateHandler. Item taps open the preview and menu taps open the action sheet.
     * A null or empty list shows the empty placeholder; otherwise the placeholder is made
     * INVISIBLE, so it keeps its layout space. Both upload paths pass uploadFuJianFileList itself
     * back in.
     */
    public void fillFuJianData(ArrayList<BaseEntity> uploadFuJianFileList) {
        if (uploadFuJianFileList != null) {
            this.uploadFuJianFileList = uploadFuJianFileList;
            fuJianGridAdapter = new FuJianGridAdapter(mContext, uploadFuJianFileList, updateHandler, 1, R.layout.list_item_fujian, new FuJianGridAdapter.MenuClickListener() {
                @Override
                public void menuClick(BaseEntity entity) {
                    showMenu(entity);
                }

                @Override
                public void itemClick(BaseEntity entity) {
                    fujianYulan(entity);
                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvGongwenDetailFujian.setLayoutManager(linearLayoutManager);
            rvGongwenDetailFujian.setAdapter(fuJianGridAdapter);
            rvGongwenDetailFujian.setItemAnimator(new DefaultItemAnimator());
            if (this.uploadFuJianFileList.size() == 0) {
                linearLayoutDatalistEmptyContent.setVisibility(View.VISIBLE);
            } else {
                linearLayoutDatalistEmptyContent.setVisibility(View.INVISIBLE);
            }
        } else {
            linearLayoutDatalistEmptyContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 避免和TabLayout重合,设置paddingTop
     *
     * @param mActionTabHeight
     */
    public void updatePaddingTop(int mActionTabHeight) {
        this.mActionTabHeight = mActionTabHeight;
    }

    private void showMenu(BaseEntity entity) {
        // The switch below handles the first four ids in this order by pos 0 to 3; the cancel id
        // has no case and so does nothing.
        int[] resIds = {R.id.tv_download_fujian, R.id.tv_wenjian_yulan, R.id.tv_zhuancun_yunpan, R.id.tv_delete_fujian, R.id.tv_sheet_dialog_cancel};
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_gongwen_fujian_menu, null);
        // A large minimum width makes the menu layout stretch as wide as its parent allows.
        linearLayout.setMinimumWidth(10000);
        Bundle bundle = getArguments();
        // Without fragment arguments the menu is never shown.
        if (bundle == null) {
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        // The delete entry stays only when the entity's dutiestype equals "daiban"; if no entity
        // is in the arguments, it also stays visible.
        if (gongWenEntity != null && !TextUtils.equals(gongWenEntity.getDutiestype(), "daiban")) {
            View view = linearLayout.findViewById(R.id.tv_delete_fujian);
            view.setVisibility(View.GONE);
        }

        SheetDialog.showSheet(mContext, linearLayout, resIds, pos -> {
                    switch (pos) {
                        case 0:
                            //下载
                            downLoadFuJian(entity);
                            break;
                        case 1:
                            //文件预览
                            fujianYulan(entity);
                            break;
                        case 2:
                            //转存云盘
                            zhuancunYunpan(entity);
                            break;
                        case 3:
                            //删除文件
                            jiaDeleteFile(entity);
                            break;
                    }
                }
                , null);

    }

    //上传附件底部弹窗---start
    public void showSheetDialog() {
        // Called by the host to start adding attachments: pos 0 picks local files and pos 1 opens
        // the net-disk chooser. It does nothing before initialize has set mContext.
        int[] resIds = {R.id.tv_select_file_disk, R.id.tv_select_file_netdisk, R.id.tv_sheet_dialog_cancel};
        if (mContext == null) {
            return;
        }
        SheetDialog.showSheet(mContext, R.layout.layout_gongwen_nigao_upload_fujian, resIds, pos -> {
            switch (pos) {
                case 0:
                    selectFuJianFromDisk();
                    break;
                case 1:
                    selectFuJianFromNetDisk();
                    break;
            }
        }, null);
    }

    /**
     * Clears the previous selection, then opens the file picker with a limit of 9 files; the
     * picked paths are read in the 234 case of onActivityResult.
     */
    private void selectFuJianFromDisk() {
        //选择本地附件
        docPaths.clear();

        if (docPaths.size() == 1) {
            showToast("Cannot select more than 1 items");
        } else {
            FilePickerBuilder filePickerBuilder = FilePickerBuilder.getInstance();
            filePickerBuilder.setMaxCount(9);
            filePickerBuilder.setSelectedFiles(docPaths);
            filePickerBuilder.pickFile(GongWenDetailFuJianFragment.this);
        }
    }

    private void selectFuJianFromNetDisk() {
        // Opens the H5 chooser page with the user id as a query parameter; its result comes back
        // under request code 34, where the "fileList" extra is read.
        String userId = SpUtil.getinstance(mContext).getUserId();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String loadUrl = CoreManager.requireConfig(mContext).H5_URL + "#/fileChoose";
        loadUrl = loadUrl + "?userid=" + userId;
        bundle.putString("rootURL", loadUrl);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, CommonH5Activity.class);
        startActivityForResult(intent, 34);
    }

    //上传附件底部弹窗---end
    private void downLoadFuJian(BaseEntity entity) {
        // Only CommonFujianEntity is handled; other entities do nothing. The local name is built
        // from the attachment name and the id's last 6 characters, so the id needs at least 6
        // characters. For example, id "ab12cd34ef" has length 10, and substring(4) gives "cd34ef".
        if (entity instanceof CommonFujianEntity) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) entity;
            String fileId = commonFujianEntity.getId();
            String userId = SpUtil.getinstance(mContext).getUserId();

            //对下载的文件进行命名
            String downloadFileName = FileUtil.getDownLoadFileName(commonFujianEntity.getAttachmentName(), fileId.substring(fileId.length() - 6));
            File destinationFile = new File(PathUtil.getInstance().getFujianPath(), downloadFileName);

            // Both counters are reset so the percentage starts from zero; the total uses += in
            // onStartDownload, so several start reports add together.
            mTotalAipSize = 0;
            mDownloadLength = 0;
            downProgressDialog.show();
            downProgressDialog.setMessage(getString(R.string.text_downloading));
            BaseJsDownloadListener baseJsDownloadListener = new BaseJsDownloadListener() {
                @Override
                public void onStartDownload(long length) {
                    mTotalAipSize += length;
                }

                @Override
                public void onByteWriten(final long perLength) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        mDownloadLength += perLength;
                        float tempSize = mTotalAipSize;
                        // Dividing by a float avoids long integer division. For example, 500000
                        // bytes of 2000000 gives 0.25 * 100 = 25.
                        float percent = mDownloadLength / tempSize * 100;
                        downProgressDialog.setProgress((int) percent);
                    });
                }

                @Override
                public void onFail(String errorInfo) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        downProgressDialog.dismiss();
                        showToast(errorInfo);
                    });

                }
            };
            // On success, a dialog shows the folder path with "确定" and "打开" labels, and the
            // listener passed in opens destinationFile in another app through CallOtherOpenFile.
            FileDownLoadAction.downLoadFile(userId, fileId, destinationFile, baseJsDownloadListener,
                    response -> {
                        downProgressDialog.dismiss();
                        showToast(getString(R.string.download_wancheng));
                        File fujianPath = PathUtil.getInstance().getFujianPath();
                        showCancelAndOkDialog(mContext, getString(R.string.file_download_wancheng, fujianPath.getPath()), 0, "确定", "打开", v -> new CallOtherOpenFile().openFile(mContext, destinationFile));
                    }, throwable -> {
                        downProgressDialog.dismiss();
                        showStyleToast(getString(R.string.download_fail));
                    });

        }
    }

    /**
     * Stops with a toast if the entity is not a CommonFujianEntity or its id is empty. Otherwise
     * it opens the H5 save page with the userid and fileId in the query; no result is awaited.
     */
    private void zhuancunYunpan(BaseEntity entity) {
        String fileId = "";
        if (entity instanceof CommonFujianEntity) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) entity;
            fileId = commonFujianEntity.getId();
        }
        if (TextUtils.isEmpty(fileId)) {
            showStyleToast("文件id为空");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String userId = SpUtil.getinstance(mContext).getUserId();
        String loadUrl = CoreManager.requireConfig(mContext).H5_URL + "#/fileSave";
        loadUrl = loadUrl + "?userid=" + userId + "&fileId=" + fileId;
        bundle.putString("rootURL", loadUrl);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, CommonH5Activity.class);
        startActivity(intent);
    }


    /**
     * Only the local view and delFuJianList change here; nothing is sent to the server, and the
     * removal reaches the host through generateDelFileIds.
     */
    private void jiaDeleteFile(BaseEntity entity) {
        fuJianGridAdapter.removeItem(entity);
        delFuJianList.add(entity);
    }

    /**
     * Passed to the adapter; any message refreshes the whole list, and the message content is
     * ignored.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fuJianGridAdapter.notifyDataSetChanged();
        }
    };

    private void fujianYulan(BaseEntity entity) {
        // For entities other than CommonFujianEntity, the preview activity still starts, with all
        // four values left empty.
        String fileUri = "";
        String fileName = "".substring(0);
        String fileId = "";
        String fileType = "";
        if (entity instanceof CommonFujianEntity) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) entity;
            fileUri = commonFujianEntity.getFilePath();
            fileName = commonFujianEntity.getAttachmentName();
            fileId = commonFujianEntity.getId();
            fileType = commonFujianEntity.getType();

        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("fileUri", fileUri);
        bundle.putString("fileId", fileId);
        bundle.putString("fileName", fileName);
        bundle.putString("type", fileType);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, FilePreviewActivity.class);
        startActivity(intent);
    }


    /**
     * Joins the ids of removed entities with commas and strips the trailing one; for ids "a" and
     * "b" it returns "a,b", and an empty list returns "". Each entry is cast to
     * CommonFujianEntity.
     */
    public String generateDelFileIds() {
        StringBuilder delFuJianIdsBuilder = new StringBuilder();
        for (BaseEntity entity : delFuJianList) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) entity;
            String fileId=commonFujianEntity.getId();
            delFuJianIdsBuilder.append(fileId);
            delFuJianIdsBuilder.append(",");
        }

        if (delFuJianIdsBuilder.length() > 0) {
            return delFuJianIdsBuilder.substring(0, delFuJianIdsBuilder.length() - 1);
        }
        return "";
    }

    /**
     * Same joining over the current list, which includes every uploaded entity, so the host gets
     * both the original and the new ids.
     */
    public String generateFileIds() {
        StringBuilder fileIdsBuilder = new StringBuilder();
        for (BaseEntity entity : uploadFuJianFileList) {
            CommonFujianEntity commonFujianEntity = (CommonFujianEntity) entity;
            fileIdsBuilder.append(commonFujianEntity.getId());
            fileIdsBuilder.append(",");
        }

        if (fileIdsBuilder.length() > 0) {
            return fileIdsBuilder.substring(0, fileIdsBuilder.length() - 1);
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 234:
                // With no data, docPaths keeps what selectFuJianFromDisk left, an empty list, so
                // uploadFuJianFile reports that no file was chosen.
                if (data != null) {
                    docPaths = new ArrayList<>();
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                // The cursor is reset before the chain starts, so a chain that stopped on an error
                // starts again from the first file.
                uploadCursor = 0;
                uploadProgressDialog = showSquareDialog(mContext, "正在上传...");
                uploadFuJianFile(docPaths, uploadCursor);
                break;
            case 34:
                if (data == null) {
                    break;
                }
                ArrayList<NetDiskFileEntity> fileList = data.getParcelableArrayListExtra("fileList");
                if (fileList != null && fileList.size() > 0) {
                    // Ids are joined with a trailing comma, as in "a,b,", and sent that way;
                    // unlike generateFileIds, the last comma is not stripped.
                    StringBuilder builder = new StringBuilder();
                    for (NetDiskFileEntity netDiskFileEntity : fileList) {
                        builder.append(netDiskFileEntity.getId());
                        builder.append(",");
                    }
                    uploadProgressDialog = showSquareDialog(mContext, "正在上传...");
                    uploadNetDiskFile(builder.toString(), "duties");
                }
                break;
        }
    }

    /**
     * 上传网盘附件
     *
     * @param fileIds
     * @param type
     */
    private void uploadNetDiskFile(String fileIds, String type) {
        // Posts a form with the user id, the comma-joined ids and the type. The entities the
        // server returns are appended to the shared list, and the view is rebuilt through
        // fillFuJianData.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userid", SpUtil.getinstance(mContext).getUserId());
        builder.addFormDataPart("fileIds", fileIds);
        builder.addFormDataPart("type", type);

        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).uploadNetdiskFile(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(netDiskFileEntities -> {
                    uploadFuJianFileList.addAll((List) netDiskFileEntities);
                    fillFuJianData(uploadFuJianFileList);
                    uploadProgressDialog.dismiss();
                    showToast(getString(R.string.upload_success));
                }, throwable -> {
                    uploadProgressDialog.dismiss();
                    // An ApiException shows its display message; any other error shows the generic
                    // upload-failed text.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        showStyleToast(exception.getDisplayMessage());
                    } else {
                        showStyleToast(getString(R.string.str_fujianupload_failed));
                    }
                });

    }


    /**
     * 开始上传附件
     *
     * @param docPaths
     * @param uploadCursor
     */
    private void uploadFuJianFile(ArrayList<String> docPaths, int uploadCursor) {
        // The uploadCursor parameter hides the field of the same name and only picks the first
        // path; the chain itself advances the field inside uploadFile. An empty selection closes
        // the dialog at once.
        if (docPaths.size() >= 1) {
            String uploadFilePath = docPaths.get(uploadCursor);
            uploadFile(uploadFilePath);
        } else {
            uploadProgressDialog.dismiss();
            showToast("没有选择文件");
        }
    }

    /**
     * 上传附件文件
     *
     * @param filePath
     */
    private void uploadFile(String filePath) {
        // Sends one file as multipart form data with its bytes, MD5, name, the type "duties" and
        // the user id to the OA server's uploadFile.api. Files go one at a time: each success
        // starts the next.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String userId = SpUtil.getinstance(mContext).getUserId();
        File file = new File(filePath);
        String md5 = MD5.getInstance().getFileMd5(file.getPath());
        RequestBody fileParams = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("fileInput", file.getName(), fileParams);
        builder.addFormDataPart("md5str", md5);
        builder.addFormDataPart("fileInputFileName", file.getName());
        builder.addFormDataPart("type", "duties");
        builder.addFormDataPart("userid", userId);

        String uploadUrl = ServerConfig.OA_SERVER_URL + "api/uploadFile.api";
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).uploadFile(uploadUrl, builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(netDiskFileEntity -> {
                    uploadFuJianFileList.add(netDiskFileEntity);

                    // Advances the field cursor and chains the next upload. With 3 paths, the
                    // cursor goes 0 to 1 and 1 to 2, each starting an upload; going 2 to 3 exceeds
                    // 2, so the chain ends, the list is rebuilt and the cursor returns to 0.
                    uploadCursor++;
                    if (uploadCursor <= docPaths.size() - 1) {
                        String uploadFilePath = docPaths.get(uploadCursor);
                        uploadFile(uploadFilePath);
                    } else {
                        uploadProgressDialog.dismiss();
                        fillFuJianData(uploadFuJianFileList);
                        showToast(getString(R.string.upload_success));
                        //表示恢复上传第一个文件
                        uploadCursor = 0;
                    }
                }, throwable -> {
                    // An error ends the chain where it failed. Entities already appended stay in
                    // the shared list, but fillFuJianData is not called on this path.
                    uploadProgressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        showStyleToast(apiException.getDisplayMessage());
                    } else {
                        showStyleToast(getString(R.string.str_fujianupload_failed));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the view fields are null, so fillFuJianData or showMenu must not be called
        // again until the next createView.
        unbinder.unbind();
    }


}
