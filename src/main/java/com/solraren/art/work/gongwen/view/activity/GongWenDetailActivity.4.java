package com.solraren.art.work.gongwen.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import com.google.android.material.tabs.TabLayout;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.CustomCommonDialog;
import com.solraren.art.work.gongwen.baiduspeech.StringFenGeUtils;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.GongWenInfoEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailYuYinQianPiFragment;
import com.solraren.art.work.gongwen.view.fragment.HuiYiCanHuiShangBaoFragment;
import com.solraren.base.BaseActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.CalteMexAuthImpl;
import com.solraren.util.CaltemexUtils;
import com.solraren.util.FileUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.SheetDialog;
import com.solraren.util.Utils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.solraren.widget.CustomProgressDialog;
import com.solraren.widget.EatTouchLinearlayout;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SaitronThreadFactory;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen that downloads the body and sign-sheet files, opens them after licensing, and
 * hosts the attachment, voice-approval and report fragments. Its layout follows the orientation.
 */
public class GongWenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    @BindView(R.id.rl_gongwen_detail_yuyin)
    RelativeLayout rlGongwenDetailYuyin;
    @BindView(R.id.ll_actionbar_tab)
    EatTouchLinearlayout llActionbarTab;
    @BindView(R.id.tabs)
    TabLayout gongwenDetailTabs;
    @BindView(R.id.ll_gongwen_detail_shoushi_caozuo)
    LinearLayout llGongwenDetailShoushiCaozuo;
    @BindView(R.id.tv_gongwen_detail_voice_unread_count)
    TextView tvGongwenDetailVoiceUnreadCount;

    private Dialog mMenuSheetDialog;
    private CustomProgressDialog progressDialog;
    @BindView(R.id.ib_gongwen_detail_yuyin_langdu)
    AppCompatImageButton ibGongwenDetailYuyinLangdu;

    boolean yuYinQianPiShow = false;
    boolean yuYinLangDuShow = false;
    boolean shouShiCaozuoShow = false;

    /**
     * Pairs of a text chunk and its utterance id, in reading order.
     */
    private final List<Pair<String, String>> mTexts = new ArrayList<Pair<String, String>>();

    /**
     * 初始化公文的正文(即朗读内容)
     *
     * @param fawenicontent
     */
    private void initSpeechDoc(String fawenicontent) {
        try {
            Bundle bundle = getIntent().getBundleExtra("bundle_info");
            GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
            if (gongWenEntity == null) {
                showStyleToast(getString(R.string.str_data_error));
                return;
            }

            if (TextUtils.isEmpty(fawenicontent)) return;
            // Reading is set up only when canListen is exactly "1". mTexts is only ever appended
            // to, so a second call would add the chunks again.
            if (TextUtils.equals("1", gongWenEntity.getCanListen())) {// 1 可以朗读
                initBaiDuSpeech();
                ibGongwenDetailYuyinLangdu.setVisibility(View.VISIBLE);

                // getBytes uses the platform default charset, so the 1024 limit counts encoded
                // bytes, not characters. For example, 400 Chinese characters are 1200 bytes in
                // UTF-8 and take the split path, even though they are under 1000 characters.
                byte[] b = fawenicontent.getBytes();
                if (b.length > 1024) {// 超过1024字节时分段
                    List<String> strings = StringFenGeUtils.cutString(fawenicontent, 1000);
                    for (int i = 0; i < strings.size(); i++) {
                        String s = strings.get(i);
                        // Each chunk gets the id "a" plus its position ("a0", "a1", …), so the ids
                        // follow the reading order of mTexts.
                        mTexts.add(new Pair<>(s, "a" + i));
                    }
                } else {
                    mTexts.add(new Pair<>(fawenicontent, "a" + 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化附件
     *
     * @param infoEntity
     */
    private void initFujian(GongWenInfoEntity infoEntity) {
        ArrayList fujianList = infoEntity.getFujianList();
        if (fujianList != null) {
            // A null attachment list leaves the fragment untouched; otherwise the fragment gets a
            // new list rather than the entity's.
            ArrayList params = new ArrayList<>(fujianList);
            gongWenDetailFuJianFragment.fillFuJianData(params);
        }
    }

    /**
     * Bytes written so far, summed over both downloads and updated only on the UI thread.
     */
    private long mDownloadLength;

    private long mTotalAipSize;

    private int mDownload = 0;
    /**
     * The counter is compared with this value, so the number of downloadfile calls must match it.
     */
    private int downloadOver = 2;//需要下载两个文件

    /**
     * 下载文件
     *
     * @param infoEntity
     * @param file
     * @param type
     */
    private void downloadfile(GongWenInfoEntity infoEntity, File file, String type) {
        Bundle bundleInfo = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundleInfo.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", gongWenEntity.getDuties_id());
        params.put("isold", "");
        params.put("type", type);

        DownLoadUtils.downloadFile(params, file, new BaseJsDownloadListener() {
            @Override
            public synchronized void onStartDownload(long length) {
                // The lengths reported by both downloads are summed, so the progress bar covers
                // the two files together. For example, files of 300 and 700 bytes give a total of
                // 1000, and 250 bytes written shows 25.
                mTotalAipSize = mTotalAipSize + length;
            }

            @Override
            public synchronized void onByteWriten(long writeByte) {
                runOnUiThread(() -> {
                    mDownloadLength = mDownloadLength + writeByte;
                    // If no length has been reported yet, the total is 0 and the quotient is
                    // infinite or NaN. The int cast then gives Integer.MAX_VALUE or 0.
                    float progress = (float) mDownloadLength / mTotalAipSize * 100;
                    progressDialog.setProgress((int) progress);
                });
            }

            @Override
            public void onFail(String errorInfo) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    showToast(errorInfo);
                });
            }
        }, "api/downloadAip.api", responseBody -> {
            // openAip runs only when the count equals downloadOver, so the documents open once,
            // after both the body and the sign sheet have succeeded. The shown code never resets
            // the counter.
            mDownload++;
            if (mDownload == downloadOver) { //公文正文和签批笺都下载成功再打开
                openAip(infoEntity);
            }
        }, throwable -> {
            progressDialog.dismiss();
            if (throwable instanceof ApiException) {
                showStyleToast(((ApiException) throwable).getDisplayMessage());
            } else {
                // Wrapping the throwable gives text of the form "java.lang.Exception: " followed
                // by the cause.
                showStyleToast("下载失败" + new Exception(throwable));
            }
        });
    }

    /**
     * 根据是否有电子签名设置打开aip
     *
     * @param infoEntity
     */
    private void openAip(GongWenInfoEntity infoEntity) {
        String aString = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");
        // Only a sign setting longer than one character triggers the online licence check. In that
        // path, getLicOnLine sets the bottom menu, not this method.
        if (!TextUtils.isEmpty(aString) && aString.length() > 1) {
            getLicOnLine(new CalteMexAuthImpl() {
                @Override
                public void authSuccess() {
                    File file = FileUtil.handleAipFilePath(infoEntity.getJianbiaoti());
                    openQianPiJian(file, infoEntity);
                    if (TextUtils.equals(mActionType, "gongwen")) { //获取公文正文
                        File file1 = FileUtil.handleAipFilePath(infoEntity.getWenjianbiaoti());
                        openZhengWen(file1);
                    }
                }

                @Override
                public void authFailed(String errorInfo) {// 未授权，还是要打开
                    File file = FileUtil.handleAipFilePath(infoEntity.getJianbiaoti());
                    openQianPiJian(file, infoEntity);
                    if (TextUtils.equals(mActionType, "gongwen")) { //获取公文正文
                        File file1 = FileUtil.handleAipFilePath(infoEntity.getWenjianbiaoti());
                        openZhengWen(file1);
                    }
                }
            });
        } else {
            File file = FileUtil.handleAipFilePath(infoEntity.getJianbiaoti());
            openQianPiJian(file, infoEntity);
            if (TextUtils.equals(mActionType, "gongwen")) { //获取公文正文
                File file1 = FileUtil.handleAipFilePath(infoEntity.getWenjianbiaoti());
                openZhengWen(file1);
            }
            initBottomButtonMenu(true);
        }
    }

    private void getLicOnLine(CaltemexUtils.AuthSuccessCallBack callBack) {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        CaltemexUtils.licOnline(this, new CaltemexUtils.AuthSuccessCallBack() {
            @Override
            public void authSuccess() {
                // The menu is enabled before callBack runs, so it is ready when the documents
                // open.
                initBottomButtonMenu(true);
                callBack.authSuccess();
            }

            @Override
            public void skipAuth(boolean failed) {
                initBottomButtonMenu(failed);
            }

            @Override
            public void authFailed(String errorInfo) {
                showDialog(mContext, "授权失败，无法进行手写签批，失败原因：" + errorInfo, R.string.ok,
                        0, v -> {
                        }, true);
                initBottomButtonMenu(false);
                callBack.authFailed(errorInfo);
            }
        });
    }

    private GongWenDetailFuJianFragment gongWenDetailFuJianFragment;

    private String mCurrentDoPerson;

    private boolean mHasVoice = false;//是否需要处理语音签批

    private void initAudio(GongWenInfoEntity infoEntity) {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity;
        if (bundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        // Voice approval is offered only when every condition holds: approval_by is not 8, there
        // is no leader id, cid is 0, and the item is not awaiting a report. mHasVoice is set
        // nowhere else.
        if (gongWenEntity.getApproval_by() != 8 && TextUtils.isEmpty(gongWenEntity.getLeaderid()) && gongWenEntity.getCid() == 0 && !isDaiShangBao()) {// 判断能否进行语音签批
            mHasVoice = true;
            rlGongwenDetailYuyin.setVisibility(View.VISIBLE);
        }
        // The voice list must be non-null, because the ArrayList copy constructor throws on null.
        ArrayList baseEntities = new ArrayList<>(infoEntity.getVoiceList());
        int unReadVoiceCount = getUnReadVoiceCount(baseEntities);
        if (unReadVoiceCount > 0) {
            tvGongwenDetailVoiceUnreadCount.setVisibility(View.VISIBLE);
            tvGongwenDetailVoiceUnreadCount.setText(String.valueOf(unReadVoiceCount));
        }
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("gongwenentity", gongWenEntity);

        bundle1.putParcelableArrayList("voicelist", baseEntities);
        // The voice fragment receives its data only through these arguments, so this must happen
        // before its state is saved.
        yuYinQianPiFragment.setArguments(bundle1);
    }

    private void showHangupOperateConfirmDialog() {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        int approvalBy = gongWenEntity.getApproval_by();
        // An approval_by of 8 switches the confirm text to the cancel-hang-up message. Both texts
        // lead to the same gongwenOperateGuaqi call.
        String confirmContent = approvalBy == 8 ? getString(R.string.gongwen_detail_operate_cancel_hangup_confirm_info) : getString(R.string.gongwen_detail_operate_hangup_confirm_info);
        View.OnClickListener onClickListener = v -> gongwenOperateGuaqi();
        showCancelAndOkDialog(this, confirmContent, 600, onClickListener);
    }

    private HuiYiCanHuiShangBaoFragment shangBaoFragment;

    private GongWenDetailYuYinQianPiFragment yuYinQianPiFragment;

    private String mActionType;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation1 = newConfig.orientation;
        switch (orientation1) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏

                llActionbarTab.setVisibility(View.GONE);

                llGongwenDetailShoushiCaozuo.setVisibility(View.GONE);
                if (mMenuSheetDialog != null && mMenuSheetDialog.isShowing()) {
                    mMenuSheetDialog.dismiss();
                }
                if (mMenuPaifaSheetDialog != null && mMenuPaifaSheetDialog.isShowing()) {
                    mMenuPaifaSheetDialog.dismiss();
                }
                // Each panel is toggled only if its flag says it is open, so a closed panel is not
                // opened by the switch.
                if (yuYinLangDuShow) {
                    switchYuyinLangDu();
                }
                if (yuYinQianPiShow) {
                    switchYuyinQianPi();
                }
                if (shouShiCaozuoShow) {
                    hideBottomQianpiMenu();
                }

                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                // Portrait restores the tab bar and the gesture bar only. Panels closed on
                // rotation to landscape stay closed.
                llActionbarTab.setVisibility(View.VISIBLE);
                llGongwenDetailShoushiCaozuo.setVisibility(View.VISIBLE);
                gongwenDetailTabs.setTabGravity(TabLayout.GRAVITY_FILL);
                break;
        }
    }

    private void showJieshuOperateConfirmDialog() {
        View.OnClickListener onClickListener = v -> gongwenJieshuShangbao();
        showCancelAndOkDialog(this, getString(R.string.text_gongwen_jieshu_shangbao), 600, onClickListener);
    }

    private void showBoHuiOperateConfirmDialog() {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = null;
        gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return;
        }
        // Reject is refused for internal dispatch (is_dispense_nei 1) and for approval_by 5. For
        // approval_by 8, only a notice is shown, and its button does nothing. Every other value
        // asks for confirmation first.
        if (gongWenEntity.getIs_dispense_nei() == 1) {
            showStyleToast(getString(R.string.notice_neizhuan_bohui));
            return;
        }
        if (gongWenEntity.getApproval_by() == 5) {
            showStyleToast(getString(R.string.notice_cannot_bohui));
            return;
        }
        if (gongWenEntity.getApproval_by() == 8) {
            showDialog(mContext, getString(R.string.gongwen_bohui_notice), R.string.pickerview_submit, 0,
                    v -> {
                    }, false);
        } else {
            View.OnClickListener onClickListener = v -> gongwen_operate_bohui();
            showCancelAndOkDialog(this, getString(R.string.text_gongwen_bohui_notice), 600, onClickListener);
        }
    }

    private void showQuitNoticeDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_dialog_gongwen_detail_quit_notice, null);
        final Dialog dialog = new CustomCommonDialog(mContext, view, R.style.dialog_set_biji_style);
        TextView tvConsumeQp = view.findViewById(R.id.tv_gongwen_consume_qianpi);
        TextView tvSaveQuit = view.findViewById(R.id.tv_gongwen_save_and_quit);
        TextView tvUnSaveQuit = view.findViewById(R.id.tv_gongwen_quit_and_nosave);
        // The save-and-quit option stays visible only when mCurrentDoPerson is null, empty or "1".
        if (mCurrentDoPerson != null && !TextUtils.equals("1", mCurrentDoPerson) && !TextUtils.isEmpty(mCurrentDoPerson)) {
            tvSaveQuit.setVisibility(View.GONE);
        }
        tvConsumeQp.setOnClickListener(v -> dialog.dismiss());
        tvSaveQuit.setOnClickListener(v -> {
            dialog.dismiss();
            ProgressDialog progressDialog = showSquareDialog(mContext, "正在保存...");
            // Saving runs off the main thread. The dialog is dismissed and the screen left only
            // after saveAipFile returns.
            SaitronThreadFactory.getInstance().execute(() -> {
                saveAipFile();
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    windowBack();
                });
            });
        });
        tvUnSaveQuit.setOnClickListener(v -> {
            dialog.dismiss();
            windowBack();
        });
        Window window = dialog.getWindow();
        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Both sides use the screen width, so the dialog is square. For example, a 1080-pixel
        // width gives 216 × 216.
        wlp.width = outMetrics.widthPixels / 5;
        wlp.height = outMetrics.widthPixels / 5;
        dialog.onWindowAttributesChanged(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private Dialog mMenuPaifaSheetDialog;

    public void showNormalOperatePopUpMenu() {
        showActionSheetDialogbak();
    }


    private void showJieshuActionSheetDialog() {
        TypedArray array = getResources().obtainTypedArray(R.array.gongwen_menu_shangbao_jieshu);
        final int[] icons = new int[array.length()];
        // The ids are copied out before recycle, since the TypedArray must not be read afterwards.
        for (int i = 0; i < array.length(); i++) {
            icons[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        String[] menuItems = getResources().getStringArray(R.array.gongwen_shangbao_jieshu);
        mMenuSheetDialog = SheetDialog.showSheet(mContext,
                R.layout.layout_gongwen_detail_menu,
                icons, menuItems, which -> {
                    // Only the entry matching tv_gongwen_shangbao_jieshu reacts; other taps do
                    // nothing.
                    if (icons[which] == R.id.tv_gongwen_shangbao_jieshu) {
                        showJieshuOperateConfirmDialog();
                    }
                }, null);
    }

    private boolean checkFileMd5(GongWenInfoEntity infoEntity) {
        // Returns true when an md5 is missing, and the screen then closes after 800 ms. The body
        // md5 is checked only for "gongwen", while the sign-sheet md5 is always checked.
        if (TextUtils.equals(mActionType, "gongwen")) {
            if (infoEntity.getWord_md5string() == null) {//缺少md5值
                showToast("正文md5为空");
                new Handler().postDelayed(() -> windowBack(), 800);
                return true;
            }
        }
        if (infoEntity.getJian_md5string() == null) {//缺少md5值
            showToast("签批笺md5为空");
            new Handler().postDelayed(() -> windowBack(), 800);
            return true;
        }
        return false;
    }

    private void showJieShuShangBaoDialog() {
        showCancelAndOkDialog(mContext,
                "确定关闭当前会议的报送吗？", 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = SpUtil.getinstance(mContext).getUserId();
                        String dutiesId = shangBaoFragment.getDutiesId();
                        // An empty id stops here, before any request is sent.
                        if (TextUtils.isEmpty(dutiesId)) {
                            showToast(getString(R.string.data_error));
                            return;
                        }
                        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).stopCanHuiShangBao(userId, dutiesId)
                                .compose(ResponseTransformer.handleResult())
                                .compose(SchedulerProvider.getInstance().applySchedulers())
                                .subscribe(stringBaseEntity -> {
                                    showToast(getString(R.string.text_banjie_success));
                                    windowBack();
                                }, throwable -> {
                                    if (throwable instanceof ApiException) {
                                        ApiException apiException = (ApiException) throwable;
                                        Utils.showToast(mContext, apiException.getDisplayMessage());
                                    } else {
                                        Utils.showToast(mContext, new Exception(throwable).toString());
                                    }
                                });
                    }
                });
    }

    private void showBeiWangBanjieDialog() {
        String msg = "是否进行办结操作";
        showCancelAndOkDialog(mContext, msg, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SpUtil.getinstance(mContext).getUserId();
                Bundle bundle = getIntent().getBundleExtra("bundle_info");
                GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
                if (gongWenEntity == null) {
                    showToast(getString(R.string.data_error));
                    return;
                }
                // The remind value is sent as the id for this request.
                String duties_id = gongWenEntity.getRemind();
                RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).beiWangBanJie(userId, duties_id)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(stringBaseEntity -> {
                            showToast(getString(R.string.text_banjie_success));
                            windowBack();
                            // The event is posted after windowBack in the same callback.
                            BusProvider.getInstance().post(new EventConstant(119));
                        }, throwable -> {
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                Utils.showToast(mContext, apiException.getDisplayMessage());
                            } else {
                                Utils.showToast(mContext, new Exception(throwable).toString());
                            }
                        });
            }
        });
    }
}
