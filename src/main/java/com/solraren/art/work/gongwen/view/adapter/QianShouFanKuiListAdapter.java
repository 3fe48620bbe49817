/*
 * Shows feedback entries, each a QianShouFanKuiContentEntity, as rows holding the feedback text, a
 * nested list of related documents and a nested list of attachments. Each attachment's menu opens
 * a sheet whose choices run downLoadFuJian, fujianYulan or zhuancunYunpan for that attachment.
 * downLoadFuJian saves the file under PathUtil's attachment folder while the single progress
 * dialog made in the constructor shows the percentage, then offers to open the file. fujianYulan
 * and zhuancunYunpan each start an activity with a bundle under the key bundle_info. The Context
 * must be an Activity, because download callbacks cast it to call runOnUiThread.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.action.FileDownLoadAction;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.activity.CommonH5Activity;
import com.solraren.art.commonmodule.activity.FilePreviewActivity;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.QianShouFanKuiContentEntity;
import com.solraren.art.work.gongwen.model.QianShouFanKuiFuJianEntity;
import com.solraren.base.CoreManager;
import com.solraren.util.CallOtherOpenFile;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.SheetDialog;
import com.solraren.util.Utils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.widget.CustomProgressDialog;
import com.solraren.widget.NoScrollRecyclerView;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.view.NoScrollListView;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;

public class QianShouFanKuiListAdapter extends BaseAdapter {
    /**
     * The caller's list is kept as is and this adapter never changes it, so whoever changes it
     * must call notifyDataSetChanged afterwards.
     */
    private final ArrayList<BaseEntity> mList;
    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * One dialog is reused by every download this adapter starts. The back key can cancel it, but
     * touching outside cannot.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Bytes received so far in the current download. It is reset to 0 at each start and summed on
     * the UI thread from onByteWriten.
     */
    private long mDownloadLength;
    /**
     * Size reported by onStartDownload; it is the divisor of the progress percentage.
     */
    private long mTotalFileSize;


    public QianShouFanKuiListAdapter(Context context, ArrayList<BaseEntity> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        progressDialog = new CustomProgressDialog(mContext, R.style.style_login_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        QianShouFanKuiContentEntity contentEntity = (QianShouFanKuiContentEntity) getItem(i);
        ViewHolder viewHolder;
        // A reused row carries its ViewHolder in the tag, so ButterKnife binding happens only once
        // per inflated row.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.list_item_fankui_yijian, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        String fankuineirong = contentEntity.getFankuineirong();
        // Without this, getString would format a null text into the row as the word null.
        if (fankuineirong == null) {
            fankuineirong = "";
        }
        viewHolder.tvFankuiYijian.setText(mContext.getString(R.string.fankui_yijian, fankuineirong));

        ArrayList<? extends BaseEntity> gongwenslist = contentEntity.getGuanliangongwenlist();
        if (gongwenslist != null) {
            // A fresh nested adapter is built on each bind. Copying into a new ArrayList turns the
            // wildcard list into the ArrayList<BaseEntity> that setItems takes.
            FankuiGongwenListAppDataAdapter fankuiGongwenListAppDataAdapter = new FankuiGongwenListAppDataAdapter(mContext, R.layout.list_item_fankui_gongwen, new int[]{R.id.tv_fankui_gongwen_biaoti, R.id.tv_fankui_detail});
            fankuiGongwenListAppDataAdapter.setItems(new ArrayList<>(gongwenslist));
            viewHolder.nslvFankuiGongwen.setAdapter(fankuiGongwenListAppDataAdapter);
        } else {
            // Clearing the adapter keeps a reused row from still showing the previous entry's
            // documents; the attachment list below does the same.
            viewHolder.nslvFankuiGongwen.setAdapter(null);
        }


        ArrayList<? extends BaseEntity> fujianlist = contentEntity.getFujianlist();
        if (fujianlist != null) {
            ArrayList fujians = new ArrayList<BaseEntity>(fujianlist);
            // Only menu clicks are handled; an item click on an attachment does nothing.
            FuJianGridAdapter fuJianGridAdapter = new FuJianGridAdapter(mContext, fujians, null, 2, R.layout.list_item_qianshou_fankui_fujian, new FuJianGridAdapter.MenuClickListener() {
                @Override
                public void menuClick(BaseEntity baseEntity) {
                    showMenu(baseEntity);
                }

                @Override
                public void itemClick(BaseEntity baseEntity) {

                }
            });


            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            viewHolder.nslvFankuiFujian.setLayoutManager(layoutManager);
            viewHolder.nslvFankuiFujian.setAdapter(fuJianGridAdapter);
            viewHolder.nslvFankuiFujian.setItemAnimator(new DefaultItemAnimator());
        } else {
            viewHolder.nslvFankuiFujian.setAdapter(null);
        }
        return view;
    }

    private void showMenu(BaseEntity baseEntity) {
        // Cases 0 to 2 of the switch below start the three actions; any other value has no effect.
        int itemIds[] = {R.id.tv_download_fujian, R.id.tv_wenjian_yulan, R.id.tv_zhuancun_yunpan, R.id.tv_sheet_dialog_cancel};
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_gongwen_fujian_menu, null);
        linearLayout.setMinimumWidth(10000);

        TextView tvDeleteFujian = linearLayout.findViewById(R.id.tv_delete_fujian);
        // The delete entry of the shared menu layout is hidden, so this list offers no way to
        // delete an attachment.
        tvDeleteFujian.setVisibility(View.GONE);

        SheetDialog.showSheet(mContext, linearLayout, itemIds, which -> {
            switch (which) {
                case 0:
                    downLoadFuJian(baseEntity);
                    break;
                case 1:
                    fujianYulan(baseEntity);
                    break;
                case 2:
                    zhuancunYunpan(baseEntity);
                    break;
            }
        }, null);

    }

    private void downLoadFuJian(BaseEntity baseEntity) {
        // Entities of any other type are ignored and nothing is downloaded.
        if (baseEntity instanceof QianShouFanKuiFuJianEntity) {
            QianShouFanKuiFuJianEntity fujianEntity = (QianShouFanKuiFuJianEntity) baseEntity;

            String fileId = fujianEntity.getFileid();
            String userId = SpUtil.getinstance(mContext).getUserId();

            String fileName = fujianEntity.getFilename();

            // Takes the last six characters of the id to build the local file name, so
            // abcdef123456 gives 123456. An id shorter than six characters makes substring throw.
            String fileId4 = fileId.substring(fileId.length() - 6);
            String downLoadFileName = FileUtil.getDownLoadFileName(fileName, fileId4);


            File file = new File(PathUtil.getInstance().getFujianPath(), downLoadFileName);
            // The counter is shared across downloads, so it must be reset before a new transfer or
            // it would start from the previous total.
            mDownloadLength = 0;
            progressDialog.show();
            progressDialog.setMessage(mContext.getString(R.string.text_downloading));

            FileDownLoadAction.downLoadFile(userId, fileId, file, new BaseJsDownloadListener() {
                @Override
                public void onStartDownload(long l) {
                    mTotalFileSize = l;
                }

                @Override
                public void onByteWriten(long l) {
                    ((Activity) mContext).runOnUiThread(() -> {
                        // Both the running sum and the progress update run on the UI thread
                        // through runOnUiThread.
                        QianShouFanKuiListAdapter.this.mDownloadLength = QianShouFanKuiListAdapter.this.mDownloadLength + l;
                        // Progress is a percentage of the reported size: 512 bytes of 2048 gives
                        // 512 / 2048 * 100 = 25, set as progress 25.
                        float value = (float) QianShouFanKuiListAdapter.this.mDownloadLength / (float) mTotalFileSize * 100.0f;
                        progressDialog.setProgress((int) value);
                    });
                }

                @Override
                public void onFail(String s) {

                    ((Activity) mContext).runOnUiThread(() -> {
                        progressDialog.dismiss();
                        Utils.showToast(mContext, s);
                    });
                }
            }, response -> {
                progressDialog.dismiss();
                Utils.showToast(mContext, mContext.getString(R.string.download_wancheng));
                File fujianPath = PathUtil.getInstance().getFujianPath();

                // The first label goes on the button that only dismisses. The second goes on the
                // button that calls CallOtherOpenFile with the saved file.
                showCancelAndOkDialog(mContext, mContext.getString(R.string.file_download_wancheng, fujianPath.getPath()), 0, "确定", "打开", view -> new CallOtherOpenFile().openFile(mContext, file));
            }, e -> {
                // This error callback shows a fixed message, while onFail above shows the text it
                // receives.
                progressDialog.dismiss();
                Utils.showStyleToast(mContext, mContext.getString(R.string.download_fail));
            });
        }
    }

    private void fujianYulan(BaseEntity baseEntity) {
        String fileId = "".substring(0);
        String fileUri = "";
        String fileName = "".substring(0);
        // Other entity types still open the preview screen, with empty strings for all three
        // values.
        if (baseEntity instanceof QianShouFanKuiFuJianEntity) {
            QianShouFanKuiFuJianEntity entity = (QianShouFanKuiFuJianEntity) baseEntity;

            fileUri = entity.getFilepath();
            fileName = entity.getFilename();
            fileId = entity.getFileid();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("fileUri", fileUri);
        bundle.putString("fileId", fileId);
        bundle.putString("fileName",fileName);
        // type is always sent as an empty string.
        bundle.putString("type", "");
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, FilePreviewActivity.class);
        mContext.startActivity(intent);

    }

    private void zhuancunYunpan(BaseEntity baseEntity) {
        String fileId = "";
        if (baseEntity instanceof QianShouFanKuiFuJianEntity) {
            QianShouFanKuiFuJianEntity entity = (QianShouFanKuiFuJianEntity) baseEntity;
            fileId = entity.getFileid();
        }

        // TextUtils.isEmpty also catches a null id from the entity. Non-attachment entities keep
        // the empty default, so both cases stop here with a toast.
        if(TextUtils.isEmpty(fileId)){
            Utils.showStyleToast(mContext,"文件id为空");
            return;
        }
        Intent intentKaoqin = new Intent();
        Bundle bundle = new Bundle();
        String userId = SpUtil.getinstance(mContext).getUserId();
        // With user id u1 and file id f9, the bundle holds H5_URL followed by
        // #/fileSave?userid=u1&fileId=f9.
        String rootUrl = CoreManager.requireConfig(mContext).H5_URL + "#/fileSave";


        bundle.putString("rootURL", rootUrl + "?userid=" + userId + "&fileId=" + fileId);
        intentKaoqin.putExtra("bundle_info", bundle);
        intentKaoqin.setClass(mContext, CommonH5Activity.class);
        mContext.startActivity(intentKaoqin);

    }

    /**
     * These fields are filled by QianShouFanKuiListAdapter$ViewHolder_ViewBinding when the
     * constructor calls ButterKnife.bind.
     */
    public static class ViewHolder {
        @BindView(R.id.nslv_fankui_fujian)
        NoScrollRecyclerView nslvFankuiFujian;
        @BindView(R.id.nslv_fankui_gongwen)
        NoScrollListView nslvFankuiGongwen;
        @BindView(R.id.tv_fankui_yijian)
        TextView tvFankuiYijian;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the same confirm dialog as PiShiBeiZhuListAppDataAdapter.showCancelAndOkDialog,
     * except that non-empty cancel and ok strings replace the button labels. A null or empty
     * string keeps the layout's label.
     */
    public static AlertDialog showCancelAndOkDialog(Context context, String message, int gravity, String cancel, String ok, View.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_common_cancel_and_ok_layout, null);
        TextView buttonOK = dialogView.findViewById(R.id.textView_common_dialog_button_ok);
        TextView buttonCancel = dialogView.findViewById(R.id.textView_common_dialog_button_cancel);
        TextView showMsg = dialogView.findViewById(R.id.textView_common_dialog_notice_info);
        showMsg.setText(message);
        if (!TextUtils.isEmpty(cancel)) {
            buttonCancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            buttonOK.setText(ok);
        }
        buttonOK.setOnClickListener(view -> {
            alertDialog.dismiss();
            onClickListener.onClick(view);
        });
        buttonCancel.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
        // Set after show, since AlertDialog installs its own layout on first show and would
        // replace a view set earlier.
        alertDialog.setContentView(dialogView);
        Window window = alertDialog.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        ScreenUtil.getScreenHeight(context);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is three quarters of the screen, with integer division done first, so 1080 pixels
        // gives 810.
        layoutParams.width = screenWidth / 4 * 3;
        alertDialog.onWindowAttributesChanged(layoutParams);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
