package com.solraren.art.work.gongwen.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.quabetor.widget.SmoothCheckBox;
import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.art.work.gongwen.baiduspeech.BaiDuSpeechManager;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.GongWenInfoEntity;
import com.solraren.art.work.gongwen.model.HuiYiEntity;
import com.solraren.art.work.gongwen.view.CommonCustomDialog;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailBeiWangFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailChaoSongFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailFenChengFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailPiShiBeiZhuFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiBuZhouFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianShouQingKuangFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailYuYinQianPiFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenShangBaoCanHuiUserFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenWenziQianpiFragment;
import com.solraren.art.work.gongwen.view.fragment.HuiYiCanHuiShangBaoFragment;
import com.solraren.art.work.gongwen.view.fragment.HuiYiModifyTimeFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.CoreManager;
import com.solraren.properties.PropertiesConfig;
import com.solraren.util.ActivityUtils;
import com.solraren.widget.CustomProgressDialog;
import com.solraren.widget.DepthPageTransformer;
import com.solraren.widget.EatTouchLinearlayout;
import com.lib.saitronlib.utils.TimeCountUtil;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.ArrayList;

public class GongWenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private Context mContext;
    private BaiDuSpeechManager baiDuSpeechManager;
    protected Handler mainHandler;
    private Object mUtteranceId;
    private int mSpeechProgress;
    private FragmentManager fragmentManager;
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;

    @BindView(R.id.ll_actionbar_tab)
    EatTouchLinearlayout llActionbarTab;
    @BindView(R.id.view_pager_gongwen_detail_content)
    UnScrollViewPager viewPagerGongwenDetailContent;
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.iv_actionbar_rightMenu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.tv_actionbar_paifa)
    TextView tvActionbarPaifa;
    @BindView(R.id.ll_jiaji)
    LinearLayout llJiaji;
    @BindView(R.id.scb_jiaji)
    SmoothCheckBox scbJiaji;
    @BindView(R.id.tv_actionbar_right)
    TextView tvActionbarRight;
    private String mActionType;

    private CustomProgressDialog progressDialog;


    ArrayList<String> mFragmentTitles = new ArrayList<>();
    private GongWenDetailQianPiJianFragment gongWenDetailQianPiJianFragment;
    private GongWenDetailZhengWenFragment gongWenDetailZhengWenFragment;
    private GongWenDetailFuJianFragment gongWenDetailFuJianFragment;
    private GongWenDetailQianShouQingKuangFragment waiFaQianShouQingKuangFragment;
    private GongWenDetailQianPiBuZhouFragment qianPiBuZhouFragment;
    private GongWenDetailChaoSongFragment chaoSongFragment;
    private GongWenDetailFenChengFragment fenChengFragment;
    private GongWenDetailBeiWangFragment beiWangFragment;

    private HuiYiModifyTimeFragment modifyTimeFragment;
    private HuiYiCanHuiShangBaoFragment shangBaoFragment;
    private GongWenShangBaoCanHuiUserFragment canHuiUserFragment;

    private GongWenDetailPiShiBeiZhuFragment piShiBeiZhuFragment;

    private TimeCountUtil mTimeCountUtil;

    private GongWenWenziQianpiFragment wenziQianpiFragment;
    private GongWenDetailYuYinQianPiFragment yuYinQianPiFragment;

    private void initBaiDuSpeech() {
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleBaiDuSpeechProgress(msg);
            }
        };
        baiDuSpeechManager = BaiDuSpeechManager.getInstance();
        // The speech manager is a shared instance. TTS is initialised only once, and later
        // activities only rebind the handler so progress messages reach the current screen.
        if (baiDuSpeechManager.getSynthesizer() == null) {
            baiDuSpeechManager.initialTts(this, mainHandler);
        } else {
            baiDuSpeechManager.setHandler(mainHandler);
        }
    }

    @Subscribe
    public void timeOver(EventConstant eventConstant) {
        // The dialog is posted to the UI thread because the event may arrive on another thread. It
        // is shown only while this activity is in the foreground.
        if (eventConstant.getEventcode() == 130 && ActivityUtils.isForeground(this)) {
            runOnUiThread(() -> CommonCustomDialog.showGongWenZhanYongTimeOutDialog(this));
        } else if (eventConstant.getEventcode() == 131) {
            // restart the occupancy countdown
            mTimeCountUtil.cancel();
            mTimeCountUtil.start();
        }
    }

    @Subscribe
    public void openFilter(EventConstant eventConstant) {
        if (eventConstant.getEventcode() == 116 && isForeground(this, GongWenDetailActivity.class.getName())) {
            wenziQianpiFragment.dismiss();
            quitQianPiJianFormEditMode();
        }
        if (eventConstant.getEventcode() == 148) {
            modifyTimeFragment.dismiss();
        }
        if (eventConstant.getEventcode() == 117) {
            // The body fragment's pen setting is only updated for document items. The approval
            // fragment is always updated.
            if (TextUtils.equals(mActionType, "gongwen")) {
                gongWenDetailZhengWenFragment.setDjContentViewPenProp();
            }
            gongWenDetailQianPiJianFragment.setDjContentViewPenProp();
        }
        if (eventConstant.getEventcode() == 118) {
            // Dismiss only when the dialog is attached, so the event is a no-op if it is not
            // showing.
            if (yuYinQianPiFragment.isAdded()) {
                yuYinQianPiFragment.dismiss();
            }
        }
        if (eventConstant.getEventcode() == 141) {
            if (canHuiUserFragment.isAdded()) {
                canHuiUserFragment.dismiss();
            }
        }
        if (eventConstant.getEventcode() == 101) {
            // Any earlier dialog with the same tag is removed first, so only one text approval
            // dialog is attached. The back stack entry lets the back key pop it.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("wenziqianpidialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            Bundle args = eventConstant.getmBundle();
            wenziQianpiFragment = new GongWenWenziQianpiFragment();
            wenziQianpiFragment.setArguments(args);
            wenziQianpiFragment.show(ft, "wenziqianpidialog");
        }
        // wenziQianpiFragment only exists after event 101, so the null check skips this when no
        // text dialog was ever opened.
        if (eventConstant.getEventcode() == 115 && wenziQianpiFragment != null) {
            String content = eventConstant.getmBundle().getString("content");
            gongWenDetailQianPiJianFragment.setValue(content);
            quitQianPiJianFormEditMode();
            wenziQianpiFragment.dismiss();
        }
    }

    protected void handleBaiDuSpeechProgress(Message msg) {
        switch (msg.what) {
            case 0:
                com.lib.saitronlib.log.Logger.d("tag-lsj", msg.obj.toString());
                break;
            case 1:
                // arg1 carries the speech progress for the utterance in obj.
                mUtteranceId = msg.obj;
                mSpeechProgress = msg.arg1;
                break;
            case 4:
                stopBaiDuLangdu();
                break;
            // Case 5 shows the message before stopping, while case 4 stops without a message.
            case 5:
                showToast(msg.obj.toString());
                stopBaiDuLangdu();
                break;
            case 7:
                showStyleToast(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void initializeAfter() {
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        topTextView.setText(bundle.getString("gongwen_action_bar_title"));

        // Must be set before initActionBarBtnShow and isDaiShangBao run, because both read
        // mActionType. A missing value counts as "gongwen".
        mActionType = bundle.getString("action_type", "gongwen");
        initActionBarBtnShow(bundle);
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        // A suspended pending item waits for the user to confirm the notice before loading.
        // Without confirmation nothing is loaded.
        if (TextUtils.equals(gongWenEntity.getDutiestype(), "daiban") && gongWenEntity.getApproval_by() == 8) {  //挂起
            showDialog(mContext, getString(R.string.gongwen_guaqi_notice), R.string.pickerview_submit, 0, v -> {
                checkPermissionAndLoadData(bundle);

            }, false);
            return;
        }
        checkPermissionAndLoadData(bundle);
    }

    private void checkPermissionAndLoadData(Bundle bundle) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // The progress dialog is shown only on the granted path. A denial shows a
                    // notice and loads nothing.
                    if (granted) {
                        progressDialog.show();
                        loadDataFromServer(bundle);
                    } else {
                        showStyleToast(getString(R.string.write_external_storage_notice));
                    }
                });
    }

    private void initActionBarBtnShow(Bundle bundle) {
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        int urgent = gongWenEntity.getUrgent();
        scbJiaji.setChecked(urgent == 1);

        ivActionbarRightMenu.setImageResource(R.drawable.icon_list_item_menu);
        gongWenEntity.getState();
        String dutiestype = gongWenEntity.getDutiestype();
        // Later blocks may overwrite the label or visibility set by earlier ones, so their order
        // decides the final action bar.
        if (TextUtils.equals(mActionType, "gongwen") && TextUtils.equals("daiban", dutiestype)) {
            ivActionbarRightMenu.setVisibility(View.VISIBLE);
            llJiaji.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(dutiestype, "daiban") && gongWenEntity.getApproval_by() != 8) {
            tvActionbarPaifa.setVisibility(View.VISIBLE);
        }

        // Reporting takes over the dispatch button and relabels it as report.
        if (isDaiShangBao()) {
            tvActionbarPaifa.setVisibility(View.VISIBLE);
            tvActionbarPaifa.setText(R.string.text_shangbao);
            ivActionbarRightMenu.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(dutiestype, "beiwang") && gongWenEntity.getIs_finish() != 1) {
            tvActionbarPaifa.setVisibility(View.VISIBLE);
            tvActionbarPaifa.setText(R.string.text_banjie);
            ivActionbarRightMenu.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(mActionType, "shixiang") && TextUtils.equals(dutiestype, "daiban")) {
            tvActionbarPaifa.setVisibility(View.VISIBLE);
            ivActionbarRightMenu.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(mActionType, "meeting")) {
            if (TextUtils.equals(dutiestype, "daiban")) {
                tvActionbarPaifa.setVisibility(View.VISIBLE);
                // In meeting mode is_feedback 1 offers reporting and 2 offers modifying. Any other
                // value leaves the right button as it is.
                if (gongWenEntity.getIs_feedback() == 1) {
                    tvActionbarRight.setVisibility(View.VISIBLE);
                    tvActionbarRight.setText(R.string.text_shangbao);
                } else if (gongWenEntity.getIs_feedback() == 2) {
                    tvActionbarRight.setVisibility(View.VISIBLE);
                    tvActionbarRight.setText(R.string.text_xiugai);
                }
            }
            if (TextUtils.equals(dutiestype, "yiban")) {
                if (gongWenEntity.getIs_feedback() == 1) {
                    tvActionbarRight.setVisibility(View.VISIBLE);
                    tvActionbarRight.setText(R.string.text_shangbao);
                } else if (gongWenEntity.getIs_feedback() == 2) {
                    tvActionbarRight.setVisibility(View.VISIBLE);
                    tvActionbarRight.setText(R.string.text_xiugai);
                }
            }
            // Applicants get the stop button only when is_feedback is 1.
            if (TextUtils.equals(dutiestype, "shenqing")) {
                if (gongWenEntity.getIs_feedback() == 1) {
                    tvActionbarRight.setVisibility(View.VISIBLE);
                    tvActionbarRight.setText(R.string.text_tingzhi);
                    ivActionbarRightMenu.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setActionBarBtn(HuiYiEntity huiYiEntity) {
        Bundle bundleInfo = getIntent().getBundleExtra("bundle_info");
        if (bundleInfo == null) {
            showToast(getString(R.string.str_data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundleInfo.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        if (TextUtils.equals(mActionType, "meeting")) {
            if (TextUtils.equals(gongWenEntity.getDutiestype(), "shenqing")) {
                // The time change dialog is created only for meeting applications, and it is built
                // with the given meeting data. In every other case modifyTimeFragment stays as it
                // was.
                modifyTimeFragment = new HuiYiModifyTimeFragment();
                Bundle args = new Bundle();
                args.putParcelable("huiyiEntity", huiYiEntity);
                modifyTimeFragment.setArguments(args);
            }
        }
    }


    private boolean isDaiShangBao() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.data_error));
            return false;
        }
        // True only for a pending document that needs feedback and whose feedback is all in. For
        // example, a count of 3 with 3 finished qualifies, while 3 with 2 finished does not.
        if (TextUtils.equals(mActionType, "gongwen")
                && TextUtils.equals("daiban", gongWenEntity.getDutiestype())
                && gongWenEntity.getApproval_by() == 1
                && gongWenEntity.getIs_feedback() == 1
                && gongWenEntity.getFeedback_count() == gongWenEntity.getFeedback_finishcount()) {
            return true;

        }
        return false;
    }

    private boolean isBeiWangType() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        // Missing data shows a notice and counts as not a memo item.
        if (bundle == null) {
            showStyleToast(getString(R.string.data_error));
            return false;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");

        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return false;
        }
        return TextUtils.equals(gongWenEntity.getDutiestype(), "beiwang");
    }

    private void initViewPager(Bundle bundle, boolean onLineFileFlag, GongWenInfoEntity gongWenInfoEntity) {
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String dutiestype = gongWenEntity.getDutiestype();
        // Read once here and passed to each tab as its top padding. If the tab bar has not been
        // laid out yet this is 0.
        int tabHeight = llActionbarTab.getHeight();

        mFragmentList.add(gongWenDetailQianPiJianFragment);
        mFragmentTitles.add(getString(R.string.text_gongwen_detail_look_qianpijian));

        if (TextUtils.equals(mActionType, "meeting") && (gongWenEntity.getIs_feedback() == 1 || gongWenEntity.getIs_feedback() == 2)) {
            shangBaoFragment.updatePaddingTop(tabHeight);
            mFragmentList.add(shangBaoFragment);
            mFragmentTitles.add(getString(R.string.text_huiyi_canhui_shangbao));
        }
        if (TextUtils.equals(mActionType, "gongwen")) {
            if (CoreManager.requireConfig(this).dutiesContentDisplayOrder) {
                mFragmentList.add(gongWenDetailZhengWenFragment);
                mFragmentTitles.add(getString(R.string.text_gongwen_detail_look_zhengwen));
            } else {
                // With dutiesContentDisplayOrder false the body tab moves ahead of the approval
                // tab. For example, the approval tab goes from index 0 to index 1.
                mFragmentList.add(0, gongWenDetailZhengWenFragment); //正文放第一个
                mFragmentTitles.add(0, getString(R.string.text_gongwen_detail_look_zhengwen));
            }
        }
        gongWenDetailFuJianFragment.updatePaddingTop(tabHeight);
        mFragmentList.add(gongWenDetailFuJianFragment);
        mFragmentTitles.add(getString(R.string.text_gongwen_detail_fujian));

        //批示备注
        if (new PropertiesConfig(mContext).getBoolean("pishibeizhu_enable") && TextUtils.equals(mActionType, "gongwen")) {
            if (TextUtils.equals(dutiestype, "daiban")) {
                piShiBeiZhuFragment.updatePaddingTop(tabHeight);
                mFragmentList.add(piShiBeiZhuFragment);
                mFragmentTitles.add(getString(R.string.title_dialog_pishi_beizhu));
            }
            // For finished, followed or memo items the remarks tab only appears when there is at
            // least one comment. Pending items always get it.
            if (TextUtils.equals(dutiestype, "yiban") || TextUtils.equals(dutiestype, "focus") || TextUtils.equals(dutiestype, "beiwang")) {
                if ((gongWenInfoEntity.getComments() > 0)) {

                    piShiBeiZhuFragment.updatePaddingTop(tabHeight);
                    mFragmentList.add(piShiBeiZhuFragment);
                    mFragmentTitles.add(getString(R.string.title_dialog_pishi_beizhu));

                }
            }
        }

        if (gongWenEntity.getIs_dispense() == 1) {
            waiFaQianShouQingKuangFragment.updatePaddingTop(tabHeight);
            mFragmentList.add(waiFaQianShouQingKuangFragment);
            mFragmentTitles.add(getString(R.string.text_gongwen_detail_qianshou_qingkuang));
        }
        qianPiBuZhouFragment.updatePaddingTop(tabHeight);
        mFragmentList.add(qianPiBuZhouFragment);
        mFragmentTitles.add(getString(R.string.text_gongwen_detail_look_qianpibuzhou));
        // Copied-to items get neither the copy list tab nor the split tab.
        if (!TextUtils.equals(dutiestype, "chaosong")) {
            if (gongWenInfoEntity.getChaosong() > 0) {
                chaoSongFragment.updatePaddingTop(tabHeight);
                mFragmentList.add(chaoSongFragment);
                mFragmentTitles.add(getString(R.string.text_gongwen_detail_chaosong));
            }
        }
        if (!TextUtils.equals(dutiestype, "chaosong")) {
            if (gongWenInfoEntity.getInternal() == 1) {
                fenChengFragment.updatePaddingTop(tabHeight);
                mFragmentList.add(fenChengFragment);
                mFragmentTitles.add(getString(R.string.text_gongwen_detail_fencheng));
            }
        }

        if (TextUtils.equals(mActionType, "gongwen")) {
            if (gongWenEntity.getRemind() != null) {
                beiWangFragment.updatePaddingTop(tabHeight);
                if (TextUtils.equals(gongWenEntity.getDutiestype(), "beiwang")) {
                    // Inserted last at index 0, so for a memo item the memo tab comes before the
                    // body tab even when the body tab was also moved to the front.
                    mFragmentList.add(0, beiWangFragment);
                    mFragmentTitles.add(0, getString(R.string.text_gongwen_detail_beiwang));
                } else {
                    mFragmentList.add(beiWangFragment);
                    mFragmentTitles.add(getString(R.string.text_gongwen_detail_beiwang));
                }
            }
        }
        mFragmentAdapter = new FragmentAdapter(fragmentManager, mFragmentList, mFragmentTitles);
        viewPagerGongwenDetailContent.setNoScroll(true);
        viewPagerGongwenDetailContent.setPageTransformer(false, new DepthPageTransformer());
        viewPagerGongwenDetailContent.setAdapter(mFragmentAdapter);
        viewPagerGongwenDetailContent.setCurrentItem(0);
        // The limit equals the tab count, so every page is kept once created and none is rebuilt
        // when switching tabs.
        viewPagerGongwenDetailContent.setOffscreenPageLimit(mFragmentList.size());
    }

}
