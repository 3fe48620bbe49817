package com.solraren.art.work.gongwen.view.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.baidumtj.MtjEventManager;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.chatxiaoxi.manager.RecordVoiceManager;
import com.solraren.art.commonmodule.activity.MeMoreSetupActivity;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.art.work.gongwen.action.GongWenPaiFaCallBack;
import com.solraren.art.work.gongwen.action.GongWenPaiFaHandler;
import com.solraren.art.work.gongwen.baiduspeech.BaiDuSpeechManager;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.CommonCustomDialog;
import com.solraren.art.work.gongwen.view.GongWenVoiceClickListener;
import com.solraren.art.work.gongwen.view.adapter.GongWenDetailBottomButtonAppDataAdapter;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenSetbijiFragment;
import com.solraren.base.BaseActivity;
import com.solraren.bus.BusProvider;
import com.solraren.properties.PropertiesConfig;
import com.solraren.util.CaltemexUtils;
import com.solraren.util.MySensorEventListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.solraren.widget.CustomProgressDialog;
import com.lib.saitronlib.utils.TimeCountUtil;
import com.okhttp.ApiException;
import com.saitron.art.R;
import java.util.ArrayList;

public class GongWenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.ll_gongwen_langdu_yusu)
    LinearLayout llGongwenLangduYusu;
    @BindView(R.id.tv_gongwen_langdu_yusu)
    TextView tvGongwenLangduYusu;
    @BindView(R.id.tv_gongwen_langdu_yusu_name)
    TextView tvGongwenLangduYusuName;

    private Context mContext;
    private String mCurrentDoPerson;
    private String mActionType;

    private GongWenDetailQianPiJianFragment gongWenDetailQianPiJianFragment;
    private GongWenDetailZhengWenFragment gongWenDetailZhengWenFragment;
    private GongWenDetailFuJianFragment gongWenDetailFuJianFragment;
    private GongWenSetbijiFragment setbijiFragment;

    private GongWenDetailBottomButtonAppDataAdapter
            gongWenDetailBottomButtonAdapter;

    /**
     * This entry is the one shown as selected (code 0x01); the click handler swaps it.
     */
    private MenuEntity mBottomMenuSelectedEntity;


    /**
     * This list is indexed by currentTabIndex to find the fragment on screen.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    private int currentTabIndex;

    private CustomProgressDialog progressDialog;

    private TimeCountUtil mTimeCountUtil;

    private void disposeControlAndBack() {

        if (baiDuSpeechManager != null) {
            baiDuSpeechManager.stop();
            baiDuSpeechManager.release();
        }
        // The document's use is extended only when mCurrentDoPerson is exactly "1".
        if (mCurrentDoPerson != null && TextUtils.equals("1", mCurrentDoPerson)) {
            CommonCustomDialog.prolongGongWenUse(GongWenDetailActivity.this, "1");
        }
        //在此处停止倒计时
        if (mTimeCountUtil != null) {
            // The over-listener is removed before cancel() and the direct onFinish() call, so
            // ending the countdown here does not notify it.
            mTimeCountUtil.removeOnCountDownOverListener();
            mTimeCountUtil.cancel();
            mTimeCountUtil.onFinish();
        }

        // Both the body-text and form fragments must exist by the time this runs, since they are
        // called without null checks.
        gongWenDetailZhengWenFragment.disposeControl();
        gongWenDetailQianPiJianFragment.disposeControl();

        gongWenDetailZhengWenFragment.closeBackUpTimer();
        gongWenDetailQianPiJianFragment.closeBackUpTimer();
        //删除备份
        gongWenDetailZhengWenFragment.deleteBackUpNodes();
        gongWenDetailQianPiJianFragment.deleteBackUpNodes();
    }

    @Override
    public void windowBack() {
        disposeControlAndBack();
        super.windowBack();
    }

    /**
     * 发文详情
     * 底部菜单点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuEntity menuEntity = (MenuEntity) parent.getAdapter().getItem(position);
        int menuIcon = menuEntity.getIcon();
        int isHasQuanXian = menuEntity.getCode();
        // currentTabIndex must be a valid index into mFragmentList, or get() throws.
        Fragment fragment = mFragmentList.get(currentTabIndex);
        switch (menuIcon) {
            case R.drawable.selector_gongwen_detail_shouxie_expand:
                // Entry codes serve as both permission and selection state: -1 means not
                // permitted, 0 means permitted but unselected, and 0x01 means selected.
                if (isHasQuanXian != -1) {
                    gongWenDetailQianPiJianFragment.setDjViewCurrAction(13);
                    // mBottomMenuSelectedEntity must be non-null before the first click. The old
                    // entry is cleared, the new one is marked, and then the adapter redraws.
                    mBottomMenuSelectedEntity.setCode(0);
                    menuEntity.setCode(0x01);
                    gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                    mBottomMenuSelectedEntity = menuEntity;
                } else {
                    // Without permission, the prompt is shown only when the stored CALTEMEX_SIGNSET
                    // value fails the check; otherwise the click does nothing.
                    if (CaltemexUtils.isSignsetNotpass(
                            SpUtil.getinstance(mContext)
                                    .getString("CALTEMEX_SIGNSET", ""))) {
                        showCancelAndOkDialog(mContext,
                                "我知道了",
                                mContext.getString(R.string.device_weishouquan),
                                0,
                                "去设置",
                                v -> SpUtil.getinstance(mContext).putBoolean("DEVICE_SHOUQUAN_SHOW",
                                        true),
                                v -> {
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(mContext, MeMoreSetupActivity.class);
                                    mContext.startActivity(mIntent);
                                });
                    }
                }
                break;
            case R.drawable.selector_gongwen_detail_shouxie:
                //使用手写
                if (isHasQuanXian != -1) {
                    // The body-text fragment is touched only for the "gongwen" action type, the
                    // same rule that operatePaiFaInBackGround uses when saving.
                    if (TextUtils.equals(mActionType, "gongwen")) {
                        gongWenDetailZhengWenFragment.setUseFingerWrite(false);
                    }
                    gongWenDetailQianPiJianFragment.setUseFingerWrite(false);


                    mBottomMenuSelectedEntity.setCode(0);
                    menuEntity.setCode(0x01);
                    gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                    mBottomMenuSelectedEntity = menuEntity;

                } else {
                    if (CaltemexUtils.isSignsetNotpass(
                            SpUtil.getinstance(mContext)
                                    .getString("CALTEMEX_SIGNSET", ""))) {
                        showCancelAndOkDialog(mContext,
                                "我知道了",
                                mContext.getString(R.string.device_weishouquan),
                                0,
                                "去设置",
                                v -> SpUtil.getinstance(mContext).putBoolean("DEVICE_SHOUQUAN_SHOW",
                                        true),
                                v -> {
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(mContext, MeMoreSetupActivity.class);
                                    mContext.startActivity(mIntent);
                                });
                    }
                }
                break;
            case R.drawable.selector_gongwen_detail_cachu:
                //使用橡皮擦
                if (isHasQuanXian != -1) {
                    gongWenDetailQianPiJianFragment.setDjViewCurrAction(3);
                    if (TextUtils.equals(mActionType, "gongwen")) {
                        gongWenDetailZhengWenFragment.setDjViewCurrAction(3);
                    }
                    mBottomMenuSelectedEntity.setCode(0);
                    menuEntity.setCode(0x01);
                    gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                    mBottomMenuSelectedEntity = menuEntity;

                } else {
                    if (CaltemexUtils.isSignsetNotpass(
                            SpUtil.getinstance(mContext)
                                    .getString("CALTEMEX_SIGNSET", ""))) {
                        showCancelAndOkDialog(mContext,
                                "我知道了",
                                mContext.getString(R.string.device_weishouquan),
                                0,
                                "去设置",
                                v -> SpUtil.getinstance(mContext).putBoolean("DEVICE_SHOUQUAN_SHOW",
                                        true),
                                v -> {
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(mContext, MeMoreSetupActivity.class);
                                    mContext.startActivity(mIntent);
                                });
                    }
                }
                break;
            case R.drawable.selector_gongwen_detail_suofang:
                //缩放
                if (isHasQuanXian != -1) {
                    gongWenDetailQianPiJianFragment.setDjViewCurrAction(0);
                    if (TextUtils.equals(mActionType, "gongwen")) {
                        gongWenDetailZhengWenFragment.setDjViewCurrAction(0);
                    }
                }

                // A text-annotation entry left selected while the body-text tab is showing is set
                // to -1 rather than 0, so it then takes the no-permission path. Unlike the other
                // entries, zoom moves the selection even without permission.
                if (mBottomMenuSelectedEntity.getIcon() == R.drawable.selector_gongwen_detail_wenzi_qianpi
                        && fragment instanceof GongWenDetailZhengWenFragment) {
                    mBottomMenuSelectedEntity.setCode(-1);
                } else {
                    mBottomMenuSelectedEntity.setCode(0);
                }
                menuEntity.setCode(0x01);
                gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                mBottomMenuSelectedEntity = menuEntity;
                break;
            case R.drawable.selector_gongwen_detail_biji_shezhi:
                // Opening the settings dialog never changes the selected bottom entry.
                if (isHasQuanXian != -1) {
                    //笔迹设置
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The settings dialog is reused by its tag when it already exists; a new one
                    // is created and added to the back stack only the first time.
                    Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("setbijidialog");
                    if (fragmentByTag != null) {
                        transaction.show(fragmentByTag);
                    } else {
                        transaction.addToBackStack(null);
                        // Create and show the dialog.
                        setbijiFragment = new GongWenSetbijiFragment();
                        setbijiFragment.show(transaction, "setbijidialog");
                    }
                } else {
                    if (CaltemexUtils.isSignsetNotpass(
                            SpUtil.getinstance(mContext)
                                    .getString("CALTEMEX_SIGNSET", ""))) {
                        showCancelAndOkDialog(mContext,
                                "我知道了",
                                mContext.getString(R.string.device_weishouquan),
                                0,
                                "去设置",
                                v -> SpUtil.getinstance(mContext).putBoolean("DEVICE_SHOUQUAN_SHOW",
                                        true),
                                v -> {
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(mContext, MeMoreSetupActivity.class);
                                    mContext.startActivity(mIntent);
                                });
                    }
                }
                break;
            case R.drawable.selector_gongwen_detail_wenzi_qianpi:
                // This acts only while the form tab is current; on any other tab the click is
                // ignored and the selection stays unchanged.
                if (fragment instanceof GongWenDetailQianPiJianFragment) {
                    gongWenDetailQianPiJianFragment.setDjViewCurrAction(7);
                    mBottomMenuSelectedEntity.setCode(0);
                    menuEntity.setCode(0x01);
                    gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                    mBottomMenuSelectedEntity = menuEntity;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回发文的当前页码
     *
     * @return 当前页码，无对应页面时为-1
     */
    public int getCurAipPageNum() {
        // If the current fragment is neither of the two document fragments, -1 is returned.
        Fragment fragment = mFragmentList.get(currentTabIndex);
        if (fragment instanceof GongWenDetailQianPiJianFragment) {
            return gongWenDetailQianPiJianFragment.getCurrentPage();
        } else if (fragment instanceof GongWenDetailZhengWenFragment) {
            return gongWenDetailZhengWenFragment.getCurrentPage();
        }
        return -1;
    }

    /**
     * "form" is returned only for the form fragment; every other fragment, including the body-text
     * one, gets "content".
     */
    public String getCurSelectedAipType() {
        Fragment fragment = mFragmentList.get(currentTabIndex);
        if (fragment instanceof GongWenDetailQianPiJianFragment) {
            return "form";
        } else if (fragment instanceof GongWenDetailZhengWenFragment) {

        }
        return "content";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data Intent must carry a "bundle_info" bundle for codes 3 and 5; a missing bundle
        // throws when it is read.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 3:
                Bundle bundle = data.getBundleExtra("bundle_info");
                GongWenEntity gongWenEntity = bundle.getParcelable("gongwenEntity");
                String flowandperson = bundle.getString("flowandperson");
                String nextdealperson = bundle.getString("nextdealperson");
                // When the result leaves out flowandperson, the entity's own value is used and
                // written back unchanged.
                if (flowandperson == null && gongWenEntity != null) {
                    flowandperson = gongWenEntity.getFlowandperson();
                }
                if (gongWenEntity != null) {
                    gongWenEntity.setActionRun("1");
                    gongWenEntity.setIsshouwen("yes");
                    gongWenEntity.setDefaultpersontype("0");
                    gongWenEntity.setNextDealPerson(nextdealperson);
                    gongWenEntity.setFlowandperson(flowandperson);
                    operatePaiFaInBackGround(gongWenEntity, progressDialog);
                }
                break;
            // Entities for request code 5 are dispatched as returned, without the field changes
            // made for code 3.
            case 5:
                Bundle bundleExtra = data.getBundleExtra("bundle_info");
                GongWenEntity extraGongwenEntity = bundleExtra.getParcelable("gongwenEntity");
                if (extraGongwenEntity != null) {
                    operatePaiFaInBackGround(extraGongwenEntity, progressDialog);
                }
                break;
        }
    }

    private void operatePaiFaInBackGround(final GongWenEntity gongWenEntity, final ProgressDialog progressDialog) {
        // When this screen is not in the foreground, nothing is saved or dispatched, and no
        // message is shown.
        if (!isForeground(this, GongWenDetailActivity.class.getName()))
            return;
        if (TextUtils.equals(mActionType, "gongwen")) {
            String zhengWenAipFileId = generateZhengWenAipFileName();
            // An empty file name aborts before any file is saved or the entity is touched.
            if (TextUtils.isEmpty(zhengWenAipFileId)) {
                showStyleToast(getString(R.string.zhengwen_file_save_failed));
                return;
            } else {
                gongWenDetailZhengWenFragment.savePaiFaAiptoFile(zhengWenAipFileId, false);
                gongWenEntity.setBiaotiZhengWen(zhengWenAipFileId);
            }

        }
        // The form file is always saved. The body-text file is saved first, and only for
        // "gongwen".
        String qianPiJianAipFileId = generateQianPiJianAipFileName();
        if (TextUtils.isEmpty(qianPiJianAipFileId)) {
            showStyleToast(getString(R.string.qian_file_save_failed));
            return;
        } else {
            gongWenDetailQianPiJianFragment.savePaiFaAiptoFile(qianPiJianAipFileId, false);
            gongWenEntity.setBiaotiJian(qianPiJianAipFileId);
        }
        // progressDialog must be non-null here, because the method reference evaluates its
        // receiver at once, on this thread. On the early returns above, the dialog is left
        // showing.
        runOnUiThread(progressDialog::dismiss);
        gongWenEntity.setBiaoti(gongWenDetailQianPiJianFragment.getBiaoTiValue());
        //百度统计
        MtjEventManager.gongwenPaifaEvent(mContext);
        //获取附件Ids的值
        String dutieFilesid = gongWenDetailFuJianFragment.generateFileIds();
        // Attachment IDs are set only when non-empty, so an empty result keeps any value the
        // entity already holds.
        if (!TextUtils.isEmpty(dutieFilesid))
            gongWenEntity.setDutieFilesId(dutieFilesid);
        String delDutieFilesid = gongWenDetailFuJianFragment.generateDelFileIds();
        if (!TextUtils.isEmpty(delDutieFilesid)) {
            gongWenEntity.setDelDutieFilesId(delDutieFilesid);
        }
        // The dispatch dialog opens 800 ms after the progress dialog is dismissed.
        new Handler().postDelayed(() -> showPaiFaProcessDialog(gongWenEntity), 800);
    }

    private void showPaiFaProcessDialog(GongWenEntity gongWenEntity) {
        final AlertDialog dialog = new AlertDialog.Builder(GongWenDetailActivity.this, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_gong_wen_paifa, null);
        TextView tvInfo = customView.findViewById(R.id.tv_paifa_status);
        dialog.show();
        // The content view is set only after show(), because showing an AlertDialog installs its
        // own layout and would replace a view set earlier.
        dialog.setContentView(customView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The back key can still close the dialog, but a touch outside cannot.
        dialog.setCancelable(true);
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);

        gongWenEntity.setUserid(SpUtil.getinstance(mContext).getUserId());
        gongWenEntity.setAction_type(17);
        GongWenPaiFaHandler.getInstance().paifa(gongWenEntity, new GongWenPaiFaCallBack() {
            @Override
            public void onStatusChanged(int status) {
                // setText(int) treats status as a string resource ID, so the callback must pass a
                // resource ID, not a plain number.
                runOnUiThread(() -> tvInfo.setText(status));
            }

            @Override
            public void onSuccess(Object jsonObject) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    showToast("派发成功");
                    BusProvider.getInstance().post(new EventConstant(119));
                    BusProvider.getInstance().post(new EventConstant(134));
                    // windowBack() releases speech, the timer, controls and backups before
                    // leaving, so the screen closes only after a successful dispatch.
                    windowBack();
                });
            }

            @Override
            public void onError(Exception e) {
                dialog.dismiss();
                if (e instanceof ApiException) {
                    ApiException e1 = (ApiException) e;
                    String displayMessage = e1.getDisplayMessage();
                    int code = e1.getCode();
                    // The message and code are joined with no separator; for example, "失败" with
                    // code 500 shows "失败500".
                    showStyleToast(displayMessage + code);
                } else {
                    showStyleToast(e.toString());
                }
            }
        });
    }

    private SensorManager sensorManager;
    private MySensorEventListener sensorEventListener;
    private Sensor managerDefaultSensor;

    private BaiDuSpeechManager baiDuSpeechManager;

    @Override
    protected void onPause() {
        super.onPause();
        // The read-aloud controls are enabled again before reading stops, so they are usable when
        // the screen returns.
        if (baiDuSpeechManager != null && baiDuSpeechManager.isSpeaking) {
            tvGongwenLangduYusu.setEnabled(true);
            tvGongwenLangduYusuName.setEnabled(true);
            llGongwenLangduYusu.setEnabled(true);

            stopBaiDuLangdu();
        }
        // sensorManager is used only when shake_aip is set, so it must be non-null whenever that
        // flag is true.
        if (new PropertiesConfig(mContext).getBoolean("shake_aip")) {
            sensorManager.unregisterListener(sensorEventListener, managerDefaultSensor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusProvider.getInstance().unregister(this);
        DownLoadUtils.disposeAll();
        //停止正在播放的语音
        View.OnClickListener listener = RecordVoiceManager.getInstance().getListener();
        // Playback is stopped only when the shared voice manager's listener belongs to this
        // document module; other listeners are left playing.
        if (listener instanceof GongWenVoiceClickListener) {
            GongWenVoiceClickListener voiceListener = (GongWenVoiceClickListener) listener;
            if (voiceListener.isPlaying) {
                voiceListener.stopPlayVoice();
            }
        }
    }
}
