package com.solraren.art.work.gongwen.view.activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import com.quabetor.widget.SmoothCheckBox;
import com.solraren.action.DataBundle;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.action.GongWenOperateAction;
import com.solraren.art.work.gongwen.manager.GongWenDetailGuideManager;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.GongWenInfoEntity;
import com.solraren.art.work.gongwen.model.VoiceRecordEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenShangBaoCanHuiUserFragment;
import com.solraren.art.work.gongwen.view.fragment.HuiYiCanHuiShangBaoFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseGuideManager;
import com.solraren.bus.BusProvider;
import com.solraren.properties.PropertiesConfig;
import com.solraren.util.MySensorEventListener;
import com.solraren.widget.CustomProgressDialog;
import com.lib.saitronlib.utils.FormatDateUtil;
import com.lib.saitronlib.utils.TimeCountUtil;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GongWenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private final String TAG = getClass().getName();

    @BindView
    UnScrollViewPager viewPagerGongwenDetailContent;

    @BindView
    LinearLayout linearLayoutContentLoadingError;

    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    private GongWenDetailZhengWenFragment gongWenDetailZhengWenFragment;
    private GongWenDetailQianPiJianFragment gongWenDetailQianPiJianFragment;

    private HuiYiCanHuiShangBaoFragment shangBaoFragment;

    private GongWenShangBaoCanHuiUserFragment canHuiUserFragment;

    private CustomProgressDialog progressDialog;

    private int currentTabIndex;
    private String mCurrentDoPerson;

    @BindView
    TextView tvGongwenDetailVoiceUnreadCount;
    @BindView
    SmoothCheckBox scbJiaji;
    @BindView
    RelativeLayout rlGongwenDetailYuyin;

    private String mEditableFormField;

    private GongWenDetailGuideManager guideManager;

    private TimeCountUtil mTimeCountUtil;

    private Context mContext;

    private String mActionType;

    boolean yuYinQianPiShow = false;
    boolean yuYinLangDuShow = false;
    boolean shouShiCaozuoShow = false;

    //已加载完成的aip文档数量，达到downloadOver时关闭加载框
    private int mAipOpen = 0;
    private int downloadOver = 2;
    //标识当前文档是否有录音批注，默认没有
    private boolean mHasVoice = false;
    //标识内发公文是否需要外发
    private boolean mIswaifa = false;

    private SensorManager sensorManager;
    private Sensor managerDefaultSensor;
    private MySensorEventListener sensorEventListener;

    //标识公文是否是可回签的。
    private boolean isHuiqian = false;//默认会签表不可回签。

    @Subscribe
    public void saveContentAip(EventConstant eventConstant) {
        // Event code 137 asks for the save-content dialog. It is posted to the UI thread because
        // the bus may deliver on another thread.
        if (eventConstant.getEventcode() == 137) {
            runOnUiThread(this::showSaveContentAipDialog);
        }
    }

    /**
     * 获取可修改的表单字段
     *
     * @return
     */
    private String[] splitedEditableFormField() {
        // A value with no comma, even a single field name, yields null rather than a one-element
        // array. Callers pass that null on to openAip.
        if (mEditableFormField != null && mEditableFormField.contains(",")) {
            return mEditableFormField.split(",");
        } else {
            return null;
        }
    }

    /**
     * 跳转到发送人员选择页面
     */
    private void gotoPaiFaSelectPersonActivity(DataBundle<GongWenOperateAction.GongWenOperateDataKeys> dataBundle) {
        Intent intent = new Intent();
        // This is the activity's own intent bundle and it is changed in place. The keys written
        // below stay visible to later reads of "bundle_info" in this activity.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        //公文id
        String gongWenDetailId = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.ID, "");

        //发送的节点
        String nextLine = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.NEXTLINE, "");
        //发送人
        String nextPassType = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.NEXTPASSTYPE, "");

        bundle.putString("nodeid", gongWenDetailId);
        bundle.putString("nextline", nextLine);
        bundle.putString("dutiesid", bundle.getString("dutiesid"));
        bundle.putString("nextpasstype", nextPassType);
        //判断会议通知类型
        if (TextUtils.equals(mActionType, "meeting")) {
            bundle.putInt("COMMON_ACTION_TYPE", 1014);
        } else if (TextUtils.equals(mActionType, "shixiang")) {
            //判断事项审批类型
            bundle.putInt("COMMON_ACTION_TYPE", 1015);
        } else {
            bundle.putInt("COMMON_ACTION_TYPE", 1012);
        }
        // Single choice maps to 1 and multiple choice to 2. A missing flag counts as multiple.
        bundle.putInt("choiceMode", (Boolean) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.ISSINGLECHOICE, false) == true ? 1 : 2);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(this, SelectPaiFaPersonActivity.class);
        // Request code 5 identifies the reply from the person picker.
        startActivityForResult(intent, 5);
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);

    }

    private void handleWaiFaZiLiuChengShow(DataBundle<GongWenOperateAction.GongWenOperateDataKeys> dataBundle) {
        String gongWenDetailId = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.ID, "");
        //内发人ids
        String neifaids = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.NEIFAIDS, "");
        //内发人names
        String neifanames = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.NEIFANAMES, "");
        //是否有内发
        String hasneifa = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.HASNEIFA, "");
        //是否有外发
        String haswaifa = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.HASWAIFA, "");
        //发送的节点
        String nextLine = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.NEXTLINE, "");

        //外发人names
        String waifaname = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.WAIFANAME, "");
        //外发人ids
        String waifaid = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.WAIFAID, "");
        //发送人
        String nextPassType = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.NEXTPASSTYPE, "");

        String flowId = (String) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.FLOWID, "");

        GongWenEntity model = (GongWenEntity) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.OBJECT,null);

        showZiLiuChengSelectDialog(neifaids, hasneifa, haswaifa, neifanames, nextLine, waifaname, waifaid, nextPassType, flowId,model);

    }

    private void openZhengWen(File file) {
        GongWenEntity gongwen = getIntent().getBundleExtra("bundle_info").getParcelable("gongwenentity");
        // Both opens below depend on the entity passed in the launch bundle. Without it, only a
        // toast is shown.
        if (gongwen == null) {
            showStyleToast(getString(R.string.data_error));
        } else {
            if (TextUtils.equals("daiban", gongwen.getDutiestype())) {
                // Mode 0 is used when a current handler is set and is not "1". A null or "1"
                // handler opens in mode 4. The same rule repeats for each editable duty type.
                if (mCurrentDoPerson != null && !TextUtils.equals("1", mCurrentDoPerson)) {
                    gongWenDetailZhengWenFragment.openAip(file, 0);
                } else {
                    gongWenDetailZhengWenFragment.openAip(file, 4);
                }
            } else if ((TextUtils.equals("shixiangshenpi", gongwen.getDutiestype()))) {
                if (mCurrentDoPerson != null && !TextUtils.equals("1", mCurrentDoPerson)) {
                    gongWenDetailZhengWenFragment.openAip(file, 0);
                } else {
                    gongWenDetailZhengWenFragment.openAip(file, 4);
                }
            //如果是会议通知
            }else if (TextUtils.equals("huiyitongzhi", gongwen.getDutiestype())){
                if (mCurrentDoPerson != null && !TextUtils.equals("1", mCurrentDoPerson)) {
                    gongWenDetailZhengWenFragment.openAip(file, 0);
                } else {
                    gongWenDetailZhengWenFragment.openAip(file, 4);
                }
            }
            // These types always open in mode 0. A duty type matched by neither list opens
            // nothing.
            if (TextUtils.isEmpty(gongwen.getDutiestype()) || TextUtils.equals("yiban", gongwen.getDutiestype()) || TextUtils.equals("focus", gongwen.getDutiestype()) || TextUtils.equals("beiwang", gongwen.getDutiestype()) || TextUtils.equals("chaosong", gongwen.getDutiestype())) {
                gongWenDetailZhengWenFragment.openAip(file, 0);
            }
        }
    }


    /**
     * 打开签批件
     *
     * @param file
     */
    private void openQianPiJian(File file, GongWenInfoEntity gongWenInfoEntity) {
        String[] mEditableFieldstrs = splitedEditableFormField();
        GongWenEntity gongwen = getIntent().getBundleExtra("bundle_info").getParcelable("gongwenentity");
        if (gongwen == null) {
            showStyleToast(getString(R.string.data_error));
        } else {
            // Only "daiban" can open the form in mode 4. "shenqing" is listed below for mode 0
            // here, unlike the body text.
            if (TextUtils.equals("daiban", gongwen.getDutiestype())) {
                if (mCurrentDoPerson != null && !TextUtils.equals("1", mCurrentDoPerson)) {
                    gongWenDetailQianPiJianFragment.openAip(file, 0, mEditableFieldstrs, gongWenInfoEntity);
                } else {
                    gongWenDetailQianPiJianFragment.openAip(file, 4, mEditableFieldstrs, gongWenInfoEntity);
                }
            }
            if (TextUtils.isEmpty(gongwen.getDutiestype()) || TextUtils.equals("yiban", gongwen.getDutiestype()) || TextUtils.equals("focus", gongwen.getDutiestype()) || TextUtils.equals("shenqing", gongwen.getDutiestype())|| TextUtils.equals("beiwang", gongwen.getDutiestype()) || TextUtils.equals("chaosong", gongwen.getDutiestype())) {
                gongWenDetailQianPiJianFragment.openAip(file, 0, mEditableFieldstrs, gongWenInfoEntity);
            }
        }
    }

    /**
     * 语音批注界面绑定aip界面成功后，批注界面跳转到指定位置
     */
    public void openVoiceBindAipPage(final String mark, final int page) {
        // "form" targets the sign form. Any other mark, including null, targets the body text.
        if (TextUtils.equals(mark, "form")) {
            int index = mFragmentList.indexOf(gongWenDetailQianPiJianFragment);
            viewPagerGongwenDetailContent.setCurrentItem(index);
            // The page jump runs 500 ms after the pager switch is requested, not in the same
            // frame. The Handler is bound to the calling thread's looper.
            new Handler().postDelayed(() -> {
                gongWenDetailQianPiJianFragment.gotopage(page);
            }, 500);
        } else {
            int index = mFragmentList.indexOf(gongWenDetailZhengWenFragment);
            viewPagerGongwenDetailContent.setCurrentItem(index);
            new Handler().postDelayed(() -> {
                gongWenDetailZhengWenFragment.gotopage(page);
            }, 500);
        }
    }

    /**
     * Every item must be a VoiceRecordEntity or the cast throws. An empty list gives 0.
     */
    private int getUnReadVoiceCount(List<BaseEntity> originDatas) {
        String mCurrentUserId = SpUtil.getinstance(mContext).getUserId();
        int i = 0;
        for (BaseEntity baseEntity : originDatas) {
            VoiceRecordEntity voiceRecordEntity = (VoiceRecordEntity) baseEntity;
            String readerid = voiceRecordEntity.getReaderid();
            // Records by the current user are skipped. So are records whose reader ids contain the
            // user id as a substring. For example, with user "12", reader ids "3,12" are treated
            // as read.
            if (TextUtils.equals(voiceRecordEntity.getUserid(), mCurrentUserId) || (readerid != null && readerid.contains(mCurrentUserId))) {
                continue;
            } else {
                i++;
            }
        }
        return i;
    }

    //刷新未读语音批注的数量
    public void refreshYuYinQianPiIbUnreadCount(ArrayList<BaseEntity> originDatas) {
        int i = getUnReadVoiceCount(originDatas);

        // Zero hides the badge. Other counts only update its text.
        if (i == 0) {
            tvGongwenDetailVoiceUnreadCount.setVisibility(View.GONE);
        } else {
            tvGongwenDetailVoiceUnreadCount.setText(String.valueOf(i));
        }
    }

    /**
     * 弹出子流程发送选择器
     *
     * @param neifaids
     * @param hasneifa
     * @param haswaifa
     * @param neifanames
     * @param nextLine
     * @param waifaname
     * @param waifaid
     * @param nextPassType
     * @param flowId
     * @param model
     */
    private void showZiLiuChengSelectDialog(String neifaids, String hasneifa, String haswaifa, String neifanames, String nextLine,
                                            String waifaname, String waifaid, String nextPassType, String
                                                    flowId, GongWenEntity model) {

        Bundle bundle = getIntent().getBundleExtra("bundle_info");

        Intent intent = new Intent();
        intent.setClass(this, GongWenPaiFaZiLiuChengSelectActivity.class);
        Bundle options = new Bundle();
        options.putString("neifaids", neifaids);
        options.putString("hasneifa", hasneifa);
        options.putString("haswaifa", haswaifa);
        options.putString("neifanames", neifanames);
        options.putString("nextline", nextLine);
        options.putString("dutiesid", bundle.getString("dutiesid"));
        options.putString("waifaname", waifaname);
        options.putString("waifaid", waifaid);
        options.putString("nextpasstype", nextPassType);
        options.putString("flowid", flowId);
        options.putParcelable("gongwenentity",model);
        // This is a new bundle, not the launch bundle. Only dutiesid is copied from the intent.
        options.putInt("action_type", 1);//标识是回签表单界面跳转到子流程选择界面的，点击确定发送公文
        intent.putExtra("bundle_info", options);
        // Request code 3 identifies the reply from the sub-flow selector.
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.activity_slide_bottom_to_up, R.anim.activity_alpha_enter_anim);
    }

    /**
     * 开启待回签定时器
     */
    private void openCountDownTimer() {
        if (mTimeCountUtil == null) {
            // 1800000 ms is 30 minutes, ticking every second. The timer instance is reused across
            // calls.
            mTimeCountUtil = new TimeCountUtil(1800000L, 1000L);
        }
        // The listener is replaced on every call, so only one expiry event (130) is posted per
        // run.
        mTimeCountUtil.setOnCountDownOverListener(new TimeCountUtil.OnCountDownOverListener() {
            @Override
            public void onOver() {
                //倒计时结束，发送定时结束事件
                BusProvider.getInstance().post(new EventConstant(130, null));
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        });
        mTimeCountUtil.start();

    }


    private boolean isLoadOver() {
        // Equality, not >=, so the completion work below runs once, on the second load. Later
        // calls only log.
        return mAipOpen == downloadOver;
    }

    public void dismissLoadingDialog() {
        // Each finished document load calls this once. With downloadOver = 2, the first call only
        // counts.
        mAipOpen++;
        if (isLoadOver()) {
            try {
                // Dismissal errors are caught so the rest of the post-load setup still runs.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The voice guide appears only when the document has voice notes, the entry is
            // visible, and the guide was not shown before.
            if (mHasVoice && !guideManager.hasShow(BaseGuideManager.GuideConstant.GONGWEN_DETAIL_YUYIN_QIANPI.name())) {
                if (rlGongwenDetailYuyin.getVisibility() == View.VISIBLE) {
                    guideManager.showYuyinGuide(rlGongwenDetailYuyin);
                }
            }
            //判断当前公文是否属于回签表单
            Bundle bundle = getIntent().getBundleExtra("bundle_info");
            if (bundle == null) {
                showToast(getString(R.string.data_error));
                return;
            }
            GongWenEntity gongwen = bundle.getParcelable("gongwenentity");
            if (gongwen == null) {
                showToast(getString(R.string.data_error));
                return;
            }
            if (TextUtils.equals("daiban", gongwen.getDutiestype()) && isHuiqian) {
                // The countdown starts only for a "daiban" counter-sign form whose current handler
                // is empty or "1". This matches the handler rule used for mode 4 when opening.
                if (TextUtils.isEmpty(mCurrentDoPerson) || TextUtils.equals("1", mCurrentDoPerson)) {
                    //开启会签表单定时任务
                    openCountDownTimer();
                }
            }

            // A new listener is created on each completed load. It is registered only when the
            // "shake_aip" property is true.
            sensorEventListener = new MySensorEventListener();
            //识别摇一摇动作
            boolean askqczs = new PropertiesConfig(mContext).getBoolean("shake_aip");
            if (askqczs) {
                //给传感器注册
                sensorManager.registerListener(sensorEventListener, managerDefaultSensor, SensorManager
                        .SENSOR_DELAY_NORMAL);
            }

            // currentTabIndex must index mFragmentList. Orientation is set only when a document
            // page is showing.
            Fragment showingFragment = mFragmentList.get(currentTabIndex);
            if (showingFragment instanceof GongWenDetailZhengWenFragment || showingFragment instanceof GongWenDetailQianPiJianFragment) {
                initScreenOrientation();
            }
        } else {
            com.lib.saitronlib.log.Logger.d(TAG, "dialog not dismiss");
        }
    }


    //生成的aip文件名：目录/毫秒时间戳-用户id+类型(0或1).aip
    public String generateZhengWenAipFileName() {
        try {
            // Only the first path segment of the aip name is kept. For example, "a/b/x.aip"
            // becomes "a/<msec>-<userId>0.aip". A name without "/" becomes
            // "/<msec>-<userId>0.aip".
            String fwh = gongWenDetailZhengWenFragment.getAipName();
            StringBuilder sb = new StringBuilder();
            if (fwh.contains("/")) {
                String[] s = fwh.split("/");
                // The type digit follows the user id with no separator. For example, user "12"
                // gives "-120.aip".
                sb.append(s[0]).append(File.separator).append(FormatDateUtil.getNowDateByMsec()).append("-").append(SpUtil
                        .getinstance(this).getUserId()).append("0.aip");
            } else {
                sb.append(File.separator).append(FormatDateUtil.getNowDateByMsec()).append("-").append(SpUtil.getinstance(this).getUserId()).append("0.aip");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }


    }

    /**
     * Same layout as the body text name, but with type digit 1 for the sign form.
     */
    public String generateQianPiJianAipFileName() {

        try {
            String fwh = gongWenDetailQianPiJianFragment.getAipName();
            StringBuilder sb = new StringBuilder();
            if (fwh.contains("/")) {
                String[] s = fwh.split("/");
                sb.append(s[0]).append(File.separator).append(FormatDateUtil.getNowDateByMsec()).append("-").append(SpUtil
                        .getinstance(this).getUserId()).append("1.aip");
            } else {
                sb.append(File.separator).append(FormatDateUtil.getNowDateByMsec()).append("-").append(SpUtil.getinstance(this).getUserId()).append("1.aip");
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @OnClick
    public void onClick(View v) {
        // Every branch reads the launch bundle and entity. A missing bundle throws before the
        // switch.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntityExtra = bundle.getParcelable("gongwenentity");
        switch (v.getId()) {
            case R.id.relativeLayout_actionbar_back:
                onBackPressed();
                break;
            case R.id.iv_actionbar_right_menu:
                if (isDaiShangBao()) {
                    showJieshuActionSheetDialog();
                } else if (isBeiWangType()) {
                    showEditBeiWangSheetDialog();
                } else {
                    // For meetings, "yiban" and "shenqing" items show the time-change sheet
                    // instead of the normal menu.
                    if (TextUtils.equals(mActionType, "meeting") && (TextUtils.equals("yiban" , gongWenEntityExtra.getDutiestype())
                            ||TextUtils.equals("shenqing", gongWenEntityExtra.getDutiestype()))) {
                        showXiuGaiCanHuiShangBaoTimeSheetDialog();
                    } else {
                        showNormalOperatePopUpMenu();
                    }
                }
                break;
            case R.id.tv_actionbar_right:
                if (TextUtils.equals(mActionType, "meeting")) {
                    if (TextUtils.equals(gongWenEntityExtra.getDutiestype(), "daiban") || TextUtils.equals
                            (gongWenEntityExtra.getDutiestype(), "yiban")) {
                        // With is_feedback 1 the user dialog starts empty. With 2 it is seeded
                        // with the users already entered in the report fragment. Other values do
                        // nothing.
                        if (gongWenEntityExtra.getIs_feedback() == 1) {
                            //创建参会人员上报fragment
                            canHuiUserFragment = GongWenShangBaoCanHuiUserFragment.newInstance(bundle);
                            showAddCanhuiUserFragment();
                        } else if (gongWenEntityExtra.getIs_feedback() == 2) {
                            // Writes the current list into the launch bundle, so it persists for
                            // later clicks.
                            bundle.putParcelableArrayList("userList", shangBaoFragment.getCurrentEnterUserList());
                            canHuiUserFragment = GongWenShangBaoCanHuiUserFragment.newInstance(bundle);
                            showAddCanhuiUserFragment();
                        }
                    } else if (TextUtils.equals(gongWenEntityExtra.getDutiestype(), "shenqing")) {
                        //显示结束上报的选项
                        showJieShuShangBaoDialog();
                    }
                }
                break;
            case R.id.tv_actionbar_paifa:
                if (TextUtils.equals(mActionType, "meeting")) {
                    // A "shenqing" meeting with is_feedback other than 1 or 2 is not handled here.
                    // It falls through to the checks below.
                    if (TextUtils.equals(gongWenEntityExtra.getDutiestype(), "shenqing")) {
                        if(gongWenEntityExtra.getIs_feedback() == 1) {
                            // Once reporting has stopped, no new report dialog is opened.
                            boolean isShangBaoStop = shangBaoFragment.isBaoSongStop();
                            if (isShangBaoStop) {
                                showStyleToast(getString(R.string.text_shangbao_enable));
                            }else{
                                // 申请人员点击手机上报 弹出上报人员对话框
                                canHuiUserFragment = GongWenShangBaoCanHuiUserFragment.newInstance(bundle);
                                showAddCanhuiUserFragment();
                            }
                            return;
                        }else if(gongWenEntityExtra.getIs_feedback() == 2){
                            // 申请人员点击手机上报 弹出上报人员对话框
                            bundle.putParcelableArrayList("userList", shangBaoFragment.getCurrentEnterUserList());
                            canHuiUserFragment = GongWenShangBaoCanHuiUserFragment.newInstance(bundle);
                            showAddCanhuiUserFragment();
                            return;
                        }
                    } else {
                        showSheetDialog();
                        return;
                    }
                }if (isBeiWangType()) {
                    showBeiWangBanjieDialog();
                    return;
                }

                // A "yiban" item only sends an external reminder, and only when external sending
                // is flagged. Otherwise the click ends here.
                if (TextUtils.equals(gongWenEntityExtra.getDutiestype(), "yiban")) {
                    if (mIswaifa) {
                        //如果是内发公文，那么就发送外发催办
                        waifaGongWenCuiBanOperate();
                    }
                    return;
                }
                if (isDaiShangBao()) {
                    String neifaName = gongWenDetailZhengWenFragment.getAipName();
                    showFawenLiuchengSheetDialog(gongWenEntityExtra.getDuties_id(), neifaName);
                } else {
                    showSheetDialog();
                }

                break;
            case R.id.ib_gongwen_detail_yuyin_qianpi: {
                // The three tool panels are exclusive. Any other open panel is closed before the
                // clicked one toggles.
                if (shouShiCaozuoShow) {
                    switchShouXieAndSuofang();
                }
                if (yuYinLangDuShow) {
                    switchYuyinLangDu();
                }
                switchYuyinQianPi();
                break;
            }
            case R.id.ib_gongwen_detail_yuyin_langdu: {
                if (shouShiCaozuoShow) {
                    switchShouXieAndSuofang();
                }
                if (yuYinQianPiShow) {
                    switchYuyinQianPi();
                }
                switchYuyinLangDu();
                break;
            }

            case R.id.ib_gongwen_detail_shoushi_shouxie:
                if (yuYinQianPiShow) {
                    switchYuyinQianPi();
                }
                if (yuYinLangDuShow) {
                    switchYuyinLangDu();
                }

                switchShouXieAndSuofang();
                break;
            case R.id.ll_gongwen_langdu_yusu:
                setGongWenLangDuSuDu();
                break;
            case R.id.ll_gongwen_langdu_stop:
                stopBaiDuLangdu();
                break;
            case R.id.ll_gongwen_langdu_play:
                startBaiDuSpeech();
                break;
            case R.id.button_content_loading_retry:
                //重新加载数据
                linearLayoutContentLoadingError.setVisibility(View.GONE);
                loadDataFromServer(bundle);
                break;
            case R.id.ll_jiaji_content:
                // Toggles the urgent flag with animation.
                scbJiaji.setChecked(!scbJiaji.isChecked(), true);
                break;
            case R.id.btn_download_zhengwen:
                saveZhengwen();
                break;
            case R.id.btn_download_qianpijian:
                saveQianpijian();
                break;
        }

    }

    private void showAddCanhuiUserFragment(){
        FragmentTransaction addfragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A dialog left under the same tag is removed in the same transaction, so only one stays
        // attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("addcanhuiuser");
        if(fragment != null){
            addfragmentTransaction.remove(fragment);
        }
        // Adding to the back stack lets Back remove the dialog.
        addfragmentTransaction.addToBackStack(null);
        canHuiUserFragment.show(addfragmentTransaction, "addcanhuiuser");
    }
}
