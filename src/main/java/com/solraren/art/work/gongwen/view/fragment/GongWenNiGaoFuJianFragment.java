/*
 * Lets the user attach files to a document draft and manages that attachment list. An action sheet
 * offers two sources: local files, which are uploaded one by one, or files picked in an in-app web
 * page, whose ids are sent to the server in one request. Both paths append the server's entities
 * to uploadFuJianFileList and call fillFuJianData, which rebuilds the list view and hides the
 * upload entry. Item menus delete, preview or save an attachment to the cloud disk. fillFuJianData
 * needs the views that createView binds, and onDestroyView cancels pending requests before those
 * views go away.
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
import android.view.View;
import android.view.ViewGroup;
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
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.view.adapter.FuJianGridAdapter;
import com.solraren.art.work.yunpan.model.NetDiskFileEntity;
import com.solraren.base.BaseFragment;
import com.solraren.base.CoreManager;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.SheetDialog;
import com.solraren.util.Utils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
* 拟稿附件页面
* */
public class GongWenNiGaoFuJianFragment extends BaseFragment {

    @BindView(R.id.rv_gongwen_nigao_fujian)
    RecyclerView rvGongwenNigaoFujian;
    @BindView(R.id.ll_gongwen_nigao_fujian_upload)
    LinearLayout llGongWenNigaoFuJianUpload;
    @BindView(R.id.tv_gongwen_nigao_fujian_upload)
    TextView tvFujianUpload;
    Unbinder unbinder;

    /**
     * Set to the host activity in initialize; every dialog, toast, intent and preference lookup
     * here uses it.
     */
    private Context mContext;
    /**
     * Replaced by each upload or delete; both the success and the error callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private FuJianGridAdapter fuJianGridAdapter;
    /**
     * Index into docPaths of the local file now being uploaded; uploadFile advances it and resets
     * it to 0 after the last file.
     */
    private int uploadCursor = 0;
    private ArrayList<String> docPaths = new ArrayList<>();
    /**
     * Attachments shown in the grid. fillFuJianData replaces it with the caller's list, so later
     * uploads append to that same list object.
     */
    private ArrayList<BaseEntity> uploadFuJianFileList = new ArrayList<>();
    private List<BaseEntity> shiPinEntityList = new ArrayList<>();
    /**
     * Holds every request subscription so onDestroyView can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static GongWenNiGaoFuJianFragment newInstance(Bundle args) {
        GongWenNiGaoFuJianFragment fragment = new GongWenNiGaoFuJianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_nigao_fujian;
    }

    @Override
    public void initialize(final Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public void createView(final View view, final ViewGroup container, final Bundle savedInstanceState) {
        // Must run before fillFuJianData, which uses the bound list view and upload entry.
        unbinder = ButterKnife.bind(this, view);
        llGongWenNigaoFuJianUpload.setVisibility(View.VISIBLE);
        Utils.viewClicks(tvFujianUpload, data -> showSheetDialog());
    }

    @Override
    public void initData() {

    }

    public void setDutiesid(String cftzlx) {
    }

    /**
     * Builds a new adapter on every call, so refreshing after an upload means calling this again
     * with the grown list. A null list is ignored. A non-empty list hides the upload entry, and an
     * empty one leaves its visibility as it was.
     */
    public void fillFuJianData(ArrayList<BaseEntity> uploadFuJianFileList) {
        if (uploadFuJianFileList != null) {
            this.uploadFuJianFileList = uploadFuJianFileList;
            // The adapter receives updateHandler, so any message it posts redraws the whole grid.
            fuJianGridAdapter = new FuJianGridAdapter(mContext, uploadFuJianFileList, updateHandler, 2, R.layout.list_item_fujian, new FuJianGridAdapter.MenuClickListener() {
                @Override
                public void menuClick(BaseEntity data) {
                    showMenu(data);
                }

                @Override
                public void itemClick(BaseEntity baseEntity) {
                    fujianYulan(baseEntity);
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            rvGongwenNigaoFujian.setLayoutManager(manager);
            rvGongwenNigaoFujian.setAdapter(fuJianGridAdapter);
            rvGongwenNigaoFujian.setItemAnimator(new DefaultItemAnimator());
            if (uploadFuJianFileList.size() > 0) {
                llGongWenNigaoFuJianUpload.setVisibility(View.INVISIBLE);
            }
        }
    }


    //显示上传方式选择列表
    public void showSheetDialog() {
        int[] listenedItems = {R.id.tv_select_file_disk, R.id.tv_select_file_netdisk, R.id.tv_sheet_dialog_cancel};
        // The index is the position of the tapped view in listenedItems; the cancel view (index 2)
        // matches no case and only closes the sheet.
        SheetDialog.showSheet(mContext, R.layout.layout_gongwen_nigao_upload_fujian, listenedItems, index -> {
            switch (index) {
                case 0:
                    //从手机上传
                    selectFuJianFromDisk();
                    break;
                case 1:
                    //从云盘选择
                    selectFuJianFromNetDisk();
                    break;
            }
        }, null);
    }

    private void showMenu(BaseEntity data) {
        int[] listenedItems = {R.id.tv_delete_fujian, R.id.tv_wenjian_yulan, R.id.tv_zhuancun_yunpan, R.id.tv_sheet_dialog_cancel};
        // Index 0 deletes, 1 previews and 2 saves to the cloud disk; index 3 is cancel and does
        // nothing.
        SheetDialog.showSheet(mContext, R.layout.layout_gongwen_nigao_fujian_menu, listenedItems, index -> {
            switch (index) {
                case 0:
                    deleteFuJian(data);
                    break;
                case 1:
                    fujianYulan(data);
                    break;

                case 2:
                    zhuancunYunpan(data);
                    break;
            }
        }, null);
    }

    //转存云盘
    private void zhuancunYunpan(BaseEntity data) {
        String fileId = "";
        if (data instanceof CommonFujianEntity) {
            fileId = ((CommonFujianEntity) data).getId();
        }
        // An entity that is not a CommonFujianEntity leaves fileId empty, so it stops here as
        // well.
        if (TextUtils.isEmpty(fileId)) {
            showStyleToast("文件id为空");
            return;
        }
        Intent intent2 = new Intent();
        Bundle bundle2 = new Bundle();
        String userid = SpUtil.getinstance(mContext).getUserId();
        // The record id goes in the query after the hash route, giving H5_URL +
        // "#/fileSave?userid=<user>&fileId=<id>".
        String url2 = CoreManager.requireConfig(mContext).H5_URL + "#/fileSave";
        bundle2.putString("rootURL", url2 + "?userid=" + userid + "&fileId=" + fileId);
        intent2.putExtra("bundle_info", bundle2);
        intent2.setClass(mContext, CommonH5Activity.class);
        startActivity(intent2);
    }

    private void fujianYulan(BaseEntity data) {
        String datafilepath = "";
        String fileId = "";
        if (data instanceof CommonFujianEntity) {
            CommonFujianEntity temp = (CommonFujianEntity) data;
            datafilepath = temp.getFilePath();
            fileId = temp.getId();
        }
        // Takes the text after the last slash, e.g. "a/b/report.pdf" gives "report.pdf"; with no
        // slash lastIndexOf returns -1, so the whole path is kept.
        String fileName = datafilepath.substring(datafilepath.lastIndexOf("/") + 1);
        Intent previewintent = new Intent();
        Bundle previewbundle = new Bundle();
        previewbundle.putString("fileUri", datafilepath);
        previewbundle.putString("fileId", fileId);
        previewbundle.putString("fileName", fileName);
        previewbundle.putString("type", "tongyongshenpi");
        previewintent.putExtra("bundle_info", previewbundle);
        previewintent.setClass(mContext, FilePreviewActivity.class);
        startActivity(previewintent);
    }

    private void selectFuJianFromDisk() {
        docPaths.clear();
        docPaths.size();

        if (docPaths.size() == 1) {
            showToast("Cannot select more than 1 items");
        } else {
            FilePickerBuilder filePickerBuilder = FilePickerBuilder.getInstance();
            filePickerBuilder.setMaxCount(9);
            filePickerBuilder.setSelectedFiles(docPaths);
            // The picker's result comes back to onActivityResult under request code 234, carrying
            // the chosen paths as SELECTED_DOCS.
            filePickerBuilder.pickFile(this);

        }

    }

    private void selectFuJianFromNetDisk() {
        String userid = SpUtil.getinstance(mContext).getUserId();
        Intent intent2 = new Intent();
        Bundle bundle2 = new Bundle();
        String url2 = CoreManager.requireConfig(mContext).H5_URL + "#/fileChoose";
        bundle2.putString("rootURL", url2 + "?userid=" + userid);
        intent2.putExtra("bundle_info", bundle2);
        intent2.setClass(mContext, CommonH5Activity.class);
        // Request code 34 selects the branch in onActivityResult that reads the returned fileList.
        startActivityForResult(intent2, 34);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return here, so nothing is uploaded and no dialog opens.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 234:
                // When no intent comes back, docPaths keeps its earlier contents, and an empty
                // list ends in the "no file selected" toast.
                if (data != null) {
                    docPaths = new ArrayList<>();
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                uploadCursor = 0;
                progressDialog = showSquareDialog(mContext, "正在上传...");
                // Starts the chain at the first path; each success in uploadFile sends the next
                // one.
                uploadFuJianFile(docPaths, uploadCursor);
                break;
//          选取网盘文件
            case 34:
                ArrayList<NetDiskFileEntity> results = data.getParcelableArrayListExtra("fileList");
                if (results != null && results.size() > 0) {
                    // Builds ids with a trailing comma, e.g. ids 7 and 9 give "7,9,", and sends
                    // them in that form.
                    StringBuilder fileids = new StringBuilder();
                    for (NetDiskFileEntity netDiskFileEntity : results) {
                        fileids.append(netDiskFileEntity.getId());
                        fileids.append(",");
                    }
                    progressDialog = showSquareDialog(mContext, "正在上传...");
//                  获取云盘文件之后,上传给服务器存储云盘文件部分
                    uploadNetDiskFile(fileids.toString(), "duties");
                }
                break;
            default:

                break;
        }
    }


    /**
     * Asks the server to attach cloud-disk files by id. Each entity it returns is appended to the
     * attachment list, and the grid is rebuilt from that list.
     */
    private void uploadNetDiskFile(String fileIds, String type) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String userId = SpUtil.getinstance(mContext).getUserId();
        builder.addFormDataPart("userid", userId);
        builder.addFormDataPart("fileIds", fileIds);
        builder.addFormDataPart("type", type);
        disposables.add(RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class)
                .uploadNetdiskFile(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(netdiskfiles -> {
                    uploadFuJianFileList.addAll(netdiskfiles);
                    fillFuJianData(uploadFuJianFileList);
                    progressDialog.dismiss();
                    showToast(getString(R.string.upload_success));
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showStyleToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showStyleToast(getString(R.string.str_fujianupload_failed));
                    }
                }));
    }


    /**
     * The cursor parameter hides the field of the same name; only the first path is sent here and
     * uploadFile steps through the rest.
     */
    private void uploadFuJianFile(ArrayList<String> paths, int uploadCursor) {
        if (paths.size() >= 1) {
            uploadFile(paths.get(uploadCursor));
        } else {
            progressDialog.dismiss();
            showToast("没有选择文件");
        }
    }

    /**
     * 生成以逗号分隔的附件FileIds
     */
    public String generateFileIds() {
        StringBuilder fileIds = new StringBuilder();
        for (BaseEntity baseEntity : uploadFuJianFileList) {
            CommonFujianEntity tempEntity = (CommonFujianEntity) baseEntity;
            fileIds.append(tempEntity.getId());
            fileIds.append(",");
        }
        if (fileIds.length() > 0) {
            return fileIds.substring(0, fileIds.length() - 1);
        }
        return "";
    }

    /**
     * Sends one local file as multipart form data, together with an MD5 of its contents, its name,
     * type "duties" and the user id.
     */
    private void uploadFile(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String userId = SpUtil.getinstance(mContext).getUserId();

        File file = new File(path);
        // The MD5 reads the whole file on the calling thread before the request starts.
        String md5str = MD5.getInstance().getFileMd5(file.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("fileInput", file.getName(), requestBody);
        builder.addFormDataPart("md5str", md5str);
        builder.addFormDataPart("fileInputFileName", file.getName());
        builder.addFormDataPart("type", "duties");
        builder.addFormDataPart("userid", userId);
        disposables.add(RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class)
                .uploadFile(ServerConfig.OA_SERVER_URL + "api/uploadFile.api", builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(fujianEntity -> {
                    uploadFuJianFileList.add(fujianEntity);
                    // With three paths: after the first success the cursor is 1 (≤ 2), so path 1
                    // uploads, then path 2; after the third success the cursor is 3, so the chain
                    // ends, the grid is rebuilt and the cursor goes back to 0.
                    uploadCursor += 1;
                    if (uploadCursor <= docPaths.size() - 1) {
                        uploadFile(docPaths.get(uploadCursor));
                    } else {
                        progressDialog.dismiss();
                        fillFuJianData(uploadFuJianFileList);
                        showToast(getString(R.string.upload_success));
                        uploadCursor = 0;
                    }
                }, throwable -> {
                    // A failure stops the chain at that file. Entities already appended stay in
                    // the list, but the grid is only rebuilt on the next fillFuJianData.
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showStyleToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showStyleToast(getString(R.string.str_fujianupload_failed));
                    }
                }));
    }

    /**
     * Deletes the attachment on the server first and updates the grid only after the server
     * answers with success. The cast assumes a CommonFujianEntity.
     */
    private void deleteFuJian(BaseEntity data) {
        progressDialog = showSquareDialog(mContext, "正在删除...");
        ServerApi service = RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class);
        String fuJianId = ((CommonFujianEntity) data).getId();
        String userId = SpUtil.getinstance(mContext).getUserId();
        disposables.add(service.deleteNigaoFujian(userId, fuJianId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(json -> {
                    //删除成功后移除界面上的附件,全部删除后重新显示上传入口
                    fuJianGridAdapter.removeItem(data);
                    showStyleToast(mContext.getString(R.string.remove_success));
                    // Once the adapter holds no items, the upload entry is shown again, because
                    // fillFuJianData hides it whenever the list is non-empty.
                    if (fuJianGridAdapter.getItemCount() == 0) {
                        llGongWenNigaoFuJianUpload.setVisibility(View.VISIBLE);
                    }
                    progressDialog.dismiss();
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showStyleToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showStyleToast(mContext.getString(R.string.remove_failed));
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null; clearing the disposables cancels pending
        // callbacks that would otherwise touch those fields.
        unbinder.unbind();
        disposables.clear();
    }

    /**
     * Any message, whatever its what or payload, calls notifyDataSetChanged on the current
     * adapter.
     */
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fuJianGridAdapter.notifyDataSetChanged();
        }
    };
}
