package com.solraren.art.work.gongwen.view.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.quabetor.widget.SmoothCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.art.commonmodule.adapter.MenuListAppDataAdapter;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.art.work.gongwen.action.GongWenOperateAction;
import com.solraren.art.work.gongwen.baiduspeech.BaiDuSpeechManager;
import com.solraren.art.work.gongwen.manager.GongWenDetailGuideManager;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.adapter.GongWenDetailBottomButtonAppDataAdapter;
import com.solraren.art.work.gongwen.view.fragment.GongWenAddPishiBeizhuFragment;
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
import com.solraren.art.work.gongwen.view.fragment.GongWenEditBeiWangFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenSetbijiFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenShangBaoCanHuiUserFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenWenziQianpiFragment;
import com.solraren.art.work.gongwen.view.fragment.HuiYiCanHuiShangBaoFragment;
import com.solraren.art.work.gongwen.view.fragment.HuiYiModifyTimeFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.properties.PropertiesConfig;
import com.solraren.util.Alogger;
import com.solraren.util.MySensorEventListener;
import com.solraren.util.Utils;
import com.solraren.widget.CustomProgressDialog;
import com.solraren.widget.EatTouchLinearlayout;
import com.lib.saitronlib.utils.TimeCountUtil;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 公文详情页面
 */
public class GongWenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final Logger logger = Alogger.getLogger(GongWenDetailActivity.class,"");

    private final String TAG = this.getClass().getName();
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.imageViewActionbarSearch)
    ImageView imageViewActionbarSearch;
    @BindView(R.id.relativeLayoutActionbarBack)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.tabs)
    TabLayout gongwenDetailTabs;
    @BindView(R.id.viewPager_gongwen_detail_content)
    UnScrollViewPager viewPagerGongwenDetailContent;
    @BindView(R.id.linearLayout_contentLoadingError)
    LinearLayout linearLayoutContentLoadingError;
    private GongWenOperateAction action;
    private Context mContext;
    private final ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    ArrayList<String> mFragmentTitles = new ArrayList<String>();
    private FragmentAdapter mFragmentAdapter;
    private GongWenDetailBottomButtonAppDataAdapter gongWenDetailBottomButtonAdapter;
    //传过来的begin
    private String mActionType;
    private String mCurrentDoPerson;
    private String mEditableFormField;
    //传过来的end
    private GongWenDetailZhengWenFragment gongWenDetailZhengWenFragment;
    private GongWenDetailQianPiJianFragment gongWenDetailQianPiJianFragment;
    private GongWenDetailQianShouQingKuangFragment waiFaQianShouQingKuangFragment;
    private GongWenDetailQianPiBuZhouFragment qianPiBuZhouFragment;
    private GongWenDetailFuJianFragment gongWenDetailFuJianFragment;
    private GongWenDetailChaoSongFragment chaoSongFragment;
    private GongWenDetailFenChengFragment fenChengFragment;
    private GongWenDetailPiShiBeiZhuFragment piShiBeiZhuFragment;
    private GongWenDetailBeiWangFragment beiWangFragment;
    private GongWenEditBeiWangFragment editBeiWangFragment;
    private GongWenAddPishiBeizhuFragment addPishiBeizhuFragment;
    private GongWenDetailYuYinQianPiFragment yuYinQianPiFragment;
    private HuiYiCanHuiShangBaoFragment shangBaoFragment;
    private HuiYiModifyTimeFragment modifyTimeFragment;
    private GongWenShangBaoCanHuiUserFragment canHuiUserFragment;
    private GongWenSetbijiFragment setbijiFragment;
    private GongWenWenziQianpiFragment wenziQianpiFragment;
    private GongWenDetailGuideManager guideManager;
    private CustomProgressDialog progressDialog;
    private ProgressDialog waitProgressDialog;
    private List<Pair<String, String>> tempTexts = new ArrayList<Pair<String, String>>();
    /**
     * An empty mTexts keeps the read-aloud button from being animated in either show path.
     */
    private final List<Pair<String, String>> mTexts = new ArrayList<Pair<String, String>>();
    /**
     * When true, showActionTabIbmenu does not animate the hand-write button in.
     */
    private boolean hasPersonZhanYong = false;
    //状态栏
    @BindView(R.id.v_statusbar)
    View vStatusbar;
    //ActionBar
    @BindView(R.id.tv_actionbar_paifa)
    TextView tvActionbarPaifa;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.tv_actionbar_right)
    TextView tvActionbarRight;
    //选项卡ActionbarTab
    @BindView(R.id.ll_actionbar_tab)
    EatTouchLinearlayout llActionbarTab;

    //底部工具栏
    @BindView(R.id.rl_gongwen_detail_bottom_langdu)
    RelativeLayout rlGongwenDetailYuyin;
    @BindView(R.id.ll_gongwen_detail_bottom_langdu_menu)
    LinearLayout llGongwenDetailBottomLangduMenu;
    @BindView(R.id.gv_gongwen_detail_bottom_button)
    GridView gvGongwenDetailBottomButton;
    @BindView(R.id.tv_gongwen_detail_voice_unread_count)
    TextView tvGongwenDetailVoiceUnreadCount;
    //底部工具栏上方三个按钮
    @BindView(R.id.iB_gongwen_detail_yuyin_qianpi)
    ImageButton ibGongwenDetailYuyinQianpi;
    @BindView(R.id.ib_gongwen_detail_shoushi_shouxie)
    ImageButton ibGongwenDetailShoushiShouxie;
    @BindView(R.id.ib_gongwen_detail_yuyin_langdu)
    AppCompatImageButton ibGongwenDetailYuyinLangdu;

    //语音签批菜单
    @BindView(R.id.ll_gongwen_detail_bottom_qianpi_menu)
    LinearLayout llGongwenDetailBottomQianpiMenu;

    //底部提示栏上变速的文字和具体语速
    @BindView(R.id.tv_gongwen_langdu_yusu_name)
    TextView tvGongwenLangduYusuName;
    @BindView(R.id.tv_gongwen_langdu_yusu)
    TextView tvGongwenLangduYusu;
    //底部提示栏下方朗读内容和播放按钮
    @BindView(R.id.ll_gongwen_langdu_yusu)
    LinearLayout llGongwenLangduYusu;
    @BindView(R.id.ll_gongwen_detail_langdu_content)
    LinearLayout llGongwenDetailLangduContent;
    //语音播放
    @BindView(R.id.tv_gongwen_langdu_bofang)
    TextView tvGongwenLangduBofang;//语音播放
    @BindView(R.id.iv_gongwen_detail_bottom_langdu_play)
    ImageView ivGongwenDetailBottomLangduPlay;
    private int mSpeechProgress;

    //签批底部手势操作菜单
    @BindView(R.id.ll_gongwen_detail_shoushi_caozuo)
    LinearLayout llGongwenDetailShoushiCaozuo;

    private Dialog mMenuSheetDialog;//签批节点弹出菜单
    private Dialog mMenuPaifaSheetDialog;//排发节点弹出菜单
    private MenuListAppDataAdapter paifaLiuChengLineListAdapter;
    private BaiDuSpeechManager baiDuSpeechManager;

    /******************
     * fragment
     **************************/
    private FragmentManager fragmentManager;//碎片管理器

    private SensorManager sensorManager;
    private Sensor managerDefaultSensor;//传感器

    boolean yuYinQianPiShow = false;//语音签批菜单是否显示
    /**
     * Event 127 reads this to decide whether the read-aloud menu must be closed together with the
     * tab.
     */
    boolean yuYinLangDuShow = false;//语音朗读菜单是否显示
    /**
     * Event 127 reads this to decide whether the bottom hand-gesture menu must be hidden together
     * with the tab.
     */
    boolean shouShiCaozuoShow = false;//手势操作菜单是否显示

    @BindView(R.id.ll_jiaji)
    LinearLayout llJiaji;
    @BindView(R.id.scb_jiaji)
    SmoothCheckBox scbJiaji;
    @BindView(R.id.ll_teji)
    LinearLayout llTejiContent;
    @BindView(R.id.scb_teji)
    SmoothCheckBox scbTeji;
    @BindView(R.id.ll_jiaji_content)
    LinearLayout llJiajiContent;
    /**
     * 底部的圆形菜单按钮，显示和隐藏动画效果
     */
    boolean ibMenuShow = true;

    /***************************************
     * 当用户滑动列表时，导航栏属性动画菜单进行隐藏
     ***********************/
    private boolean mActiontabIbmenuShow = true;

    /****************  百度语音合成  *********************/
    private TimeCountUtil mTimeCountUtil;
    private int mAipOpen = 0;
    private int mDownload = 0;
    private int downloadOver = 2;
    private boolean mHasVoice = false;
    private boolean mIswaifa = false;
    //是否为会签节点
    private boolean isHuiqian = false;

    //语音合成数据下载进度
    private long mDownloadLength;
    private long mTotalAipSize;
    private Object mUtteranceId;

    private MenuEntity mBottomMenuSelectedEntity;
    protected Handler mainHandler;
    private MySensorEventListener sensorEventListener;
    @BindView(R.id.ll_download_file)
    LinearLayout llDownloadFile;

    @Override
    public void initializeBefore() {
        progressDialog = new CustomProgressDialog(this, R.style.style_login_dialog);

        // The loading dialog can be dismissed with back, but not by tapping outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        mContext = this;
        action = new GongWenOperateAction();
        //接收从上一个activity接收传递过来的数据
        Bundle bundle = getIntent().getBundleExtra("bundle_info");

        // This fragment is built with its constructor plus setArguments, while the others go
        // through newInstance with the same bundle.
        gongWenDetailZhengWenFragment = new GongWenDetailZhengWenFragment();
        gongWenDetailZhengWenFragment.setArguments(bundle);
        gongWenDetailQianPiJianFragment = GongWenDetailQianPiJianFragment.newInstance(bundle);
        waiFaQianShouQingKuangFragment = GongWenDetailQianShouQingKuangFragment.newInstance(bundle);
        qianPiBuZhouFragment = GongWenDetailQianPiBuZhouFragment.newInstance(bundle);
        gongWenDetailFuJianFragment = GongWenDetailFuJianFragment.newInstance(bundle);
        chaoSongFragment = GongWenDetailChaoSongFragment.newInstance(bundle);
        fenChengFragment = GongWenDetailFenChengFragment.newInstance(bundle);
        piShiBeiZhuFragment = GongWenDetailPiShiBeiZhuFragment.newInstance(bundle);
        beiWangFragment = GongWenDetailBeiWangFragment.newInstance(bundle);
        shangBaoFragment = HuiYiCanHuiShangBaoFragment.newInstance(bundle);

        // This fragment receives no bundle, unlike the other detail fragments.
        yuYinQianPiFragment = new GongWenDetailYuYinQianPiFragment();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without an accelerometer. managerDefaultSensor
        // can therefore be null when it is passed to registerListener.
        managerDefaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//获取加速传感器
    }


    @Override
    public int setLayout() {
        // Registration happens while the layout is chosen, before createViews binds the views with
        // ButterKnife.
        BusProvider.getInstance().register(this);
        BaseApplication.addDestroyActivity(this, GongWenDetailActivity.class.getName());
        guideManager = GongWenDetailGuideManager.newInstance(this);
        return R.layout.activity_gongwen_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The accelerometer listener is registered only when the "shake_aip" property is true and
        // sensorEventListener has been assigned. While the listener is still null, resuming
        // registers nothing.
        if (new PropertiesConfig(mContext).getBoolean("shake_aip")) {
            if (sensorEventListener != null) {
                sensorManager.registerListener(sensorEventListener, managerDefaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // On API 22 and below, the placeholder view is stretched to the real status bar height. On
        // newer versions it keeps the height given in the layout.
        if (Build.VERSION.SDK_INT <= 22) {
            ViewGroup.LayoutParams params = vStatusbar.getLayoutParams();
            params.height = Utils.getStatusBarHeight(this);
            vStatusbar.setLayoutParams(params);
        }

        //初始化排发操作 菜单 适配器
        int[] popmenu_view_id_array_paifa = new int[]{
                R.id.tv_sheet_menu_name
        };
        // The adapter binds a single view id per row, which is the menu name text.
        paifaLiuChengLineListAdapter = new MenuListAppDataAdapter(this,
                R.layout.list_item_sheet_with_swipemenu, popmenu_view_id_array_paifa);


        //配置是否全屏浏览
        boolean isFullScreenBrowse = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false);
        // Full-screen browsing is off unless the "AIP_FULLSCREEN_ENABLE" preference is stored as
        // true.
        if (isFullScreenBrowse) {
            initconfigFullScreenBrowse();
        }
        // The download area is shown only when the "DOWNLOAD_FILE" preference is true, and the
        // default is false. Otherwise its layout visibility is kept.
        boolean isDownloadFile = SpUtil.getinstance(mContext).getBoolean("DOWNLOAD_FILE", false);
        if (isDownloadFile) {
            llDownloadFile.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 全屏浏览：正文区域不再排在其他视图下方
     */
    private void initconfigFullScreenBrowse() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPagerGongwenDetailContent.getLayoutParams();
        // This replaces whatever BELOW anchor the layout gave the view pager with -1. The params
        // must be set back for the change to apply.
        layoutParams.addRule(RelativeLayout.BELOW, -1);
        viewPagerGongwenDetailContent.setLayoutParams(layoutParams);
    }

    /**
     * 显示Actiontab动画
     */
    private void showActionTabIbmenu() {
        // The flag is set before any animation runs, so a second event arriving during the 400 ms
        // slide already sees the new state and toggles the other way.
        mActiontabIbmenuShow = true;
        //显示ActionTab（需要把EatTouchLinearlayout 设置为可触摸状态）
        llActionbarTab.setmEatTouch(false);
        //ActionTab动画处理
        float translationHeight = llActionbarTab.getHeight();
        // The tab slides in from one full height above its resting place. For example, a height of
        // 120 px animates translationY from -120 to 0. getHeight() is 0 before layout, and then
        // nothing visibly moves.
        ObjectAnimator actionTabAni = ObjectAnimator.ofFloat(llActionbarTab, "translationY", -translationHeight, 0);
        AnimatorSet actionTabAnimt = new AnimatorSet();
        actionTabAnimt.setInterpolator(new AccelerateDecelerateInterpolator());
        actionTabAnimt.setTarget(llActionbarTab);
        actionTabAnimt.play(actionTabAni);
        // All show and hide animations use 400 ms, so the tab and the round buttons finish
        // together.
        actionTabAnimt.setDuration(400L);

        //语音签批
        ObjectAnimator xyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "scaleX", 0, 1);
        ObjectAnimator yyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "scaleY", 0, 1);
        ObjectAnimator breadyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "alpha", 0, 1);
        AnimatorSet yuyinQianpi = new AnimatorSet();
        // Visibility is switched on at animation start so the scale and alpha growth from 0 can be
        // seen. The hide animations switch to GONE only at the end, so the fade-out shows first.
        yuyinQianpi.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ibGongwenDetailYuyinQianpi.setVisibility(View.VISIBLE);
            }
        });
        yuyinQianpi.setInterpolator(new AccelerateDecelerateInterpolator());
        yuyinQianpi.setTarget(ibGongwenDetailYuyinQianpi);
        yuyinQianpi.playTogether(xyuyinQianpi, yyuyinQianpi, breadyuyinQianpi);
        yuyinQianpi.setDuration(400L);
        // The entity is read only after the animators are built but before any of them starts. On
        // a missing bundle or entity the method returns with nothing animated, but the flag and
        // touch state set at the top stay changed.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }

        //待办且未被他人占用时，显示手写操作按钮
        String dutiestype = gongWenEntity.getDutiestype();
        ObjectAnimator xshoushiShouxie;
        ObjectAnimator yshoushiShouxie;
        ObjectAnimator breadshoushiShouxie;
        // This set is created before the condition so that shoushiShouxie.start() further down can
        // always be called without a null check.
        AnimatorSet shoushiShouxie = new AnimatorSet();
        // The hand-write button only animates in when the document is "daiban", getApproval_by()
        // is not 8 and hasPersonZhanYong is false. Otherwise shoushiShouxie stays an empty
        // AnimatorSet, and starting it below changes nothing, so the button keeps whatever
        // visibility it had.
        if (TextUtils.equals(dutiestype, "daiban") && gongWenEntity.getApproval_by() != 8 && !hasPersonZhanYong) {
            xshoushiShouxie = ObjectAnimator.ofFloat(ibGongwenDetailShoushiShouxie, "scaleX", 0, 1);
            yshoushiShouxie = ObjectAnimator.ofFloat(ibGongwenDetailShoushiShouxie, "scaleY", 0, 1);
            breadshoushiShouxie = ObjectAnimator.ofFloat(ibGongwenDetailShoushiShouxie, "alpha", 0, 1);
            shoushiShouxie.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    ibGongwenDetailShoushiShouxie.setVisibility(View.VISIBLE);
                }
            });
            shoushiShouxie.setInterpolator(new AccelerateDecelerateInterpolator());
            shoushiShouxie.setTarget(ibGongwenDetailShoushiShouxie);
            shoushiShouxie.playTogether(xshoushiShouxie, yshoushiShouxie, breadshoushiShouxie);
            shoushiShouxie.setDuration(400L);
        }
        actionTabAnimt.start();
        yuyinQianpi.start();
        shoushiShouxie.start();

        // The read-aloud button is animated in only when langduEnable is on, mTexts has entries
        // and getCanListen() is "1". If any of these fails, its visibility is left untouched.
        if (CoreManager.requireConfig(mContext).langduEnable) {
            if (mTexts.size() > 0 && TextUtils.equals("1", gongWenEntity.getCanListen())) {
                ObjectAnimator xyuyinLangdu = ObjectAnimator.ofFloat(ibGongwenDetailYuyinLangdu, "scaleX", 0, 1);
                ObjectAnimator yyuyinLangdu = ObjectAnimator.ofFloat(ibGongwenDetailYuyinLangdu, "scaleY", 0, 1);
                ObjectAnimator breadyuyinLangdu = ObjectAnimator.ofFloat(ibGongwenDetailYuyinLangdu, "alpha", 0, 1);
                AnimatorSet yuyinLangdu = new AnimatorSet();
                yuyinLangdu.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ibGongwenDetailYuyinLangdu.setVisibility(View.VISIBLE);
                    }
                });
                yuyinLangdu.setInterpolator(new AccelerateDecelerateInterpolator());
                yuyinLangdu.setTarget(ibGongwenDetailYuyinLangdu);
                yuyinLangdu.playTogether(xyuyinLangdu, yyuyinLangdu, breadyuyinLangdu);
                yuyinLangdu.setDuration(400L);
                yuyinLangdu.start();
            }
        }
    }

    /**
     * 隐藏Actiontab动画
     */
    private void hideActionTabIbmenu() {
        // As in showActionTabIbmenu, the state flips at once rather than when the animation ends,
        // so actionTabIbmenu always reads the requested state.
        mActiontabIbmenuShow = false;
        //隐藏ActionTab（需要把EatTouchLinearlayout 设置为不可触摸状态）
        llActionbarTab.setmEatTouch(true);
        //ActionTab动画处理
        float translationHeight = llActionbarTab.getHeight();
        // This mirrors the show animation: translationY goes from 0 to minus the tab's height, so
        // the tab moves entirely above its resting position.
        ObjectAnimator actionTabAni = ObjectAnimator.ofFloat(llActionbarTab, "translationY", 0, -translationHeight);
        AnimatorSet actionTabAnimt = new AnimatorSet();
        actionTabAnimt.setInterpolator(new AccelerateDecelerateInterpolator());
        actionTabAnimt.setTarget(llActionbarTab);
        actionTabAnimt.play(actionTabAni);
        actionTabAnimt.setDuration(400L);


        //语音签批
        ObjectAnimator xyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "scaleX", 1, 0);
        ObjectAnimator yyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "scaleY", 1, 0);
        ObjectAnimator breadyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "alpha", 1, 0);
        AnimatorSet yuyinQianpi = new AnimatorSet();
        yuyinQianpi.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ibGongwenDetailYuyinQianpi.setVisibility(View.GONE);
            }
        });
        yuyinQianpi.setInterpolator(new AccelerateDecelerateInterpolator());
        yuyinQianpi.setTarget(ibGongwenDetailYuyinQianpi);
        yuyinQianpi.playTogether(xyuyinQianpi, yyuyinQianpi, breadyuyinQianpi);
        yuyinQianpi.setDuration(400L);


        //手势操作
        ObjectAnimator xshoushiShouxie = ObjectAnimator.ofFloat(ibGongwenDetailShoushiShouxie, "scaleX", 1, 0);
        ObjectAnimator yshoushiShouxie = ObjectAnimator.ofFloat(ibGongwenDetailShoushiShouxie, "scaleY", 1, 0);
        ObjectAnimator breadshoushiShouxie = ObjectAnimator.ofFloat(ibGongwenDetailShoushiShouxie, "alpha", 1, 0);
        AnimatorSet shoushiShouxie = new AnimatorSet();
        shoushiShouxie.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ibGongwenDetailShoushiShouxie.setVisibility(View.GONE);
            }
        });
        shoushiShouxie.setInterpolator(new AccelerateDecelerateInterpolator());
        shoushiShouxie.setTarget(ibGongwenDetailShoushiShouxie);
        shoushiShouxie.playTogether(xshoushiShouxie, yshoushiShouxie, breadshoushiShouxie);
        shoushiShouxie.setDuration(400L);

        //语音朗读
        ObjectAnimator xyuyinLangdu = ObjectAnimator.ofFloat(ibGongwenDetailYuyinLangdu, "scaleX", 1, 0);
        ObjectAnimator yyuyinLangdu = ObjectAnimator.ofFloat(ibGongwenDetailYuyinLangdu, "scaleY", 1, 0);
        ObjectAnimator breadyuyinLangdu = ObjectAnimator.ofFloat(ibGongwenDetailYuyinLangdu, "alpha", 1, 0);
        AnimatorSet yuyinLangdu = new AnimatorSet();
        yuyinLangdu.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ibGongwenDetailYuyinLangdu.setVisibility(View.GONE);
            }
        });
        yuyinLangdu.setInterpolator(new AccelerateDecelerateInterpolator());
        yuyinLangdu.setTarget(ibGongwenDetailYuyinLangdu);
        yuyinLangdu.playTogether(xyuyinLangdu, yyuyinLangdu, breadyuyinLangdu);
        yuyinLangdu.setDuration(400L);

        actionTabAnimt.start();
        yuyinQianpi.start();
        shoushiShouxie.start();
        // The entity is read again from the intent so that the read-aloud hide can use the same
        // mTexts and getCanListen() test as the show path. langduEnable is not consulted here.
        Bundle bundle1 = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity1 = bundle1.getParcelable("gongwenentity");
        if (gongWenEntity1 == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        // With no texts, or getCanListen() other than "1", the read-aloud button is not animated
        // and keeps its current visibility.
        if (mTexts.size() > 0 && TextUtils.equals("1", gongWenEntity1.getCanListen())) {
            yuyinLangdu.start();
        }
    }


    /**
     * Otto delivers EventConstant events here only while this activity is registered on
     * BusProvider, which happens in setLayout.
     */
    @Subscribe
    public void actionTabIbmenu(EventConstant event) {
        // Event code 123 toggles between shown and hidden based on mActiontabIbmenuShow.
        if (event.getEventcode() == 123) {
            if (mActiontabIbmenuShow) {//当前ActionbarTab为显示状态，则执行隐藏
                hideActionTabIbmenu();
            } else {
                showActionTabIbmenu();
            }
        }
        // Code 126 only ever shows. If the tab is already shown it does nothing, so repeated
        // events do not replay the slide-in.
        if (event.getEventcode() == 126) {
            if (!mActiontabIbmenuShow) {
                showActionTabIbmenu();
            }
        }
        // Code 127 only ever hides. Only when it actually hides does it also close an open
        // hand-gesture menu or read-aloud menu.
        if (event.getEventcode() == 127) {
            if (mActiontabIbmenuShow) {
                hideActionTabIbmenu();
                if (shouShiCaozuoShow) {//当前底部弹框为手势操作按钮，则执行隐藏
                    hideBottomQianpiMenu();
                }
                if (yuYinLangDuShow) {//当前底部弹框为语音朗读，则执行隐藏
                    hideYuyinLangDu();
                }
            }
        }
    }

}
