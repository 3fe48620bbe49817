/*
 * Backs a settings screen. It ties three toggles to stored boolean preferences, shows and requests
 * a device authorization status, clears a local directory, and downloads and unpacks a fonts zip
 * with its progress shown in a notification. createViews loads each stored flag into its toggle
 * and writes every change straight back. It also turns the stored status string into a label. The
 * fonts flow runs from onclick to showNotify to downloadFile, whose callbacks feed byte counts
 * through formatDownLoadPercentAndUpdate into updateNotify. That flow shares mBuilder,
 * mNotificationManager, the two length counters and the static FontsDownloadManager.mDownloadStart
 * flag, which blocks a second start.
 */
package com.solraren.art.commonmodule.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.app.SpUtil;
import com.solraren.art.anquan.view.activity.AnquanBaohuActivity;
import com.solraren.art.commonmodule.manager.FontsDownloadManager;
import com.solraren.base.BaseActivity;
import com.solraren.util.CaltemexUtils;
import com.solraren.util.FileUtil;
import com.solraren.util.NotificationUtils;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.Utils;
import com.solraren.util.ZipUtils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.lib.saitronlib.utils.NetworkUtils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SaitronThreadFactory;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import okhttp3.MultipartBody;

public class MeMoreSetupActivity extends BaseActivity {
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;

    @BindView(R.id.switch_gongwen_fullscreen_set)
    ToggleButton tbFullScreen;
    @BindView(R.id.switch_gongwen_chuping_qianpi)
    ToggleButton tbChupingQianpi;
    @BindView(R.id.switch_gongwen_fastpaifa_set)
    ToggleButton tbFastPaifa;
    @BindView(R.id.sys_notice_setup)
    ConstraintLayout sysNoticeSetup;//系统消息通知设置项
    /**
     * Visible only while deleteNativeAipFile's background cleanup is running.
     */
    @BindView(R.id.pb_clear_aip)
    ProgressBar pbClearAip;
    @BindView(R.id.textView_download)
    TextView textViewDownload;
    @BindView(R.id.tv_shenqing_device_shouquan)
    TextView tvShouquan;
    @BindView(R.id.tv_jiebang_device_shouquan)
    TextView tvJiebangDevice;


    /**
     * Null until initializeBefore runs; createViews and the notification code read it.
     */
    private Context mContext;
    /**
     * Created in showNotify; the download callbacks and updateNotify use it, so showNotify has to
     * run before downloadFile.
     */
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Running count of bytes written. It is reset together with mTotalLength after each unzip
     * attempt or download error.
     */
    private long mDownloadLength;
    /**
     * Zero means no total has been recorded yet; onStartDownload only accepts a length while it is
     * zero.
     */
    private long mTotalLength = 0;

    @Override
    public void initializeBefore() {
        mContext = this;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Must come before any bound field is touched, since those fields stay null until binding.
        ButterKnife.bind(this);

        topTextView.setText("设置");
        // The notification-settings row is made visible only on Android 8.0 and later, where
        // notification channels exist; on older versions it keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sysNoticeSetup.setVisibility(View.VISIBLE);
        }
        // Defaults to false when unset; the listener saves on every change, so the screen needs no
        // separate save step.
        boolean aipFullScreen = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false);
        tbFullScreen.setChecked(aipFullScreen);
        tbFullScreen.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.getinstance(mContext).putBoolean("AIP_FULLSCREEN_ENABLE", isChecked));

        boolean chupingQianpi = SpUtil.getinstance(mContext).getBoolean("GONGWEN_CHUPING_QIANPI", false);
        tbChupingQianpi.setChecked(chupingQianpi);
        tbChupingQianpi.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.getinstance(mContext).putBoolean("GONGWEN_CHUPING_QIANPI", isChecked));

        // Unlike the other two toggles, this flag defaults to true when nothing is stored.
        boolean fastPaifa = SpUtil.getinstance(mContext).getBoolean("SINGLE_LINE_FAST_PAIFA", true);
        tbFastPaifa.setChecked(fastPaifa);
        tbFastPaifa.setOnCheckedChangeListener((buttonView, isChecked) -> SpUtil.getinstance(mContext).putBoolean("SINGLE_LINE_FAST_PAIFA", isChecked));
        // Label mapping: "0" uses text_device_daishenhe, "2" uses text_device_yijujue, "3" or an
        // empty value uses text_device_weishouquan, and any other value uses
        // text_device_yishouquan.
        String device_signSet = SpUtil.getinstance(this).getString("CALTEMEX_SIGNSET", "");
        if (TextUtils.equals(device_signSet, "0")) {
            tvShouquan.setText(getString(R.string.text_shenqing_device_shouquan,getString(R.string.text_device_daishenhe)));
        } else if (TextUtils.equals(device_signSet, "2")) {
            tvShouquan.setText(getString(R.string.text_shenqing_device_shouquan,getString(R.string.text_device_yijujue)));
        } else if (TextUtils.equals(device_signSet, "3") || TextUtils.isEmpty(device_signSet)) {
            tvShouquan.setText(getString(R.string.text_shenqing_device_shouquan,getString(R.string.text_device_weishouquan)));
        } else {
            tvShouquan.setText(getString(R.string.text_shenqing_device_shouquan,getString(R.string.text_device_yishouquan)));
        }
    }

    @Override
    public void initializeAfter() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_me_set_up;
    }

    @OnClick()
    public void onclick(View view) {
        // Dispatches on the clicked view's id; an id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.relativeLayout_actionbar_back:
                finish();
                break;
            case R.id.tv_me_setup_anquan:
                Intent setupAnquanIntent = new Intent();
                setupAnquanIntent.setClass(MeMoreSetupActivity.this, AnquanBaohuActivity.class);
                startActivity(setupAnquanIntent);
                break;
            case R.id.ll_clean_native_aip:
                deleteNativeAipFile();
                break;
            case R.id.rl_setup_voice_set:
                Intent intent = new Intent();
                intent.setClass(MeMoreSetupActivity.this, VoiceSetActivity.class);
                startActivity(intent);
                break;
            case R.id.sys_notice_setup:
                NotificationUtils.openPush(MeMoreSetupActivity.this);
                break;
            case R.id.textView_download:
                // The static flag is set in onStartDownload and cleared after the unzip attempt or
                // on error, so a repeat click in between only shows a toast.
                if (FontsDownloadManager.mDownloadStart) {
                    showToast("字体库已经开始下载，请勿重复点击");
                    return;
                }
                boolean networkConnected = NetworkUtils.isNetworkConnected(this);
                if (!networkConnected) {
                    showToast("网络未连接，请检查网络");
                    return;
                }
                showToast("正在后台下载字体库，可在通知栏查看进度");
                // The notification must exist first, because the download callbacks update it
                // through mBuilder and mNotificationManager.
                showNotify(MeMoreSetupActivity.this);
                downloadFile();
                break;
            case R.id.tv_gongwen_label_config:
                Intent gongwenLabelConfigIntent = new Intent();
                gongwenLabelConfigIntent.setClass(MeMoreSetupActivity.this, GongWenLabelConfigActivity.class);
                startActivity(gongwenLabelConfigIntent);
                break;
            case R.id.tv_shenqing_device_shouquan:
                // Read again at click time, so a "0" saved by a successful request since
                // createViews is seen here.
                String device_signSet = SpUtil.getinstance(this).getString("CALTEMEX_SIGNSET", "");
                if (TextUtils.equals(device_signSet, "0")) {//待审核
                    showStyleToast(getString(R.string.text_shouquan_notice));
                } else if (TextUtils.equals(device_signSet, "2") || TextUtils.equals(device_signSet, "3")
                        || TextUtils.isEmpty(device_signSet)) {//审核未通过、还未申请过（空值与标签一样视为未授权）
                    //开始申请
                    shenQingKongjianShouquan();
                }else{
                    showStyleToast(getString(R.string.text_shouquan_already));
                }
                break;
        }
    }

    /**
     * 申请空间授权
     */
    private void shenQingKongjianShouquan() {
        // The dialog is shown first and dismissed on each exit: an empty device id, success, or
        // error.
        ProgressDialog progressDialog = showSquareDialog(mContext, getString(R.string.please_wait));
        ServerApi service = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        String userId = SpUtil.getinstance(this).getUserId();
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // With an empty DEVICE_ID no request is built or sent.
        String deviceId = SpUtil.getinstance(this).getString("DEVICE_ID", "");
        if (TextUtils.isEmpty(deviceId)) {
            progressDialog.dismiss();
            showStyleToast(getString(R.string.device_id_empty));
            return;
        }
        String sealFile = CaltemexUtils.getSealFile();
        requestBody.addFormDataPart("appDevice.userId", userId);
        requestBody.addFormDataPart("appDevice.deviceInfo", Utils.getDeviceInfo(this));
        requestBody.addFormDataPart("appDevice.deviceId", deviceId);
        requestBody.addFormDataPart("appDevice.caltemexStr", sealFile);
        service.shenqingKongjianShouquan(requestBody.build()).compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseEntity -> {
                    progressDialog.dismiss();
                    showStyleToast(getString(R.string.device_shouquan_success));
                    // Storing "0" means the next click on this row shows text_shouquan_notice
                    // instead of sending a new request; the label is set directly rather than
                    // re-read from preferences.
                    SpUtil.getinstance(this).putString("CALTEMEX_SIGNSET", "0");
                    tvShouquan.setText(getString(R.string.text_shenqing_device_shouquan,getString(R.string.text_device_daishenhe)));
                }, throwable -> {
                    progressDialog.dismiss();
                    // An ApiException shows its display message; any other throwable is wrapped
                    // and shown through its toString.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        showStyleToast(apiException.getDisplayMessage());
                    } else {
                        showStyleToast(new Exception(throwable).toString());
                    }
                });
    }

    /**
     * 弹出下载进度
     */
    private void showNotify(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one given to the builder below, or Android 8.0+ would
            // not post the notification.
            NotificationChannel channel = new NotificationChannel("com.solraren.art", "OA消息", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("OA办公消息通知渠道");
            channel.enableLights(true); //是否开启指示灯
            channel.enableVibration(true); //是否允许震动
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_SECRET);
            mNotificationManager.createNotificationChannel(channel);
        }
        mBuilder = new NotificationCompat.Builder(context, "com.solraren.art");
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);// 设置 icon
        mBuilder.setTicker(mContext.getString(R.string.text_download_newapk));// 通知流过来的时候，通知栏最上面滚动显示的通知内容
        mBuilder.setContentText(mContext.getString(R.string.downloading_fonts));
        Notification mNotification = mBuilder.build();
        // FLAG_ONGOING_EVENT keeps the user from swiping it away; it is removed only by the cancel
        // call after a successful unzip.
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;// 设置通知为活跃状态（点击时不会被清除）
        // The same id is used for every notify and for cancel, so each update replaces this one
        // entry.
        mNotificationManager.notify(R.id.notification_background, mNotification);
    }

    /**
     * 开始下载字体文件
     */
    private void downloadFile() {
        //文件下载到下载目录下
        File fontsFile = new File(PathUtil.getInstance().getDownloadPath(), "fonts.zip");

        // The URL is the server base plus "fonts.zip", and the file is written to the same name in
        // the download directory.
        DownLoadUtils.downloadFile(ServerConfig.OA_SERVER_URL + "fonts.zip",
                fontsFile, new BaseJsDownloadListener() {
                    @Override
                    public void onStartDownload(long length) {
                        // The busy flag is set here, when the download actually starts, not at the
                        // click.
                        FontsDownloadManager.mDownloadStart = true;
                        // Only the first reported length is kept until an unzip attempt or an error
                        // resets the total to zero.
                        if (mTotalLength == 0) {
                            mTotalLength = length;
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // The toast and the notification change are moved to the UI thread.
                        runOnUiThread(() -> {
                            showToast(errorMsg);
                            mBuilder.setContentText(errorMsg);
                            mNotificationManager.notify(R.id.notification_background, mBuilder.build());
                        });
                    }

                    @Override
                    public synchronized void onByteWriten(long len) {
                        mDownloadLength += len;

                        formatDownLoadPercentAndUpdate(mTotalLength, mDownloadLength);
                    }
                }, response -> {
                    // The zip is unpacked into the fonts directory and then deleted whether or not
                    // unpacking succeeds.
                    boolean unZipResult = ZipUtils.upZipFile(fontsFile, PathUtil.getInstance().getFontsPath().getAbsolutePath());
                    if (unZipResult) {
                        fontsFile.delete();
                        showToast("字体库安装完成");
                        // Resetting both counters lets the next download record a fresh total in
                        // onStartDownload.
                        mTotalLength = 0;
                        mDownloadLength = 0;
                        mNotificationManager.cancel(R.id.notification_background);
                        FontsDownloadManager.mDownloadStart = false;
                    } else {
                        fontsFile.delete();
                        mTotalLength = 0;
                        mDownloadLength = 0;
                        showToast("字体库解压缩失败");
                        mBuilder.setContentText("字体库解压缩失败");
                        mNotificationManager.notify(R.id.notification_background, mBuilder.build());
                        FontsDownloadManager.mDownloadStart = false;
                    }

                }, throwable -> {
                    // Clears the counters and the busy flag so a later click can retry; the
                    // notification is left showing.
                    mTotalLength = 0;
                    mDownloadLength = 0;
                    FontsDownloadManager.mDownloadStart = false;
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        showToast(apiException.getDisplayMessage());
                    } else {
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    /**
     * 格式化下载进度并更新Notification
     */
    private synchronized void formatDownLoadPercentAndUpdate(long totalLength, long writeLength) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // Example: total 5242880 and written 1048576 give a result of 0.2, so percent is 20, which
        // is even, and the text reads "1.0M/5.0M"; at 21 percent nothing is posted.
        float result = (float) writeLength / totalLength;
        float resultPercent = result * 100;
        int percent = (int) resultPercent;
        // Only even whole percents post an update, which cuts down notification traffic; several
        // chunks within the same even percent each post again.
        if (percent % 2 == 0) {
            DecimalFormat formatter = new DecimalFormat("##0.0");
            // Bytes become megabytes by dividing by 1024 twice, then are shown with one decimal
            // place.
            float decimalTotalLength = (float) totalLength / 1024 / 1024;
            String totalLengthStr = formatter.format(decimalTotalLength) + "M";
            float decimalWriteLength = (float) writeLength / 1024 / 1024;
            String writeLengthStr = formatter.format(decimalWriteLength) + "M";
            String progressStr = "下载中：" + writeLengthStr + "/" + totalLengthStr;
            // The notification is updated on the UI thread.
            runOnUiThread(() -> updateNotify(progressStr, percent));
        }
    }

    /**
     * 更新下载进度
     */
    private synchronized void updateNotify(String progressStr, int percent) {
        mBuilder.setContentTitle(mContext.getString(R.string.downloading_fonts));
        // At 100 the text switches from byte counts to download_fonts_over.
        if (percent == 100) {
            mBuilder.setContentText(mContext.getString(R.string.download_fonts_over));
        } else {
            mBuilder.setContentText(progressStr);
        }
        // A determinate bar whose maximum is 100, matching the integer percent.
        mBuilder.setProgress(100, percent, false);
        mNotificationManager.notify(R.id.notification_background, mBuilder.build());
    }

    /**
     * 删除原生aip目录下的文件
     */
    private void deleteNativeAipFile() {
        // The spinner is shown before the background task starts. Both paths hide it again.
        pbClearAip.setVisibility(View.VISIBLE);
        // The cleanup runs on a background executor so the UI thread is not blocked by file
        // deletion.
        SaitronThreadFactory.getInstance().execute(() -> {
            try {
                // Any exception from the cleanup goes to the catch below, which still hides the
                // spinner.
                FileUtil.cleanFileDir(PathUtil.getInstance().getAipPath().getPath());
                runOnUiThread(() -> {
                    showToast("清除完成");
                    pbClearAip.setVisibility(View.INVISIBLE);
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    showToast("清除失败");
                    pbClearAip.setVisibility(View.INVISIBLE);
                });
            }
        });
    }
}
