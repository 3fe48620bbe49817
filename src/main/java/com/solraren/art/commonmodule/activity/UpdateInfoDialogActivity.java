/*
 * Shows update notes in a dialog-style screen. On confirm it starts the APK download and finishes
 * itself at once. Progress is reported in one notification with id 1: showNotify creates it,
 * updateNotify refreshes it, and installApkFile turns it into a tap-to-install entry before
 * launching the installer. mTotalLength and mDownloadLength carry download state between the
 * listener callbacks. When APP_UPDATE_TYPE is "1" the update is forced: cancel is hidden, outside
 * touches are ignored and back does nothing.
 */
package com.solraren.art.commonmodule.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.action.FileDownLoadAction;
import com.solraren.app.SpUtil;
import com.solraren.base.BaseActivity;
import com.solraren.util.PathUtil;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.saitron.art.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class UpdateInfoDialogActivity extends BaseActivity {


    @BindView(R.id.tv_download_infos)
    TextView tvDownloadInfos;
    @BindView(R.id.tv_button_cancel_update)
    TextView tvButtonCancelUpdate;
    @BindView(R.id.tv_button_update)
    TextView tvButtonUpdate;
    private Context mContext;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    /**
     * mTotalLength holds the size from the first non-zero onStartDownload call. mDownloadLength is
     * the sum of every onByteWriten delta.
     */
    private long mTotalLength = 0;
    private long mDownloadLength = 0;

    @Override
    public void initializeBefore() {
        mContext = this;
        // Outside touches never close this screen.
        setFinishOnTouchOutside(false);
    }


    @Override
    public int setLayout() {
        return R.layout.activity_update_info_dialog;
    }

    @Override
    public void initializeAfter() {

    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // The launching intent must carry a "bundle_info" bundle. Its "updateinfo" text is shown
        // here, and its "fileId" names the file to download.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        String updateinfo = bundle.getString("updateinfo");
        tvDownloadInfos.setText(updateinfo);

        // For a forced update the notice is appended, cancel is hidden and the update button gets
        // the single-button background.
        if (TextUtils.equals("1", SpUtil.getinstance(this).getString("APP_UPDATE_TYPE", "0"))) {
            tvDownloadInfos.append(getString(R.string.force_update));
            tvButtonCancelUpdate.setVisibility(View.GONE);
            tvButtonUpdate.setBackgroundResource(R.drawable.selector_single_button);
        }

    }

    @OnClick({R.id.tv_button_cancel_update, R.id.tv_button_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button_cancel_update:
                finish();
                break;
            case R.id.tv_button_update:
                // The download keeps running after finish() and reports through the notification
                // rather than this screen.
                downApkFile();

                showToast(getString(R.string.text_download_apk_background));
                finish();
                break;
        }
    }

    public void downApkFile() {

        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        String fileid = bundle.getString("fileId", "");

        // Any earlier art.apk is deleted first, so the existence check on completion refers to the
        // newly downloaded file.
        File file = new File(PathUtil.getInstance().getDownloadPath(), "art.apk");
        if (file.exists()) {
            file.delete();
        }
        showNotify(this);
        FileDownLoadAction.downLoadFile(SpUtil.getinstance(mContext).getUserId(), fileid, file, new BaseJsDownloadListener() {
            @Override
            public void onStartDownload(long length) {
                // Only the first non-zero length is kept; later calls don't reset the total.
                if (mTotalLength == 0) {
                    mTotalLength = length;
                }
            }

            @Override
            public void onByteWriten(long downedlength) {
                // Each call passes a delta, not a running total: 8192 followed by 4096 gives
                // 12288.
                mDownloadLength += downedlength;
                formatDownLoadPercentAndUpdate(mTotalLength, mDownloadLength);
            }

            @Override
            public void onFail(String msg) {
                // runOnUiThread ensures the toast is made on the main thread, whatever thread
                // reports the failure.
                runOnUiThread(() -> showStyleToast(msg));
            }
        }, new Consumer<retrofit2.Response<ResponseBody>>() {
            @Override
            public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                // Installation starts only if the file exists once the response completes.
                if (file.exists()) {
                    installApkFile(file);
                }
            }
        }, throwable -> showStyleToast(throwable.getMessage()));
    }

    /**
     * 创建通知
     */
    private void showNotify(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel. The builder below uses the same id, so
        // the two ids must stay equal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.solraren.art";
            String channelName = "OA消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription("OA办公消息通知渠道");
            channel.enableLights(true);
            channel.enableVibration(true); //是否允许震动
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            mNotificationManager.createNotificationChannel(channel);
        }

        mBuilder = new NotificationCompat.Builder(context, "com.solraren.art");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setTicker(mContext.getString(R.string.text_download_newapk));
        mBuilder.setContentText(mContext.getString(R.string.text_download_newapk));
        Notification notification = mBuilder.build();
        // FLAG_ONGOING_EVENT stops the user from swiping the progress notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        mNotificationManager.notify(1, notification);
    }

    /**
     * 更新通知进度条
     */
    private void updateNotify(String textstr, int value) {
        // At 100 the text switches to the finished message. The bar shows value out of 100 and is
        // posted under id 1, replacing the previous notification.
        if (value == 100) {
            mBuilder.setContentText(mContext.getString(R.string.download_apk_over));
        } else {
            mBuilder.setContentText(textstr);
        }
        mBuilder.setProgress(100, value, false);
        mNotificationManager.notify(1, mBuilder.build());
    }


    /**
     * 格式化下载百分比，以及单位换算成 M(兆)
     *
     * @param _length 总长度
     * @param _mTotal 已下载长度
     */
    private void formatDownLoadPercentAndUpdate(long _length, long _mTotal) {
        DecimalFormat format = null;
        String currentFinishLen = "";
        String totalDataLen = "";
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);

        // The percentage is truncated: 4,194,304 of 10,485,760 bytes gives 40. Only even
        // percentages update the notification, so 39 is skipped and 40 shows "下载中：4.0M/10.0M".
        int value = (int) ((float) _mTotal / _length * 100);
        if (value % 2 == 0) {
            format = new DecimalFormat("##0.0");
            totalDataLen = format.format((float) _length / 1024 / 1024) + "M";
            currentFinishLen = format.format((float) _mTotal / 1024 / 1024) + "M";

            updateNotify("下载中：" + currentFinishLen + "/" + totalDataLen, value);
        }
    }

    private Intent makeMessageIntentStack(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.solraren.art.fileProvider", file);
            //临时授予读取内容Uri的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            //指定apk路径和类型
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 安装新版本
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void installApkFile(File file) {
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so tapping
        // the notification opens the installer for this file. The installer is also launched right
        // away.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, makeMessageIntentStack(file), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        mNotificationManager.notify(1, mBuilder.build());

        Intent intent = makeMessageIntentStack(file);
        mContext.startActivity(intent);
    }

    /**
     * Because back is ignored, a forced update leaves no way to close the screen except the update
     * button.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
