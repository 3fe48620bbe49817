/*
 * Shows the detail screen for one document. The GongWenEntity inside the Intent's bundle_info
 * extra decides which action-bar buttons, tab pages and bottom controls appear. initializeBefore
 * builds the page fragments and setLayout registers this activity on the bus. initializeAfter
 * waits for the storage permission before loadDataFromServer asks for the details. That response
 * builds the tabs, attachments, voice list and dispatch lines, and handleAipDownLoad then fetches
 * or reuses the files that openAip hands to the ZhengWen and QianPiJian fragments. Each call to
 * dismissLoadingDialog counts one opened file, and the call that reaches downloadOver starts the
 * countdown, the shake listener and orientation handling. Every EventConstant posted on the bus
 * reaches all four handlers of that type in this class, so each one filters by code.
 */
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
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import butterknife.OnClick;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidumtj.MtjEventManager;
import com.google.gson.JsonObject;
import com.lib.saitronlib.utils.ABTextUtil;
import com.lib.saitronlib.utils.FormatDateUtil;
import com.lib.saitronlib.utils.NetworkUtils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SaitronThreadFactory;
import com.okhttp.SchedulerProvider;
import com.quabetor.utils.TabLayoutHelper;
import com.solraren.action.DataBundle;
import com.solraren.art.chatxiaoxi.manager.RecordVoiceManager;
import com.solraren.art.commonmodule.activity.MeMoreSetupActivity;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.action.GongWenPaiFaCallBack;
import com.solraren.art.work.gongwen.action.GongWenPaiFaHandler;
import com.solraren.art.work.gongwen.baiduspeech.StringFenGeUtils;
import com.solraren.art.work.gongwen.model.BeiWangEntity;
import com.solraren.art.work.gongwen.model.BohuiEntity;
import com.solraren.art.work.gongwen.model.GongWenInfoEntity;
import com.solraren.art.work.gongwen.model.HuiYiEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.art.work.gongwen.model.PaiFaLiuChengLinesEntity;
import com.solraren.art.work.gongwen.model.VoiceRecordEntity;
import com.solraren.art.work.gongwen.view.CommonCustomDialog;
import com.solraren.art.work.gongwen.view.GongWenVoiceClickListener;
import com.solraren.base.BaseGuideManager;
import com.solraren.util.ActivityUtils;
import com.solraren.util.CalteMexAuthImpl;
import com.solraren.util.CaltemexUtils;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.SheetDialog;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.solraren.widget.BaseTabSelectedListener;
import com.solraren.widget.DepthPageTransformer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wechatshare.WeChatShareUtils;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 公文详情页面
 * <p>
 * Detail screen for one document, passed in as the "gongwenentity" parcelable inside the
 * "bundle_info" intent extra. It offers dispatch, hang-up, rejection, ending a report and memo
 * editing. The next-step results of dispatch arrive as GongWenOperateAction bus events.
 * <p>
 * Detail screen that downloads the body and sign-sheet files, opens them after licensing, and
 * hosts the attachment, voice-approval and report fragments. Its layout follows the orientation.
 */
public class GongWenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Only the hang-up request writes to this logger. It logs the user id, duties id and request
     * type, and the failure text when the request fails.
     */
    private static final Logger logger = Alogger.getLogger(GongWenDetailActivity.class,"");

    /**
     * Holds the runtime class name and is used as the tag in dismissLoadingDialog and
     * speechBaiDuTextList. A subclass would log under its own name.
     */
    private final String TAG = this.getClass().getName();
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.imageView_actionbar_search)
    ImageView imageViewActionbarSearch;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.gongwen_detail_tabs)
    TabLayout gongwenDetailTabs;
    @BindView(R.id.viewPager_gongwen_detail_content)
    UnScrollViewPager viewPagerGongwenDetailContent;
    @BindView(R.id.linearLayout_content_loading_error)
    LinearLayout linearLayoutContentLoadingError;
    /**
     * Created once in initializeBefore. paifaByLiuCheng passes each next-node response to its
     * initNextNodeProperty. The GongWenOperateAction events handled by reactToGongWenStore arrive
     * through that method's own parameter, which shadows this field.
     */
    private GongWenOperateAction action;
    private Context mContext;
    /**
     * Tab pages in display order, filled once by initViewPager from the server response.
     * currentTabIndex and every indexOf lookup refer to positions in this list, so code that reads
     * mFragmentList.get(currentTabIndex) needs initViewPager to have run first.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Kept in step with mFragmentList. Every add, including the inserts at index 0, is repeated
     * here at the same position so the adapter pairs each page with its title.
     */
    ArrayList<String> mFragmentTitles = new ArrayList<String>();
    private FragmentAdapter mFragmentAdapter;
    /**
     * Written only by onPageSelected. It starts at 0, which matches setCurrentItem(0) in
     * initViewPager, so the first page counts as current before any selection event arrives.
     */
    private int currentTabIndex;
    /**
     * Built by initBottomButtonMenu, which runs only after the files are being opened. Until then
     * it is null, which is why the page listener checks it before touching the WenZi entry.
     */
    private GongWenDetailBottomButtonAppDataAdapter gongWenDetailBottomButtonAdapter;
    //传过来的begin
    private String mActionType;
    /**
     * The response's cando value. A null, empty or "1" value means the current user may edit. Any
     * other value names another holder: it sets hasPersonZhanYong, opens both files in mode 0,
     * hides the save-and-quit choice and makes back leave without a prompt.
     */
    private String mCurrentDoPerson;
    /**
     * The response's actionRun value. splitedEditableFormField splits it on commas into the field
     * names handed to the QianPiJian fragment's openAip.
     */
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
    /**
     * Created anew each time showEditBeiWangDialogFragment runs, with the Intent's bundle plus the
     * current memo entity.
     */
    private GongWenEditBeiWangFragment editBeiWangFragment;
    private GongWenAddPishiBeizhuFragment addPishiBeizhuFragment;
    private GongWenDetailYuYinQianPiFragment yuYinQianPiFragment;
    /**
     * Built in initializeBefore, but only a meeting document with is_feedback 1 or 2 adds it as a
     * tab. onClick reads its user list and its stop state when reporting.
     */
    private HuiYiCanHuiShangBaoFragment shangBaoFragment;
    /**
     * Created only by setActionBarBtn, and only for a meeting document in shenqing state.
     * Otherwise it stays null: event 148 then cannot dismiss it, and
     * showModifyShangBaoTimeDialogFragment shows nothing.
     */
    private HuiYiModifyTimeFragment modifyTimeFragment;
    /**
     * Replaced by a new instance from the current bundle before each showAddCanhuiUserFragment
     * call. Event 141 dismisses it when it is added.
     */
    private GongWenShangBaoCanHuiUserFragment canHuiUserFragment;
    /**
     * Created only when no dialog tagged setbijidialog exists yet. Otherwise the existing dialog
     * is shown again.
     */
    private GongWenSetbijiFragment setbijiFragment;
    /**
     * Created each time event 101 arrives, with the event's bundle as arguments. Events 116 and
     * 115 dismiss the current instance.
     */
    private GongWenWenziQianpiFragment wenziQianpiFragment;
    /**
     * Created in setLayout. Each guide is shown only when hasShow reports that its GuideConstant
     * name has not been shown yet.
     */
    private GongWenDetailGuideManager guideManager;
    /**
     * The loading dialog. It is shown after the storage permission is granted and moved forward by
     * download progress. It closes when mAipOpen reaches downloadOver, or on any load or download
     * failure. onActivityResult also passes it to operatePaiFaInBackGround to be dismissed there.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Set by showSheetDialog and fastPaifa just before a next-node request. reactToGongWenStore
     * and the error path of paifaByLiuCheng dismiss it, so it must exist before any of those run.
     */
    private ProgressDialog waitProgressDialog;
    /**
     * Text still to be read after a speed change. startBaiDuSpeech reads it instead of mTexts when
     * it is not empty. stopBaiDuLangdu clears it, so the next play starts from the first chunk of
     * mTexts.
     */
    private List<Pair<String, String>> tempTexts = new ArrayList<Pair<String, String>>();
    /**
     * An empty mTexts keeps the read-aloud button from being animated in either show path.
     * Pairs of a text chunk and its utterance id, in reading order.
     * Each pair holds the paragraph text in first and its utterance id in second. The speed change
     * matches second against mUtteranceId and cuts first at mSpeechProgress.
     */
    private final List<Pair<String, String>> mTexts = new ArrayList<Pair<String, String>>();
    /**
     * Set to true once the response names another cando holder. It then keeps the ShouXie button
     * hidden in initIbQianpiButtonShow, in the page listener and in showActionTabIbmenu. Nothing
     * in this class sets it back to false.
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
    @BindView(R.id.rl_gongwen_detail_yuyin)
    RelativeLayout rlGongwenDetailYuyin;
    /**
     * 语音朗读按钮下面的菜单布局
     */
    @BindView(R.id.ll_gongwen_detail_bottom_langdu_menu)
    LinearLayout llGongwenDetailBottomLangduMenu;
    /**
     * Grid of tools built by initBottomButtonMenu. It is made visible when the slide in
     * showBottomQianpiMenu ends and invisible when the slide in hideBottomQianpiMenu ends.
     */
    @BindView(R.id.gv_gongwen_detail_bottom_button)
    GridView gvGongwenDetailBottomButton;
    /**
     * Unread voice badge. Only initAudio makes it visible, and refreshYuYinQianPiIbUnreadCount
     * hides it when the count drops to 0.
     */
    @BindView(R.id.tv_gongwen_detail_voice_unread_count)
    TextView tvGongwenDetailVoiceUnreadCount;
    //底部工具栏上方三个按钮
    @BindView(R.id.ib_gongwen_detail_yuyin_qianpi)
    ImageButton ibGongwenDetailYuyinQianpi;
    @BindView(R.id.ib_gongwen_detail_shoushi_shouxie)
    ImageButton ibGongwenDetailShoushiShouxie;
    @BindView(R.id.ib_gongwen_detail_yuyin_langdu)
    AppCompatImageButton ibGongwenDetailYuyinLangdu;

    //语音签批菜单
    /**
     * 签批笺菜单布局
     */
    @BindView(R.id.ll_gongwen_detail_bottom_qianpi_menu)
    LinearLayout llGongwenDetailBottomQianpiMenu;

    //底部提示栏上变速的文字和具体语速
    /**
     * 语速名称
     */
    @BindView(R.id.tv_gongwen_langdu_yusu_name)
    TextView tvGongwenLangduYusuName;
    /**
     * 语速
     */
    @BindView(R.id.tv_gongwen_langdu_yusu)
    TextView tvGongwenLangduYusu;
    //底部提示栏下方朗读内容和播放按钮
    /**
     * 朗读语速布局
     */
    @BindView(R.id.ll_gongwen_langdu_yusu)
    LinearLayout llGongwenLangduYusu;
    /**
     * 正文和签批笺内容布局
     */
    @BindView(R.id.ll_gongwen_detail_langdu_content)
    LinearLayout llGongwenDetailLangduContent;
    //语音播放
    /**
     * 播放按钮
     */
    @BindView(R.id.tv_gongwen_langdu_bofang)
    TextView tvGongwenLangduBofang;//语音播放
    /**
     * 播放
     */
    @BindView(R.id.iv_gongwen_detail_bottom_langdu_play)
    ImageView ivGongwenDetailBottomLangduPlay;
    /**
     * Character offset reached inside the utterance named by mUtteranceId, taken from arg1 of
     * speech message 1. setGongWenLangDuSuDu cuts the current chunk at this offset so reading
     * resumes close to where it stopped.
     */
    private int mSpeechProgress;

    //签批底部手势操作菜单
    @BindView(R.id.ll_gongwen_detail_shoushi_caozuo)
    LinearLayout llGongwenDetailShoushiCaozuo;

    /**
     * The most recent sheet opened from the right-hand menu actions. Each new sheet replaces the
     * reference, and onConfigurationChanged dismisses the sheet when the screen turns to
     * landscape.
     */
    private Dialog mMenuSheetDialog;//签批节点弹出菜单
    /**
     * The most recent dispatch-line or flow sheet. Like mMenuSheetDialog, it is dismissed when the
     * screen turns to landscape.
     */
    private Dialog mMenuPaifaSheetDialog;//排发节点弹出菜单
    /**
     * Holds the response's dispatch lines. fastPaifa uses its count to choose between showing a
     * sheet, dispatching the only line directly, or showing a toast. showFawenLiuchengSheetDialog
     * declares a local adapter with the same name that hides this field.
     */
    private MenuListAppDataAdapter paifaLiuChengLineListAdapter;
    /**
     * Obtained from BaiDuSpeechManager.getInstance in initBaiDuSpeech. It stays null unless
     * initSpeechDoc finds readable text, which is why onPause, onPageSelected and
     * setGongWenLangDuSuDu check it for null.
     */
    private BaiDuSpeechManager baiDuSpeechManager;

    /******************
     * fragment
     **************************/
    private FragmentManager fragmentManager;//碎片管理器

    /**
     * Used for shake detection when the shake_aip property is true. dismissLoadingDialog and
     * onResume register the listener with it, and onPause unregisters it.
     */
    private SensorManager sensorManager;
    /**
     * The platform's getDefaultSensor returns null on a device without an accelerometer.
     */
    private Sensor managerDefaultSensor;//传感器

    boolean yuYinQianPiShow = false;//语音签批菜单是否显示
    /**
     * Event 127 reads this to decide whether the read-aloud menu must be closed together with the
     * tab.
     * 是否显示文件语音朗读图层
     */
    boolean yuYinLangDuShow = false;//语音朗读菜单是否显示
    /**
     * Event 127 reads this to decide whether the bottom hand-gesture menu must be hidden together
     * with the tab.
     * 是否显示签批笺手势操作图层
     */
    boolean shouShiCaozuoShow = false;//手势操作菜单是否显示

    /**
     * Row that holds the urgent checkbox. initActionBarBtnShow makes it visible only for a gongwen
     * daiban document.
     */
    @BindView(R.id.ll_jiaji)
    LinearLayout llJiaji;
    /**
     * Checked when the entity's urgent value is 1. showSheetDialog writes 1 or 0 back to the
     * entity from this box before dispatching.
     */
    @BindView(R.id.scb_jiaji)
    SmoothCheckBox scbJiaji;
    @BindView(R.id.ll_teji_content)
    LinearLayout llTejiContent;
    @BindView(R.id.scb_teji)
    SmoothCheckBox scbTeji;
    /**
     * Visible on the ZhengWen and QianPiJian pages and invisible on all others. Tapping it flips
     * scbJiaji.
     */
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
    //已加载完成的aip文档数量，达到downloadOver时关闭加载框
    private int mAipOpen = 0;
    /**
     * Counts finished downloads in downloadfile. The success callback that brings it to
     * downloadOver calls openAip.
     */
    private int mDownload = 0;
    /**
     * Number of files the screen waits for. downloadfile compares mDownload against it before
     * openAip, and isLoadOver compares mAipOpen against it. handleAipDownLoad lowers it to 1 for
     * shixiang and meeting documents, which fetch only the f_biaodan file.
     */
    private int downloadOver = 2;//需要下载两个文件
    //标识当前文档是否有录音批注，默认没有
    private boolean mHasVoice = false;//是否需要处理语音签批
    //标识内发公文是否需要外发
    private boolean mIswaifa = false;
    //是否为会签节点
    //标识公文是否是可回签的。
    private boolean isHuiqian = false;//默认会签表不可回签。

    //语音合成数据下载进度
    private long mDownloadLength;
    /**
     * Sum of the lengths reported when each download starts. It is the divisor for the percentage
     * shown in the loading dialog.
     */
    private long mTotalAipSize;
    /**
     * Utterance id from speech message 1. setGongWenLangDuSuDu compares it with the second element
     * of each text pair. stopBaiDuLangdu sets it to an empty string, which matches none of the
     * "a"-prefixed ids.
     */
    private Object mUtteranceId;

    /**
     * The grid entry currently marked with code 1. onItemClick first resets it to 0 (or -1) and
     * then marks the tapped entry, so at most one entry carries code 1. It starts as the SuoFang
     * entry, the only one created with code 1.
     */
    private MenuEntity mBottomMenuSelectedEntity;
    /**
     * Created in initBaiDuSpeech on the looper of the calling thread. Every message it receives
     * goes to handleBaiDuSpeechProgress.
     */
    protected Handler mainHandler;
    /**
     * Created in dismissLoadingDialog. Until then onResume skips registration because the field is
     * null. The dialog in showSaveContentAipDialog clears its shake flag when it closes.
     */
    private MySensorEventListener sensorEventListener;
    /**
     * Made visible only when the DOWNLOAD_FILE preference is true, which defaults to false.
     */
    @BindView(R.id.ll_download_file)
    LinearLayout llDownloadFile;

    /**
     * Creates the loading dialog, the operate action, every page fragment and the accelerometer
     * lookup. All fragments are built here from the same bundle, but only initViewPager decides
     * which of them become tabs.
     */
    @Override
    public void initializeBefore() {
        progressDialog = new CustomProgressDialog(this, R.style.style_login_dialog);

        // Touching outside does not close the loading dialog, but the back key can cancel it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        mContext = this;
        action = new GongWenOperateAction();
        //接收从上一个activity接收传递过来的数据
        Bundle bundle = getIntent().getBundleExtra("bundle_info");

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

        // Its arguments are set later by initAudio, once the response has supplied the voice list.
        yuYinQianPiFragment = new GongWenDetailYuYinQianPiFragment();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        managerDefaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//获取加速传感器
    }


    @Override
    public int setLayout() {
        BusProvider.getInstance().register(this);
        BaseApplication.addDestroyActivity(this, GongWenDetailActivity.class.getName());
        guideManager = GongWenDetailGuideManager.newInstance(this);
        return R.layout.activity_gongwen_detail;
    }

    /**
     * Registers the shake listener again after onPause removed it. On the first resume
     * sensorEventListener is still null, so registration waits for dismissLoadingDialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (new PropertiesConfig(mContext).getBoolean("shake_aip")) {
            if (sensorEventListener != null) {
                sensorManager.registerListener(sensorEventListener, managerDefaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Binds the views, sizes the status-bar placeholder, prepares the dispatch-line adapter and
     * applies two stored preferences. Each preference defaults to false when it was never stored.
     */
    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        // On API 22 and below, the placeholder view is set to the height that
        // Utils.getStatusBarHeight reports.
        if (Build.VERSION.SDK_INT <= 22) {
            ViewGroup.LayoutParams params = vStatusbar.getLayoutParams();
            params.height = Utils.getStatusBarHeight(this);
            vStatusbar.setLayoutParams(params);
        }

        //初始化排发操作 菜单 适配器
        int[] popmenu_view_id_array_paifa = new int[]{
                R.id.tv_sheet_menu_name
        };
        // Each row uses list_item_sheet_with_swipemenu. The single id in the array above is handed
        // to the adapter together with that row layout.
        paifaLiuChengLineListAdapter = new MenuListAppDataAdapter(this,
                R.layout.list_item_sheet_with_swipemenu, popmenu_view_id_array_paifa);


        //配置是否全屏浏览
        boolean isFullScreenBrowse = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false);
        if (isFullScreenBrowse) {
            initconfigFullScreenBrowse();
        }
        boolean isDownloadFile = SpUtil.getinstance(mContext).getBoolean("DOWNLOAD_FILE", false);
        if (isDownloadFile) {
            llDownloadFile.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 全屏浏览：正文区域不再排在其他视图下方
     */
    private void initconfigFullScreenBrowse() {
        // The cast requires the pager to stay a direct child of a RelativeLayout. A different
        // parent would throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPagerGongwenDetailContent.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, -1);
        viewPagerGongwenDetailContent.setLayoutParams(layoutParams);
    }

    /**
     * 显示Actiontab动画
     */
    private void showActionTabIbmenu() {
        // Set before any animation starts, so an event 123 that arrives mid-animation already
        // toggles the other way.
        mActiontabIbmenuShow = true;
        //显示ActionTab（需要把EatTouchLinearlayout 设置为可触摸状态）
        llActionbarTab.setmEatTouch(false);
        //ActionTab动画处理
        float translationHeight = llActionbarTab.getHeight();
        // Animates from minus the strip height to 0. The height is read at call time, so a strip
        // that has not been laid out yet reports 0 and no slide is visible.
        ObjectAnimator actionTabAni = ObjectAnimator.ofFloat(llActionbarTab, "translationY", -translationHeight, 0);
        AnimatorSet actionTabAnimt = new AnimatorSet();
        actionTabAnimt.setInterpolator(new AccelerateDecelerateInterpolator());
        actionTabAnimt.setTarget(llActionbarTab);
        actionTabAnimt.play(actionTabAni);
        actionTabAnimt.setDuration(400L);

        //语音签批
        ObjectAnimator xyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "scaleX", 0, 1);
        ObjectAnimator yyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "scaleY", 0, 1);
        ObjectAnimator breadyuyinQianpi = ObjectAnimator.ofFloat(ibGongwenDetailYuyinQianpi, "alpha", 0, 1);
        AnimatorSet yuyinQianpi = new AnimatorSet();
        // The button is made visible when its animation starts, so a button that was GONE appears
        // just as it begins scaling up from 0.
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
        // The early returns below leave the strip and QianPi animations built but never started,
        // because they are only started further down.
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
        AnimatorSet shoushiShouxie = new AnimatorSet();
        // The ShouXie set gets child animations only for a daiban document whose approval_by is
        // not 8 and that no other person holds. Otherwise the set is started further down with no
        // children, and the button is not animated.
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

        // The read-aloud button grows in only when the global langduEnable switch is on, readable
        // text exists and the entity's canListen is "1".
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
        // Does the reverse of showActionTabIbmenu. It slides the strip up by its own height,
        // scales the three bottom buttons down to 0 over 400 ms, and sets each button GONE when
        // its own animation ends.
        mActiontabIbmenuShow = false;
        //隐藏ActionTab（需要把EatTouchLinearlayout 设置为不可触摸状态）
        llActionbarTab.setmEatTouch(true);
        //ActionTab动画处理
        float translationHeight = llActionbarTab.getHeight();
        // The height is read again here, so the strip ends exactly one strip-height above its
        // laid-out position, whatever its size.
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
        Bundle bundle1 = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity1 = bundle1.getParcelable("gongwenentity");
        if (gongWenEntity1 == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        // The read-aloud button is scaled out only under the same condition the show path uses to
        // scale it in, so a button that was never shown is not animated.
        if (mTexts.size() > 0 && TextUtils.equals("1", gongWenEntity1.getCanListen())) {
            yuyinLangdu.start();
        }
    }


    /**
     * Handles codes 123, 126 and 127. Code 123 toggles the strip, 126 only shows it, and 127 only
     * hides it and also closes the ShouShi menu and the read-aloud menu if they are open. Each
     * code has its own if, so one event is tested against all three.
     */
    @Subscribe
    public void actionTabIbmenu(EventConstant event) {
        if (event.getEventcode() == 123) {
            if (mActiontabIbmenuShow) {//当前ActionbarTab为显示状态，则执行隐藏
                hideActionTabIbmenu();
            } else {
                showActionTabIbmenu();
            }
        }
        if (event.getEventcode() == 126) {
            if (!mActiontabIbmenuShow) {
                showActionTabIbmenu();
            }
        }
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

    /**
     * Sends speech callbacks to handleBaiDuSpeechProgress. When the manager from getInstance
     * already has a synthesizer, only its handler is replaced with this activity's handler.
     * Otherwise initialTts creates the synthesizer with this activity and handler.
     */
    private void initBaiDuSpeech() {
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handleBaiDuSpeechProgress(msg);
            }
        };
        baiDuSpeechManager = BaiDuSpeechManager.getInstance();
        if (baiDuSpeechManager.getSynthesizer() == null) {
            baiDuSpeechManager.initialTts(this, mainHandler);
        } else {
            baiDuSpeechManager.setHandler(mainHandler);
        }
    }

    /**
     * Code 130 is posted when the countdown from openCountDownTimer ends. The timeout dialog is
     * shown through runOnUiThread, and only while this activity is in the foreground.
     */
    @Subscribe
    public void timeOver(EventConstant eventConstant) {
        if (eventConstant.getEventcode() == 130 && ActivityUtils.isForeground(this)) {
            runOnUiThread(() -> CommonCustomDialog.showGongWenZhanYongTimeOutDialog(this));
        } else if (eventConstant.getEventcode() == 131) {
            // restart the occupancy countdown
            mTimeCountUtil.cancel();
            mTimeCountUtil.start();
        }
    }

    /**
     * Handles the dialog-related codes. Code 116 closes the WenZi dialog and unlocks the
     * QianPiJian view, and 148 closes the modify-time dialog. Code 117 reapplies pen settings (to
     * ZhengWen only for gongwen), and 118 and 141 close their dialogs when added. Code 101 opens a
     * fresh WenZi dialog, and 115 writes the event's content into QianPiJian.
     */
    @Subscribe
    public void openFilter(EventConstant eventConstant) {
        // Checked against this class name, so code 116 is ignored while another screen is in
        // front.
        if (eventConstant.getEventcode() == 116 && isForeground(this, GongWenDetailActivity.class.getName())) {
            wenziQianpiFragment.dismiss();
            quitQianPiJianFormEditMode();
        }
        if (eventConstant.getEventcode() == 148) {
            // Depends on modifyTimeFragment, which exists only after setActionBarBtn has run for a
            // meeting shenqing document.
            modifyTimeFragment.dismiss();
        }
        if (eventConstant.getEventcode() == 117) {
            if (TextUtils.equals(mActionType, "gongwen")) {
                gongWenDetailZhengWenFragment.setDjContentViewPenProp();
            }
            gongWenDetailQianPiJianFragment.setDjContentViewPenProp();
        }
        if (eventConstant.getEventcode() == 118) {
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
            // Any earlier dialog with the same tag is removed in the same transaction that shows
            // the new one. The transaction is put on the back stack, so back pops the dialog.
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
        // Handled only after code 101 has created a WenZi dialog. Without one, the event is
        // dropped.
        if (eventConstant.getEventcode() == 115 && wenziQianpiFragment != null) {
            String content = eventConstant.getmBundle().getString("content");
            gongWenDetailQianPiJianFragment.setValue(content);
            quitQianPiJianFormEditMode();
            wenziQianpiFragment.dismiss();
        }
    }

    /**
     * Reacts to message codes from the speech manager. Code 0 logs msg.obj, 1 records the
     * utterance and progress, 4 stops reading, 5 shows msg.obj and stops, and 7 only shows
     * msg.obj. Any other code is ignored.
     */
    protected void handleBaiDuSpeechProgress(Message msg) {
        switch (msg.what) {
            case 0:
                com.lib.saitronlib.log.Logger.d("tag-lsj", msg.obj.toString());
                break;
            case 1:
                // These two values are what setGongWenLangDuSuDu uses to restart reading at a new
                // speed from the current point.
                mUtteranceId = msg.obj;
                mSpeechProgress = msg.arg1;
                break;
            case 4:
                stopBaiDuLangdu();
                break;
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

    /**
     * Sets the title and action-bar buttons from bundle_info and then loads the data. A daiban
     * document with approval_by 8 first shows a notice, and the load starts only from the notice's
     * button.
     */
    @Override
    public void initializeAfter() {
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        topTextView.setText(bundle.getString("gongwen_action_bar_title"));

        // Defaults to "gongwen". The other values tested in this class are "shixiang" and
        // "meeting". It must be set before initActionBarBtnShow, which reads it.
        mActionType = bundle.getString("action_type", "gongwen");
        initActionBarBtnShow(bundle);
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        if (TextUtils.equals(gongWenEntity.getDutiestype(), "daiban") && gongWenEntity.getApproval_by() == 8) {  //挂起
            showDialog(mContext, getString(R.string.gongwen_guaqi_notice), R.string.pickerview_submit, 0, v -> {
                checkPermissionAndLoadData(bundle);

            }, false);
            return;
        }
        checkPermissionAndLoadData(bundle);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE every time it runs. Only a grant shows the loading dialog
     * and starts the request; a refusal leaves the screen empty with a toast.
     */
    private void checkPermissionAndLoadData(Bundle bundle) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        progressDialog.show();
                        loadDataFromServer(bundle);
                    } else {
                        showStyleToast(getString(R.string.write_external_storage_notice));
                    }
                });
    }

    /**
     * Chooses the action-bar controls from the action type, dutiestype and flags. The checks run
     * in order and later ones overwrite earlier text. For example, a gongwen daiban document with
     * approval_by 1, is_feedback 1 and feedback counts 3 of 3 first gets the Paifa button, and
     * isDaiShangBao then relabels it text_shangbao.
     */
    private void initActionBarBtnShow(Bundle bundle) {
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        int urgent = gongWenEntity.getUrgent();
        // Only urgent == 1 pre-checks the box. Any other value, such as 2, leaves it unchecked.
        scbJiaji.setChecked(urgent == 1);

        ivActionbarRightMenu.setImageResource(R.drawable.icon_list_item_menu);
        gongWenEntity.getState();
        String dutiestype = gongWenEntity.getDutiestype();
        if (TextUtils.equals(mActionType, "gongwen") && TextUtils.equals("daiban", dutiestype)) {
            ivActionbarRightMenu.setVisibility(View.VISIBLE);
            llJiaji.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(dutiestype, "daiban") && gongWenEntity.getApproval_by() != 8) {
            tvActionbarPaifa.setVisibility(View.VISIBLE);
        }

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
        // For meeting documents the right-hand text follows is_feedback: 1 shows text_shangbao and
        // 2 shows text_xiugai for daiban and yiban. For shenqing only 1 applies, and it shows
        // text_tingzhi together with the right menu.
        if (TextUtils.equals(mActionType, "meeting")) {
            if (TextUtils.equals(dutiestype, "daiban")) {
                tvActionbarPaifa.setVisibility(View.VISIBLE);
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
            if (TextUtils.equals(dutiestype, "shenqing")) {
                if (gongWenEntity.getIs_feedback() == 1) {
                    tvActionbarRight.setVisibility(View.VISIBLE);
                    tvActionbarRight.setText(R.string.text_tingzhi);
                    ivActionbarRightMenu.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Creates modifyTimeFragment carrying the given meeting entity under the huiyiEntity key, but
     * only for a meeting document in shenqing state. For any other document it only validates the
     * bundle.
     */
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
                modifyTimeFragment = new HuiYiModifyTimeFragment();
                Bundle args = new Bundle();
                args.putParcelable("huiyiEntity", huiYiEntity);
                modifyTimeFragment.setArguments(args);
            }
        }
    }


    /**
     * True only for a gongwen daiban document with approval_by 1 and is_feedback 1 whose finished
     * feedback count equals its total. For example, 3 of 3 gives true, 2 of 3 gives false, and 0
     * of 0 also gives true. It assumes bundle_info is present.
     */
    private boolean isDaiShangBao() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.data_error));
            return false;
        }
        if (TextUtils.equals(mActionType, "gongwen")
                && TextUtils.equals("daiban", gongWenEntity.getDutiestype())
                && gongWenEntity.getApproval_by() == 1
                && gongWenEntity.getIs_feedback() == 1
                && gongWenEntity.getFeedback_count() == gongWenEntity.getFeedback_finishcount()) {
            return true;

        }
        return false;
    }

    /**
     * Returns false with a toast when the bundle or entity is missing, so callers fall through to
     * their other branches.
     */
    private boolean isBeiWangType() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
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

    /**
     * Builds the tabs in order: QianPiJian, the optional meeting page, ZhengWen, FuJian, the
     * optional PiShiBeiZhu, QianShou, QianPiBuZhou, ChaoSong, FenCheng and BeiWang. ZhengWen and
     * BeiWang can be inserted at index 0 instead. For a beiwang document with a remind value,
     * BeiWang ends up first, ahead of ZhengWen.
     */
    private void initViewPager(Bundle bundle, boolean onLineFileFlag, GongWenInfoEntity gongWenInfoEntity) {
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String dutiestype = gongWenEntity.getDutiestype();
        // Read before the pages are shown. Every page except ZhengWen and QianPiJian receives it
        // through updatePaddingTop.
        int tabHeight = llActionbarTab.getHeight();

        mFragmentList.add(gongWenDetailQianPiJianFragment);
        mFragmentTitles.add(getString(R.string.text_gongwen_detail_look_qianpijian));

        if (TextUtils.equals(mActionType, "meeting") && (gongWenEntity.getIs_feedback() == 1 || gongWenEntity.getIs_feedback() == 2)) {
            shangBaoFragment.updatePaddingTop(tabHeight);
            mFragmentList.add(shangBaoFragment);
            mFragmentTitles.add(getString(R.string.text_huiyi_canhui_shangbao));
        }
        if (TextUtils.equals(mActionType, "gongwen")) {
            // When dutiesContentDisplayOrder is true, ZhengWen is appended after QianPiJian and
            // any meeting page. When it is false, ZhengWen goes to index 0.
            if (CoreManager.requireConfig(this).dutiesContentDisplayOrder) {
                mFragmentList.add(gongWenDetailZhengWenFragment);
                mFragmentTitles.add(getString(R.string.text_gongwen_detail_look_zhengwen));
            } else {
                mFragmentList.add(0, gongWenDetailZhengWenFragment); //正文放第一个
                mFragmentTitles.add(0, getString(R.string.text_gongwen_detail_look_zhengwen));
            }
        }
        gongWenDetailFuJianFragment.updatePaddingTop(tabHeight);
        mFragmentList.add(gongWenDetailFuJianFragment);
        mFragmentTitles.add(getString(R.string.text_gongwen_detail_fujian));

        //批示备注
        if (new PropertiesConfig(mContext).getBoolean("pishibeizhu_enable") && TextUtils.equals(mActionType, "gongwen")) {
            // A daiban document always gets the PiShiBeiZhu tab when the pishibeizhu_enable
            // property is on.
            if (TextUtils.equals(dutiestype, "daiban")) {
                piShiBeiZhuFragment.updatePaddingTop(tabHeight);
                mFragmentList.add(piShiBeiZhuFragment);
                mFragmentTitles.add(getString(R.string.title_dialog_pishi_beizhu));
            }
            if (TextUtils.equals(dutiestype, "yiban") || TextUtils.equals(dutiestype, "focus") || TextUtils.equals(dutiestype, "beiwang")) {
                // For yiban, focus and beiwang documents the tab appears only when the response
                // reports comments, such as 2. With 0 it is left out.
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
        // A chaosong document never gets the ChaoSong or FenCheng tabs, whatever the response
        // counts say.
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
                    mFragmentList.add(0, beiWangFragment);
                    mFragmentTitles.add(0, getString(R.string.text_gongwen_detail_beiwang));
                } else {
                    mFragmentList.add(beiWangFragment);
                    mFragmentTitles.add(getString(R.string.text_gongwen_detail_beiwang));
                }
            }
        }
        mFragmentAdapter = new FragmentAdapter(fragmentManager, mFragmentList, mFragmentTitles);
        // Swiping between pages is turned off, so pages change through the tabs and
        // openVoiceBindAipPage.
        viewPagerGongwenDetailContent.setNoScroll(true);
        viewPagerGongwenDetailContent.setPageTransformer(false, new DepthPageTransformer());
        viewPagerGongwenDetailContent.setAdapter(mFragmentAdapter);
        viewPagerGongwenDetailContent.setCurrentItem(0);
        // A limit equal to the page count keeps the view of every page alive instead of recreating
        // it when the page goes off screen.
        viewPagerGongwenDetailContent.setOffscreenPageLimit(mFragmentList.size());
    }

    /**
     * Binds the tabs to the pager and installs a page listener. The listener adjusts the bottom
     * controls, the requested orientation and the WenZi entry's code as pages come into view.
     */
    private void initTabLayout() {
        gongwenDetailTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        gongwenDetailTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        gongwenDetailTabs.setupWithViewPager(viewPagerGongwenDetailContent);
        viewPagerGongwenDetailContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page changes and reports the leftmost
                // visible page. These adjustments therefore run many times and can reflect the
                // page being left. The ibMenuShow guards keep the slide animations from
                // restarting.
                Fragment fragment = mFragmentList.get(position);
                if (fragment instanceof GongWenDetailQianShouQingKuangFragment) {
                    hideIbMenu();
                    if (shouShiCaozuoShow) {
                        hideBottomQianpiMenu();
                    }
                    // Pages without the drawing views are held in portrait. ZhengWen and
                    // QianPiJian instead call initScreenOrientation once every file has opened.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (fragment instanceof GongWenDetailQianPiBuZhouFragment || fragment instanceof GongWenDetailFuJianFragment) {
                    hideIbMenu();
                    if (shouShiCaozuoShow) {
                        hideBottomQianpiMenu();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (fragment instanceof GongWenDetailZhengWenFragment) {
                    Bundle bundle = getIntent().getBundleExtra("bundle_info");
                    GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
                    //根据配置文件配置值初始化不同的按钮显示(全局配置)
                    if (CoreManager.requireConfig(mContext).langduEnable) {
                        if (gongWenEntity != null && mTexts.size() > 0 && TextUtils.equals("1", gongWenEntity.getCanListen())) {
                            ibGongwenDetailYuyinLangdu.setVisibility(View.VISIBLE);
                        }
                    }
                    if (gongWenDetailBottomButtonAdapter != null) {
                        // The text-annotation button from initBottomButtonMenu is at position 2,
                        // or 3 when GONGWEN_CHUPING_QIANPI adds the full-screen entry. On
                        // the body tab it is set to -1 (disabled); on the annotation tab, below,
                        // it is set to 0, the same codes initBottomButtonMenu gives it.
                        MenuEntity entity = (MenuEntity) gongWenDetailBottomButtonAdapter.getItem(SpUtil.getinstance(mContext).getBoolean("GONGWEN_CHUPING_QIANPI", false) ? 3 : 2);
                        if (entity != null) {
                            entity.setCode(-1);
                            gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                        }
                    }
                    //展用时隐藏手写签加按钮
                    if (hasPersonZhanYong) {
                        ibGongwenDetailShoushiShouxie.setVisibility(View.GONE);
                    }
                    // Slides the ShouShi row back in if an earlier page pushed it out. ibMenuShow
                    // keeps the animation from starting again while the row is already in place.
                    showShouShiButtonByAnim();
                    // Orientation is handed to initScreenOrientation only after mAipOpen has
                    // reached downloadOver. Before that, the last requested orientation stays in
                    // force.
                    if (isLoadOver()) {
                        initScreenOrientation();
                    }
                }
                if (fragment instanceof GongWenDetailQianPiJianFragment) {
                    // The read-aloud button is hidden while QianPiJian shows. The ZhengWen branch
                    // above shows it again under its own conditions.
                    ibGongwenDetailYuyinLangdu.setVisibility(View.GONE);
                    if (gongWenDetailBottomButtonAdapter != null) {
                        MenuEntity entity = (MenuEntity) gongWenDetailBottomButtonAdapter.getItem(SpUtil.getinstance(mContext).getBoolean("GONGWEN_CHUPING_QIANPI", false) ? 3 : 2);
                        if (entity != null) {
                            entity.setCode(0);
                            gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                        }
                    }
                    //展用时隐藏手写签加按钮
                    if (hasPersonZhanYong) {
                        ibGongwenDetailShoushiShouxie.setVisibility(View.GONE);
                    }
                    showShouShiButtonByAnim();
                    if (isLoadOver()) {
                        initScreenOrientation();
                    }
                }
                if (fragment instanceof GongWenDetailBeiWangFragment) {
                    hideIbMenu();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (fragment instanceof GongWenDetailPiShiBeiZhuFragment) {
                    hideIbMenu();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Records the page and lets only the selected file page show its drawing view.
                // Returning to ZhengWen while speech is still running reopens the read-aloud menu,
                // and selecting any other page closes it.
                currentTabIndex = position;
                Fragment fragment = mFragmentList.get(position);
                if (fragment instanceof GongWenDetailZhengWenFragment) {
                    gongWenDetailZhengWenFragment.showDjContentView();
                    gongWenDetailQianPiJianFragment.hideDjContentView();
                    if (!yuYinLangDuShow) {
                        if (baiDuSpeechManager != null && baiDuSpeechManager.isSpeaking) {
                            showYuyinLangDu();
                        }
                    }
                    llJiajiContent.setVisibility(View.VISIBLE);
                } else if (fragment instanceof GongWenDetailQianPiJianFragment) {
                    gongWenDetailZhengWenFragment.hideDjContentView();
                    gongWenDetailQianPiJianFragment.showDjContentView();
                    if (yuYinLangDuShow) {
                        hideYuyinLangDu();
                    }
                    llJiajiContent.setVisibility(View.VISIBLE);
                } else {
                    gongWenDetailZhengWenFragment.hideDjContentView();
                    gongWenDetailQianPiJianFragment.hideDjContentView();
                    if (yuYinLangDuShow) {
                        hideYuyinLangDu();
                    }
                    llJiajiContent.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // TabLayoutHelper with auto-adjust switches the tab mode to fit the number of tabs.
        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(gongwenDetailTabs, viewPagerGongwenDetailContent);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);
        // Selecting a tab hides the tip view that initCustomTab may have made visible on it.
        gongwenDetailTabs.addOnTabSelectedListener(new BaseTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    View tipsView = customView.findViewById(R.id.view_tips);
                    if (tipsView != null) {
                        tipsView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }


    /**
     * 初步判断按钮是否显示
     */
    private void initIbQianpiButtonShow() {
        // Can only show the ShouXie button, never hide it. It shows the button for a daiban
        // document whose approval_by is not 8 and that no other person holds. loadDataFromServer
        // calls it after hasPersonZhanYong has been settled.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        if (bundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }

        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        if (TextUtils.equals(gongWenEntity.getDutiestype(), "daiban")) {
            if (gongWenEntity.getApproval_by() != 8 && !hasPersonZhanYong) {
                ibGongwenDetailShoushiShouxie.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends one reminder request for the document's duties id and reports success or the error's
     * display message. Nothing else on screen changes.
     */
    private void waifaGongWenCuiBanOperate() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String userId = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .cuibanWeiQianShou(userId, gongWenEntity.getDuties_id())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance()
                        .applySchedulers())
                .subscribe(commonEntity -> {
                            showToast(mContext.getString(R.string.text_gongwen_detail_qianshou_cuiban_success));
                        }
                        , e -> {
                            if (e instanceof ApiException) {
                                ApiException e1 = (ApiException) e;
                                showToast(e1.getDisplayMessage());
                            } else {
                                showToast(new Exception(e).toString());
                            }
                        });
    }

    /**
     * Slides the ShouShi row right by twice its width over 400 ms; a 120 px row ends at
     * translationX 240. The ibMenuShow guard means repeated calls from onPageScrolled start at
     * most one slide per hide.
     */
    private void hideIbMenu() {
        if (ibMenuShow) {
            ibMenuShow = !ibMenuShow;
            Float width = Float.valueOf(llGongwenDetailShoushiCaozuo.getWidth());
            ObjectAnimator translationX = ObjectAnimator.ofFloat(llGongwenDetailShoushiCaozuo, "translationX", 0f, width * 2);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animSet.setTarget(llGongwenDetailShoushiCaozuo);
            animSet.play(translationX);
            animSet.setDuration(400);
            animSet.start();
        }
    }

    private void showShouShiButtonByAnim() {
        // Reverses hideIbMenu, from twice the current width back to 0. No interpolator is set
        // here, unlike the hide animation.
        if (!ibMenuShow) {
            ibMenuShow = !ibMenuShow;
            Float width = Float.valueOf(llGongwenDetailShoushiCaozuo.getWidth());
            ObjectAnimator translationX = ObjectAnimator.ofFloat(llGongwenDetailShoushiCaozuo, "translationX", width * 2, 0f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(translationX);
            animSet.setDuration(400);
            animSet.start();
        }
    }

    /**
     * 初始化底部按钮菜单
     */
    private void initBottomButtonMenu(boolean enabled) {
        // Builds the grid in a fixed order: SuoFang, optional ChuPing, ShouXie, WenZi, CaChu and
        // BiJi. Code 0 means usable and -1 disabled. ShouXie, ChuPing and CaChu are disabled when
        // enabled is false or the stored CALTEMEX_SIGNSET fails the check. BiJi depends only on
        // that check, and WenZi is usable only on the QianPiJian page.
        List<MenuEntity> buttonEntities = new ArrayList<>();
        MenuEntity entityHand = new MenuEntity("", R.drawable.selector_gongwen_detail_suofang);
        entityHand.setCode(1);
        entityHand.setName(getString(R.string.menu_huadong_suofang));
        buttonEntities.add(entityHand);
        // The selection starts on SuoFang, the only entry created with code 1.
        mBottomMenuSelectedEntity = entityHand;

        String caltemexSignset = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");

        MenuEntity chupingqianpi = new MenuEntity("", R.drawable.selector_gongwen_detail_shouxie_expand);
        MenuEntity shouxie = new MenuEntity("", R.drawable.selector_gongwen_detail_shouxie);
        if (CaltemexUtils.isSignsetNotpass(caltemexSignset) || !enabled) {
            shouxie.setCode(-1);
            chupingqianpi.setCode(-1);
        } else {
            shouxie.setCode(0);
            chupingqianpi.setCode(0);
        }
        boolean cpqp = SpUtil.getinstance(mContext).getBoolean("GONGWEN_CHUPING_QIANPI", false);
        if (cpqp) {
            // Six columns leave room for the extra ChuPing entry, which makes six entries in
            // total.
            gvGongwenDetailBottomButton.setNumColumns(6);
            chupingqianpi.setName(getString(R.string.menu_chuping_qianpi));
            buttonEntities.add(chupingqianpi);
        }
        shouxie.setName(getString(R.string.menu_shouxie));
        buttonEntities.add(shouxie);

        MenuEntity wenzi_qianpi = new MenuEntity("", R.drawable.selector_gongwen_detail_wenzi_qianpi);
        // Reads the current page, so the tabs must already exist. The response handler calls
        // initViewPager before the download that eventually builds this grid.
        Fragment fragment = mFragmentList.get(currentTabIndex);
        if (fragment instanceof GongWenDetailQianPiJianFragment) {
            wenzi_qianpi.setCode(0);
        } else {
            wenzi_qianpi.setCode(-1);
        }
        wenzi_qianpi.setName(getString(R.string.menu_wenzi_qianpi));
        buttonEntities.add(wenzi_qianpi);

        MenuEntity entity2 = new MenuEntity("", R.drawable.selector_gongwen_detail_cachu);
        if (CaltemexUtils.isSignsetNotpass(caltemexSignset) || !enabled) {
            entity2.setCode(-1);
        } else {
            entity2.setCode(0);
        }
        entity2.setName(getString(R.string.menu_cachu));
        buttonEntities.add(entity2);

        MenuEntity entity3 = new MenuEntity("", R.drawable.selector_gongwen_detail_biji_shezhi);
        if (CaltemexUtils.isSignsetNotpass(caltemexSignset)) {
            entity3.setCode(-1);
        } else {
            entity3.setCode(0);
        }
        entity3.setName(getString(R.string.menu_biji));
        buttonEntities.add(entity3);

        gongWenDetailBottomButtonAdapter = new GongWenDetailBottomButtonAppDataAdapter(mContext, buttonEntities);
        gvGongwenDetailBottomButton.setAdapter(gongWenDetailBottomButtonAdapter);
        gvGongwenDetailBottomButton.setOnItemClickListener(this);
    }


    /**
     * 方法描述：从服务器加载公文详情数据
     */
    private void loadDataFromServer(Bundle bundle) {
        // Requests the details using the entity's ids. isYiBan is "0" for daiban and "1" for every
        // other dutiestype, null included. On success the steps run in a fixed order, and a
        // failure dismisses the loading dialog.
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String userId = SpUtil.getinstance(mContext).getUserId();
        String isYiBan;
        if (TextUtils.equals("daiban", gongWenEntity.getDutiestype())) {
            isYiBan = "0";
        } else {
            isYiBan = "1";
        }
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .loadGongWenDetail(userId, gongWenEntity.getFlow_id()
                        , gongWenEntity.getDuties_id()
                        , gongWenEntity.getForm_item_id()
                        , gongWenEntity.getForm_id()
                        , gongWenEntity.getId()
                        , isYiBan
                        , gongWenEntity.getStep_id()
                        , gongWenEntity.getCid())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance()
                        .applySchedulers())
                .subscribe(result -> {
                            // mIswaifa is true when the response's isshouwen is "1". For a gongwen
                            // yiban document with approval_by 1, this relabels the Paifa button as
                            // cuiban, and onClick then sends a reminder.
                            mIswaifa = TextUtils.equals(result.getIsshouwen(), "1");
                            if (mIswaifa && TextUtils
                                    .equals(mActionType, "gongwen")
                                    && gongWenEntity.getApproval_by() == 1 &&
                                    TextUtils.equals(gongWenEntity.getDutiestype(), "yiban")) {
                                tvActionbarPaifa.setText(R.string.cuiban);
                                tvActionbarPaifa.setVisibility(View.VISIBLE);
                            }
                            // isAllPass "1" lets dismissLoadingDialog start the countdown for a
                            // daiban document that this user holds.
                            isHuiqian = TextUtils.equals("1", result.getIsAllPass());
                            ArrayList<CommonFujianEntity> fujianEntities = result.getFujianList();
                            /*初始化VIEWPAGER相关内容*/
                            initViewPager(bundle, fujianEntities != null && fujianEntities.size() > 0, result);
                            /*根据控件获取页面TAB，方便修改TAB样式*/
                            initTabLayout();
                            // The FuJian tab shows its tip only when the response lists
                            // attachments. PiShiBeiZhu never shows one here, and when PiShiBeiZhu
                            // is not a tab, indexOf returns -1 and nothing changes.
                            initCustomTab(mFragmentList.indexOf(gongWenDetailFuJianFragment)
                                    , fujianEntities != null && fujianEntities.size() > 0
                                    , getString(R.string.text_gongwen_detail_fujian));
                            initCustomTab(mFragmentList.indexOf(piShiBeiZhuFragment)
                                    , false
                                    , getString(R.string.title_dialog_pishi_beizhu));
                            // Read-aloud text is prepared before the MD5 check, so it exists even
                            // when that check stops the load.
                            String docText = result.getDocText();
                            if (CoreManager.requireConfig(mContext).langduEnable) {
                                initSpeechDoc(docText);
                            }
                            /*校验文件MD5值，MD5同则免除下载,否则开启校验流程*/
                            if (checkFileMd5(result)) {
                                return;
                            }
                            initFujian(result);

                            if (CoreManager.requireConfig(mContext).yuyinqianpiEnable) {
                                rlGongwenDetailYuyin.setVisibility(View.VISIBLE);
                                initAudio(result);
                            }
                            // Replaces nothing when the response has no lines, so the adapter
                            // stays empty and fastPaifa reports that no dispatch flow exists.
                            if (result.getLines() != null) {
                                ArrayList data = new ArrayList<>(result.getLines());
                                paifaLiuChengLineListAdapter.setItems(data);
                            }
                            mCurrentDoPerson = result.getCando();
                            // Another person holds the document. A two-button dialog offers
                            // text_tuichu, which leaves through windowBack, or text_jixu, which
                            // only closes the dialog. The right menu, the Paifa button and the
                            // voice area are hidden.
                            if (!(TextUtils.isEmpty(mCurrentDoPerson) || TextUtils.equals("1", mCurrentDoPerson))) {
                                hasPersonZhanYong = true;
                                String actionGongwenCb = getString(R.string.action_gongwen);
                                if (TextUtils.equals(mActionType, "shixiang")) {
                                    actionGongwenCb = getString(R.string.action_shixiangshenpi);
                                }
                                showCancelAndOkDialog(mContext
                                        , getString(R.string.text_tuichu)
                                        , getString(R.string.text_gongwen_zhanyong, actionGongwenCb, mCurrentDoPerson)
                                        , 0
                                        , getString(R.string.text_jixu)
                                        , v -> {
                                            windowBack();
                                        }
                                        , v -> {
                                            //什么都不干
                                        });
                                ivActionbarRightMenu.setVisibility(View.GONE);
                                tvActionbarPaifa.setVisibility(View.GONE);
                                rlGongwenDetailYuyin.setVisibility(View.INVISIBLE);
                            }
                            initIbQianpiButtonShow();
                            // Must be set before handleAipDownLoad, because openQianPiJian reads
                            // it through splitedEditableFormField when the files open.
                            mEditableFormField = result.getActionRun();
                            handleAipDownLoad(result);
                        }
                        , e -> {
                            progressDialog.dismiss();
                            if (e instanceof ApiException) {
                                ApiException e1 = (ApiException) e;
                                showToast(e1.getDisplayMessage());
                                // For error code 305 the screen posts events 134 and 119 and then
                                // closes itself.
                                if (e1.getCode() == 305) {
                                    BusProvider.getInstance().post(new EventConstant(134));
                                    BusProvider.getInstance().post(new EventConstant(119));
                                    finish();
                                }
                            } else {
                                showToast(e.toString());
                            }
                        });

    }

    /**
     * Replaces the tab's view with layout_tab_custom, which carries the title and a tip view. An
     * index outside the tab list, such as -1 from indexOf, gives a null tab and leaves everything
     * unchanged.
     */
    private void initCustomTab(int position, boolean tipsVisible, String title) {
        TabLayout.Tab tabAt = gongwenDetailTabs.getTabAt(position);
        if (tabAt != null) {
            LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            View customView = inflater.inflate(R.layout.layout_tab_custom, tabAt.view, false);
            View tipsView = customView.findViewById(R.id.view_tips);
            TextView tv = customView.findViewById(R.id.tv_tab_content);
            tv.setText(title);
            tipsView.setVisibility(tipsVisible ? View.VISIBLE : View.INVISIBLE);
            tabAt.setCustomView(customView);
        }
    }

    private void handleAipDownLoad(GongWenInfoEntity result) {
        // shixiang and meeting documents always download the f_biaodan file and wait for that one
        // file only. Other types reuse both local files when both exist. Otherwise both are
        // downloaded, even if one of them is already there.
        if (TextUtils.equals(mActionType, "shixiang") || TextUtils.equals(mActionType, "meeting")) {
            File file = FileUtil.handleAipFilePath(result.getJianbiaoti());
            downloadOver = 1;
            downloadfile(result, file, "f_biaodan");
        } else {
            File file = FileUtil.handleAipFilePath(result.getJianbiaoti());
            File file1 = FileUtil.handleAipFilePath(result.getWenjianbiaoti());
            if (file.exists() && file1.exists()) {
                openAip(result);
            } else {
                downloadfile(result, file, "f_biaodan");
                downloadfile(result, file1, "f_content");
            }
        }
    }

    /**
     * 初始化公文的正文(即朗读内容)
     *
     * @param fawenicontent
     */
    private void initSpeechDoc(String fawenicontent) {
        // Builds mTexts only when canListen is "1" and the text is not empty. Any exception,
        // including a missing bundle, is printed and leaves mTexts as far as it got.
        try {
            Bundle bundle = getIntent().getBundleExtra("bundle_info");
            GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
            if (gongWenEntity == null) {
                showStyleToast(getString(R.string.str_data_error));
                return;
            }

            if (TextUtils.isEmpty(fawenicontent)) return;
            if (TextUtils.equals("1", gongWenEntity.getCanListen())) {// 1 可以朗读
                initBaiDuSpeech();
                ibGongwenDetailYuyinLangdu.setVisibility(View.VISIBLE);

                byte[] b = fawenicontent.getBytes();
                // Measured in bytes of the platform default charset. For example, 400 three-byte
                // characters make 1200 bytes and are cut with StringFenGeUtils.cutString using
                // 1000, while 800 bytes stay as one pair with id a0.
                if (b.length > 1024) {// 超过1024字节时分段
                    List<String> strings = StringFenGeUtils.cutString(fawenicontent, 1000);
                    for (int i = 0; i < strings.size(); i++) {
                        String s = strings.get(i);
                        // Ids run a0, a1, a2 and so on in reading order. They are the values that
                        // speech message 1 reports back as mUtteranceId.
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
        // Copies the list before handing it to the FuJian fragment. A null list leaves that
        // fragment unfilled.
        ArrayList fujianList = infoEntity.getFujianList();
        if (fujianList != null) {
            ArrayList params = new ArrayList<>(fujianList);
            gongWenDetailFuJianFragment.fillFuJianData(params);
        }
    }

    /**
     * 下载文件
     *
     * @param infoEntity
     * @param file
     * @param type
     */
    private void downloadfile(GongWenInfoEntity infoEntity, File file, String type) {
        // Downloads one file of the given type into file, passing the duties id and an empty isold
        // value. Progress from concurrent downloads is summed into one percentage. Success raises
        // mDownload, and failures close the loading dialog with the message.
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
                // 1000, and 250 bytes written shows 25. Added on the UI thread, like the written
                // bytes below.
                runOnUiThread(() -> mTotalAipSize = mTotalAipSize + length);
            }

            @Override
            public synchronized void onByteWriten(long writeByte) {
                runOnUiThread(() -> {
                    mDownloadLength = mDownloadLength + writeByte;
                    // If no start length has been added yet, mTotalAipSize is 0. The float
                    // division then gives infinity (cast to Integer.MAX_VALUE) or NaN (cast to 0).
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
            // The count check means both files are opened by whichever download finishes last.
            // With two downloads, the first success only raises mDownload to 1.
            mDownload++;
            if (mDownload == downloadOver) { //公文正文和签批笺都下载成功再打开
                openAip(infoEntity);
            }
        }, throwable -> {
            progressDialog.dismiss();
            if (throwable instanceof ApiException) {
                showStyleToast(((ApiException) throwable).getDisplayMessage());
            } else {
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
        // A CALTEMEX_SIGNSET value longer than one character routes through the online licence
        // check, and the files open after its success or failure callback. Otherwise the files
        // open at once and the grid is built enabled. Either way QianPiJian opens first, and
        // ZhengWen opens only for gongwen documents.
        String aString = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");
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

    /**
     * Wraps the caller's callback so the grid is built before the caller's own code runs. Success
     * builds it enabled, and failure shows the reason in a dialog and builds it disabled. skipAuth
     * only builds the grid, using its flag as the enabled value.
     */
    private void getLicOnLine(CaltemexUtils.AuthSuccessCallBack callBack) {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        CaltemexUtils.licOnline(this, new CaltemexUtils.AuthSuccessCallBack() {
            @Override
            public void authSuccess() {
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

    /**
     * Offers voice annotation when approval_by is not 8, leaderid is empty, cid is 0 and
     * isDaiShangBao is false. The unread badge counts voice records that others made and this user
     * has not read. The fragment then receives the entity and the voice list as its arguments.
     */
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
        if (gongWenEntity.getApproval_by() != 8 && TextUtils.isEmpty(gongWenEntity.getLeaderid()) && gongWenEntity.getCid() == 0 && !isDaiShangBao()) {// 判断能否进行语音签批
            mHasVoice = true;
            rlGongwenDetailYuyin.setVisibility(View.VISIBLE);
        }
        ArrayList baseEntities = new ArrayList<>(infoEntity.getVoiceList());
        int unReadVoiceCount = getUnReadVoiceCount(baseEntities);
        if (unReadVoiceCount > 0) {
            tvGongwenDetailVoiceUnreadCount.setVisibility(View.VISIBLE);
            tvGongwenDetailVoiceUnreadCount.setText(String.valueOf(unReadVoiceCount));
        }
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("gongwenentity", gongWenEntity);

        bundle1.putParcelableArrayList("voicelist", baseEntities);
        yuYinQianPiFragment.setArguments(bundle1);
    }

    /**
     * One dialog serves both directions. approval_by 8 asks to cancel the hang-up and any other
     * value asks to hang up; gongwenOperateGuaqi picks type "2" or "0" from the same value.
     */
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
        String confirmContent = approvalBy == 8 ? getString(R.string.gongwen_detail_operate_cancel_hangup_confirm_info) : getString(R.string.gongwen_detail_operate_hangup_confirm_info);
        View.OnClickListener onClickListener = v -> gongwenOperateGuaqi();
        showCancelAndOkDialog(this, confirmContent, 600, onClickListener);
    }

    /**
     * Landscape hides the tab strip and the ShouShi row and closes any open sheet or menu.
     * Portrait shows the strip and row again, but menus closed in landscape are not reopened.
     */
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
                if (yuYinLangDuShow) {
                    // Toggling while the menu is open closes it, and it also pauses speech if
                    // speech is running.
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
                llActionbarTab.setVisibility(View.VISIBLE);
                llGongwenDetailShoushiCaozuo.setVisibility(View.VISIBLE);
                gongwenDetailTabs.setTabGravity(TabLayout.GRAVITY_FILL);
                break;
        }
    }

    /**
     * Confirms before gongwenJieshuShangbao ends the report.
     */
    private void showJieshuOperateConfirmDialog() {
        View.OnClickListener onClickListener = v -> gongwenJieshuShangbao();
        showCancelAndOkDialog(this, getString(R.string.text_gongwen_jieshu_shangbao), 600, onClickListener);
    }

    private void showBoHuiOperateConfirmDialog() {
        // Refuses rejection with a toast when is_dispense_nei is 1 or approval_by is 5. With
        // approval_by 8 only a notice appears. Any other state gets a confirm dialog that leads to
        // gongwen_operate_bohui.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = null;
        gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return;
        }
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
        // Offers three choices: keep working, save both files and leave, or leave without saving.
        // The save choice is hidden when another person holds the document.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_dialog_gongwen_detail_quit_notice, null);
        final Dialog dialog = new CommonCustomDialog(mContext, view, R.style.dialog_set_biji_style);
        TextView tvConsumeQp = view.findViewById(R.id.tv_gongwen_consume_qianpi);
        TextView tvSaveQuit = view.findViewById(R.id.tv_gongwen_save_and_quit);
        TextView tvUnSaveQuit = view.findViewById(R.id.tv_gongwen_quit_and_nosave);
        if (mCurrentDoPerson != null && !TextUtils.equals("1", mCurrentDoPerson) && !TextUtils.isEmpty(mCurrentDoPerson)) {
            tvSaveQuit.setVisibility(View.GONE);
        }
        tvConsumeQp.setOnClickListener(v -> dialog.dismiss());
        tvSaveQuit.setOnClickListener(v -> {
            dialog.dismiss();
            ProgressDialog progressDialog = showSquareDialog(mContext, "正在保存...");
            // Saving runs on a worker thread. Closing the progress dialog and leaving happen back
            // on the UI thread once saveAipFile returns, even when it failed.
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
        // Both sides are a fifth of the screen width, so a 1080-pixel-wide screen gives a 216 by
        // 216 window.
        wlp.width = outMetrics.widthPixels / 5;
        wlp.height = outMetrics.widthPixels / 5;
        dialog.onWindowAttributesChanged(wlp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Public entry point that opens the normal operate sheet.
     */
    public void showNormalOperatePopUpMenu() {
        showActionSheetDialogbak();
    }


    private void showJieshuActionSheetDialog() {
        // Entries come from a typed array of view ids. The click compares the tapped entry's id,
        // so the array order decides which position reaches showJieshuOperateConfirmDialog.
        TypedArray array = getResources().obtainTypedArray(R.array.gongwen_menu_shangbao_jieshu);
        final int[] icons = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            icons[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is recycled only after every id has been copied into icons, since it
        // cannot be read after recycle.
        array.recycle();
        String[] menuItems = getResources().getStringArray(R.array.gongwen_shangbao_jieshu);
        mMenuSheetDialog = SheetDialog.showSheet(mContext,
                R.layout.layout_gongwen_detail_menu,
                icons, menuItems, which -> {
                    if (icons[which] == R.id.tv_gongwen_shangbao_jieshu) {
                        showJieshuOperateConfirmDialog();
                    }
                }, null);
    }

    private boolean checkFileMd5(GongWenInfoEntity infoEntity) {
        // Returns true to stop the caller when a needed MD5 string is null. The word MD5 is
        // checked only for gongwen, and the jian MD5 for every type. In that case the screen
        // leaves through windowBack 800 ms later.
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
        // Stops the meeting report using the duties id that the ShangBao fragment holds. An empty
        // id stops with a toast before any request is sent.
        showCancelAndOkDialog(mContext,
                "确定关闭当前会议的报送吗？", 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = SpUtil.getinstance(mContext).getUserId();
                        String dutiesId = shangBaoFragment.getDutiesId();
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
        // Uses the entity's remind value as the duties id. On success the screen leaves first and
        // then posts event 119.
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
                String duties_id = gongWenEntity.getRemind();
                RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).beiWangBanJie(userId, duties_id)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(stringBaseEntity -> {
                            showToast(getString(R.string.text_banjie_success));
                            windowBack();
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

    private void showXiuGaiCanHuiShangBaoTimeSheetDialog() {
        // Icons come from canhui_menu_edit_time, while the labels come from gongwen_edit_beiwang,
        // the same string array that the memo sheet uses.
        TypedArray resources = getResources().obtainTypedArray(R.array.canhui_menu_edit_time);
        final int[] icons = new int[resources.length()];
        for (int i = 0; i < resources.length(); i++) {
            icons[i] = resources.getResourceId(i, 0);
        }
        resources.recycle();
        String[] menuitems = this.getResources().getStringArray(R.array.gongwen_edit_beiwang);
        mMenuSheetDialog = SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_menu,
                icons, menuitems, position -> {
                    if (icons[position] == R.id.tv_huiyi_detail_edit_time) {
                        showModifyShangBaoTimeDialogFragment();
                    }
                }, null);
    }

    private void showEditBeiWangSheetDialog() {
        // Only the entry whose id is tv_gongwen_detail_edit_beiwang does anything; it opens the
        // memo editor.
        TypedArray resources = getResources().obtainTypedArray(R.array.gongwen_menu_edit_beiwang);
        final int[] icons = new int[resources.length()];
        for (int i = 0; i < resources.length(); i++) {
            icons[i] = resources.getResourceId(i, 0);
        }
        resources.recycle();
        String[] menuitems = this.getResources().getStringArray(R.array.gongwen_edit_beiwang);
        mMenuSheetDialog = SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_menu,
                icons, menuitems, position -> {
                    if (icons[position] == R.id.tv_gongwen_detail_edit_beiwang) {
                        showEditBeiWangDialogFragment();
                    }
                }, null);
    }

    private void showModifyShangBaoTimeDialogFragment() {
        // Builds a transaction that removes any earlier modifytime dialog. If modifyTimeFragment
        // was never created, the transaction is never shown and nothing appears.
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("modifytime");
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }
        mFragTransaction.addToBackStack(null);
        if (modifyTimeFragment != null) {
            modifyTimeFragment.show(mFragTransaction, "modifytime");
        }
    }

    private void showEditBeiWangDialogFragment() {
        // Puts beiwangEntity into the Intent's own bundle_info bundle and gives that same bundle
        // to the new fragment, so the key stays in the Intent's bundle afterwards.
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("editbeiwang");
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }
        mFragTransaction.addToBackStack(null);
        BeiWangEntity entity = beiWangFragment.getEntityInfo();
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        if (entity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return;
        }
        bundleExtra.putParcelable("beiwangEntity", entity);
        editBeiWangFragment = new GongWenEditBeiWangFragment();
        editBeiWangFragment.setArguments(bundleExtra);
        editBeiWangFragment.show(mFragTransaction, "editbeiwang");
    }

    private void showActionSheetDialogbak() {
        // GongWenOperateAction.initOperateMenu fills the entries for this document, and each
        // entry's icon field holds a view id that selects the action. The hang-up and
        // cancel-hang-up entries open the same dialog.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            return;
        }
        GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        ArrayList<MenuEntity> alist = new ArrayList<>();
        GongWenOperateAction.initOperateMenu(mContext, gongWenEntity, alist, mActionType);
        mMenuSheetDialog = SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_menu, alist, position -> {
            int icons = alist.get(position).getIcon();
            if (icons == R.id.tv_gongwen_detail_bohui) {//驳回
                showBoHuiOperateConfirmDialog();
            } else if (icons == R.id.tv_gongwen_detail_guaqi) {//挂起
                showHangupOperateConfirmDialog();
            } else if (icons == R.id.tv_gongwen_detail_quxiao_guaqi) {//取消挂起
                showHangupOperateConfirmDialog();
            } else if (icons == R.id.tv_gongwen_detail_pishibeizhu) {//批示备注
                showAddPishiBeizhuFragment(bundleExtra);
            } else if (icons == R.id.tv_gongwen_detail_uploadfujian) {
                gongWenDetailFuJianFragment.showSheetDialog();
            }
        }, null);
    }

    //显示发文流程
    private void showFawenLiuchengSheetDialog(String dutiesId, String aipName) {
        // Fetches the user's flows and lists them in a sheet. Picking one opens
        // GongWenCombileFankuiAipActivity with the aip name, duties id and chosen flow. An empty
        // list only shows a toast.
        String userId = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).nigaoLiucheng(userId)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new io.reactivex.functions.Consumer<List<NiGaoLiuChengEntity>>() {
                               @Override
                               public void accept(List<NiGaoLiuChengEntity> list) throws Exception {
                                   int[] viewIds = {R.id.tv_sheet_menu_name};
                                   MenuListAppDataAdapter paifaLiuChengLineListAdapter = new MenuListAppDataAdapter(GongWenDetailActivity.this, R.layout.list_item_sheet_menu, viewIds);
                                   ArrayList<BaseEntity> entitys = new ArrayList<>(list);
                                   paifaLiuChengLineListAdapter.setItems(entitys);
                                   SheetDialog.MenuItemClickListener listener = (parent, view, position, itemId) -> {
                                       NiGaoLiuChengEntity entity = (NiGaoLiuChengEntity) parent.getAdapter().getItem(position);
                                       Intent intent = new Intent();
                                       intent.setClass(mContext, GongWenCombileFankuiAipActivity.class);
                                       Bundle bundle = new Bundle();
                                       bundle.putString("aipName", aipName);
                                       bundle.putString("dutiesId", dutiesId);
                                       bundle.putParcelable("liuchengEntity", entity);
                                       intent.putExtra("bundle_info", bundle);
                                       startActivity(intent);
                                       overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);
                                   };
                                   if (paifaLiuChengLineListAdapter.getCount() > 0) {
                                       mMenuPaifaSheetDialog = SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_paifa_menu, paifaLiuChengLineListAdapter, listener, null);
                                   } else {
                                       showStyleToast("没有派发流程");
                                   }
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   if (e instanceof ApiException) {
                                       showToast(((ApiException) e).getDisplayMessage());
                                   } else {
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    private void showSheetDialog() {
        // Copies the urgent checkbox into the entity and then offers the dispatch lines through
        // fastPaifa. In the sheet, menu_gongwen_zhengchang_paifa sets urgent to 1,
        // menu_gongwen_tejie_paifa sets it to 2, and other item ids keep the checkbox value. An
        // unchecked box with tejie therefore sends 2.
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return;
        }
        gongWenEntity.setUrgent(scbJiaji.isChecked() ? 1 : 0);

        // A one-element array lets the lambda change the value, because lambdas can only capture
        // effectively final locals.
        int[] urgent = new int[]{gongWenEntity.getUrgent()};
        fastPaifa((parent, view, position, itemId) -> {
            // A document with approval_by 8 only gets a notice from the sheet, and no dispatch
            // starts.
            if (gongWenEntity.getApproval_by() == 8) {//当前为挂起状态
                showDialog(mContext, getString(R.string.gongwen_guaqi_notice), R.string.pickerview_submit, 0, v -> {
                }, false);
            } else {
                PaiFaLiuChengLinesEntity entity = (PaiFaLiuChengLinesEntity) parent.getAdapter().getItem(position);
                waitProgressDialog = showSquareDialog(mContext, "请稍后...");
                if (itemId == R.id.menu_gongwen_zhengchang_paifa) {
                    urgent[0] = 1;
                } else if (itemId == R.id.menu_gongwen_tejie_paifa) {
                    urgent[0] = 2;
                }
                paifaByLiuCheng(entity, urgent[0]);
            }
        }, gongWenEntity.getUrgent());
    }

    private void fastPaifa(SheetDialog.MenuItemClickListener listener, final int urgent) {
        // SINGLE_LINE_FAST_PAIFA defaults to true. With it on, two or more lines open the sheet,
        // and exactly one line is dispatched at once with the urgent value passed in, skipping the
        // item-id choice. With it off, any non-empty list opens the sheet. No lines gives a toast
        // in both cases.
        if (SpUtil.getinstance(mContext).getBoolean("SINGLE_LINE_FAST_PAIFA", Boolean.TRUE)) {
            if (paifaLiuChengLineListAdapter.getCount() > 1) {
                mMenuPaifaSheetDialog = SheetDialog.showSheetCustom(mContext, R.layout.layout_gongwen_detail_paifa_menu, paifaLiuChengLineListAdapter, listener, null);
            } else if (paifaLiuChengLineListAdapter.getCount() == 1) {
                PaiFaLiuChengLinesEntity gongWenEntity = (PaiFaLiuChengLinesEntity) paifaLiuChengLineListAdapter.getItem(0);
                waitProgressDialog = showSquareDialog(mContext, "请稍后...");
                paifaByLiuCheng(gongWenEntity, urgent);
            } else {
                showStyleToast("没有派发流程");
            }
        } else {
            if (paifaLiuChengLineListAdapter.getCount() > 0) {
                mMenuPaifaSheetDialog = SheetDialog.showSheetCustom(mContext, R.layout.layout_gongwen_detail_paifa_menu, paifaLiuChengLineListAdapter, listener, null);
            } else {
                showStyleToast("没有派发流程");
            }
        }
    }

    public void paifaByLiuCheng(PaiFaLiuChengLinesEntity entity, int urgent) {
        // Without a network connection it only shows a toast. Otherwise it asks for the next node
        // of the chosen line, writes the line's flow id and the urgent value into the Intent's
        // entity, and passes the response to action.initNextNodeProperty.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            showStyleToast(getString(R.string.network_disable));
            return;
        }
        String userId = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).getNextNodeByLine(entity.getId(), userId, entity.getFlowid())
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new io.reactivex.functions.Consumer<JsonObject>() {
                               @Override
                               public void accept(JsonObject object) throws Exception {
                                   try {
                                       Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
                                       if (bundleExtra != null) {
                                           GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");
                                           if (gongWenEntity != null) {
                                               gongWenEntity.setFlow_id(entity.getFlowid());
                                               gongWenEntity.setUrgent(urgent);
                                               action.initNextNodeProperty(object, gongWenEntity);
                                           }
                                       }
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   // Only the error path dismisses the wait dialog here. After
                                   // success, the branches of reactToGongWenStore or
                                   // operatePaiFaInBackGround dismiss it.
                                   waitProgressDialog.dismiss();
                                   if (e instanceof ApiException) {
                                       showToast(((ApiException) e).getDisplayMessage());
                                   } else {
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    private void saveAipFile() {
        // Saves ZhengWen (gongwen only) and QianPiJian in place. Any exception is printed, and the
        // caller still leaves afterwards.
        try {
            if (TextUtils.equals(mActionType, "gongwen"))
                gongWenDetailZhengWenFragment.saveAiptoFile(false);
            gongWenDetailQianPiJianFragment.saveAiptoFile(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gongwenOperateGuaqi() {
        // Sends type "2" when approval_by is 8 and "0" otherwise. Success posts event 153, shows
        // the toast that matches the type and leaves. A missing bundle returns with the progress
        // dialog still open.
        ProgressDialog dialog = showSquareDialog(mContext, getString(R.string.text_zhengzai_caozuo));
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");

        String dutiesId = gongWenEntity.getDuties_id();
        String userId = SpUtil.getinstance(this).getUserId();
        String type = gongWenEntity.getApproval_by() == 8 ? "2" : "0";
        logger.info("guaqi:userid:" + userId + "=dutiesid:" + dutiesId + "=type:" + type);
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).guaqiGongwen(userId, dutiesId, type).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new io.reactivex.functions.Consumer<BohuiEntity>() {
                               @Override
                               public void accept(BohuiEntity entity) throws Exception {
                                   dialog.dismiss();
                                   BusProvider.getInstance().post(new EventConstant(153));
                                   if (TextUtils.equals(type, "2")) {
                                       showStyleToast(getString(R.string.quxiao_guaqi_success));
                                   }
                                   if (TextUtils.equals(type, "0")) {
                                       showStyleToast(getString(R.string.guaqi_success));
                                   }
                                   windowBack();
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   dialog.dismiss();
                                   logger.info("guaqi:" + new Exception(e).toString());
                                   if (e instanceof ApiException) {
                                       showToast(((ApiException) e).getDisplayMessage());
                                   } else {
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    private void gongwenJieshuShangbao() {
        // Ends the report for the entity's step id and duties id. Both success and failure close
        // the progress dialog, and only success leaves.
        ProgressDialog dialog = showSquareDialog(mContext, getString(R.string.text_zhengzai_caozuo));
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundleExtra.getParcelable("gongwenentity");
        String userId = SpUtil.getinstance(mContext).getUserId();
        String stepid = gongWenEntity.getStep_id();
        String dutiesId = gongWenEntity.getDuties_id();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).jieshuShangbao(userId, stepid, dutiesId)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new io.reactivex.functions.Consumer<BohuiEntity>() {
                               @Override
                               public void accept(BohuiEntity entity) throws Exception {
                                   showToast(getString(R.string.str_caozuochenggong));
                                   dialog.dismiss();
                                   windowBack();
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   if (e instanceof ApiException) {
                                       ApiException e1 = (ApiException) e;
                                       dialog.dismiss();
                                       showToast(e1.getDisplayMessage());
                                   } else {
                                       dialog.dismiss();
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    /*驳回*/
    private void gongwen_operate_bohui() {
        // Asks for the person to return the document to, marks the entity with that person, bohui
        // "1" and actionRun "1", and dispatches it through operatePaiFaInBackGround using this
        // same progress dialog.
        ProgressDialog dialog = showSquareDialog(mContext, getString(R.string.text_zhengzai_caozuo));
        Bundle bundleExtra = getIntent().getBundleExtra("bundle_info");
        if (bundleExtra == null) {
            return;
        }
        GongWenEntity entity = bundleExtra.getParcelable("gongwenentity");
        String userId = SpUtil.getinstance(mContext).getUserId();
        String stepId = entity.getStep_id();
        String dutiesid = entity.getDuties_id();
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).getBohuiPerson(userId, stepId, dutiesid)
                .compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new io.reactivex.functions.Consumer<BohuiEntity>() {
                               @Override
                               public void accept(BohuiEntity entity1) throws Exception {
                                   entity.setNextDealPerson(entity1.getId());
                                   entity.setBohui("1");
                                   entity.setActionRun("1");
                                   operatePaiFaInBackGround(entity, dialog);
                               }
                           }, new io.reactivex.functions.Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable e) throws Exception {
                                   dialog.dismiss();
                                   if (e instanceof ApiException) {
                                       showToast(((ApiException) e).getDisplayMessage());
                                   } else {
                                       showToast(new Exception(e).toString());
                                   }
                               }
                           }
                );
    }

    /*收到公文操作事件*/
    @Subscribe
    public void reactToGongWenStore(GongWenOperateAction action) {
        // Handles next-step results by type. WAIFA opens the sub-flow chooser, and
        // SHOUDONG_SELECT_PERSON opens person selection only while this screen is in front. DIRECT
        // dispatches the entity stored under the ID key at once. END asks for confirmation first
        // and then dispatches with the NEXTLINE value and defaultpersontype "0".
        DataBundle data = action.getData();
        switch (action.getType()) {
            case GONGWEN_PAIFA_WAIFA://外发操作
                runOnUiThread(() -> {
                    waitProgressDialog.dismiss();
                    handleWaiFaZiLiuChengShow(data);
                });
                break;
            case SHOUDONG_SELECT_PERSON://手动派发操作
                if (isForeground(this, GongWenDetailActivity.class.getName())) {
                    runOnUiThread(() -> {
                        waitProgressDialog.dismiss();
                        gotoPaiFaSelectPersonActivity(data);
                    });
                }
                break;
            case GONGWEN_PAIFA_DIRECT://直接派发操作
                // Unlike the other branches this call is not wrapped in runOnUiThread.
                // operatePaiFaInBackGround dismisses the dialog through runOnUiThread itself.
                operatePaiFaInBackGround((GongWenEntity) data.get(GongWenOperateAction.GongWenOperateDataKeys.ID, null), waitProgressDialog);
                break;
            case GONGWEN_PAIFA_END://直接结束
                runOnUiThread(() -> {
                    waitProgressDialog.dismiss();
                    showCancelAndOkDialog(mContext, getString(R.string.node_end_confirm), 0, v -> {
                        data.get(GongWenOperateAction.GongWenOperateDataKeys.NEXTLINE, "");
                        GongWenEntity gongWenEntity = (GongWenEntity) data.get(GongWenOperateAction.GongWenOperateDataKeys.OBJECT, "");
                        gongWenEntity.setFnextline((String) data.get(GongWenOperateAction.GongWenOperateDataKeys.NEXTLINE, ""));
                        gongWenEntity.setDefaultpersontype("0");
                        operatePaiFaInBackGround(gongWenEntity, waitProgressDialog);
                    });
                });
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void saveContentAip(EventConstant eventConstant) {
        // Code 137 opens the save dialog for the ZhengWen file.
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
        // An empty value yields null, which callers pass on to openAip; a single field name gives a
        // one-element array.
        if (!TextUtils.isEmpty(mEditableFormField)) {
            return mEditableFormField.split(",");
        } else {
            return null;
        }
    }

    /**
     * 跳转到发送人员选择页面
     */
    private void gotoPaiFaSelectPersonActivity(DataBundle<GongWenOperateAction.GongWenOperateDataKeys> dataBundle) {
        // Adds the node id, next line, pass type, an action code and the choice mode to the
        // Intent's own bundle_info bundle. It then starts SelectPaiFaPersonActivity with request
        // 5, and onActivityResult dispatches the entity that comes back.
        Intent intent = new Intent();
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
            // COMMON_ACTION_TYPE is 1014 for meeting, 1015 for shixiang and 1012 for everything
            // else, gongwen included.
            bundle.putInt("COMMON_ACTION_TYPE", 1014);
        } else if (TextUtils.equals(mActionType, "shixiang")) {
            //判断事项审批类型
            bundle.putInt("COMMON_ACTION_TYPE", 1015);
        } else {
            bundle.putInt("COMMON_ACTION_TYPE", 1012);
        }
        // choiceMode is 1 when the ISSINGLECHOICE value is true and 2 otherwise, including when
        // the key is absent.
        bundle.putInt("choiceMode", (Boolean) dataBundle.get(GongWenOperateAction.GongWenOperateDataKeys.ISSINGLECHOICE, false) == true ? 1 : 2);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(this, SelectPaiFaPersonActivity.class);
        startActivityForResult(intent, 5);
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);

    }

    private void handleWaiFaZiLiuChengShow(DataBundle<GongWenOperateAction.GongWenOperateDataKeys> dataBundle) {
        // Reads each string field with an empty default and the entity with a null default, then
        // passes them all to showZiLiuChengSelectDialog.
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
        // daiban, shixiangshenpi and huiyitongzhi choose between modes 0 and 4. Empty, yiban,
        // focus, beiwang and chaosong always open in mode 0. Any other type, such as shenqing, is
        // not opened at all.
        GongWenEntity gongwen = getIntent().getBundleExtra("bundle_info").getParcelable("gongwenentity");
        if (gongwen == null) {
            showStyleToast(getString(R.string.data_error));
        } else {
            if (TextUtils.equals("daiban", gongwen.getDutiestype())) {
                // Mode 0 is used when a current handler is non-empty and is not "1". A null,
                // empty or "1" handler opens in mode 4. The same rule repeats for each editable duty type.
                if (!TextUtils.isEmpty(mCurrentDoPerson) && !TextUtils.equals("1", mCurrentDoPerson)) {
                    gongWenDetailZhengWenFragment.openAip(file, 0);
                } else {
                    gongWenDetailZhengWenFragment.openAip(file, 4);
                }
            } else if ((TextUtils.equals("shixiangshenpi", gongwen.getDutiestype()))) {
                if (!TextUtils.isEmpty(mCurrentDoPerson) && !TextUtils.equals("1", mCurrentDoPerson)) {
                    gongWenDetailZhengWenFragment.openAip(file, 0);
                } else {
                    gongWenDetailZhengWenFragment.openAip(file, 4);
                }
            //如果是会议通知
            }else if (TextUtils.equals("huiyitongzhi", gongwen.getDutiestype())){
                if (!TextUtils.isEmpty(mCurrentDoPerson) && !TextUtils.equals("1", mCurrentDoPerson)) {
                    gongWenDetailZhengWenFragment.openAip(file, 0);
                } else {
                    gongWenDetailZhengWenFragment.openAip(file, 4);
                }
            }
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
        // Only daiban chooses between modes 0 and 4. Empty, yiban, focus, shenqing, beiwang and
        // chaosong open in mode 0, and other types such as shixiangshenpi are not opened here. The
        // editable field names and the response go along with the file.
        String[] mEditableFieldstrs = splitedEditableFormField();
        GongWenEntity gongwen = getIntent().getBundleExtra("bundle_info").getParcelable("gongwenentity");
        if (gongwen == null) {
            showStyleToast(getString(R.string.data_error));
        } else {
            if (TextUtils.equals("daiban", gongwen.getDutiestype())) {
                if (!TextUtils.isEmpty(mCurrentDoPerson) && !TextUtils.equals("1", mCurrentDoPerson)) {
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
        // The mark "form" targets QianPiJian and anything else targets ZhengWen. After switching
        // tabs it waits 500 ms before jumping to the page.
        if (TextUtils.equals(mark, "form")) {
            int index = mFragmentList.indexOf(gongWenDetailQianPiJianFragment);
            viewPagerGongwenDetailContent.setCurrentItem(index);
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
     * An empty list gives 0. Every element must be a VoiceRecordEntity, because each is cast
     * before its fields are read.
     */
    private int getUnReadVoiceCount(List<BaseEntity> originDatas) {
        String mCurrentUserId = SpUtil.getinstance(mContext).getUserId();
        int i = 0;
        for (BaseEntity baseEntity : originDatas) {
            VoiceRecordEntity voiceRecordEntity = (VoiceRecordEntity) baseEntity;
            String readerid = voiceRecordEntity.getReaderid();
            // Records by the current user are skipped. So are records whose comma-separated reader
            // ids include the user id. For example, with user "12", reader ids "3,12" are treated
            // as read.
            if (TextUtils.equals(voiceRecordEntity.getUserid(), mCurrentUserId) || (readerid != null && Arrays.asList(readerid.split(",")).contains(mCurrentUserId))) {
                continue;
            } else {
                i++;
            }
        }
        return i;
    }

    //刷新未读语音批注的数量
    public void refreshYuYinQianPiIbUnreadCount(ArrayList<BaseEntity> originDatas) {
        // Hides the badge when the count is 0 and otherwise only updates its text. Only initAudio
        // makes the badge visible.
        int i = getUnReadVoiceCount(originDatas);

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

        // Starts GongWenPaiFaZiLiuChengSelectActivity with request 3. onActivityResult then
        // completes the returned entity and dispatches it. dutiesid is copied from bundle_info,
        // and the entity goes under the lowercase key gongwenentity.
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
        options.putInt("action_type", 1);//标识是回签表单界面跳转到子流程选择界面的，点击确定发送公文
        intent.putExtra("bundle_info", options);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.activity_slide_bottom_to_up, R.anim.activity_alpha_enter_anim);
    }

    /**
     * 开启待回签定时器
     */
    private void openCountDownTimer() {
        // 1,800,000 ms is a 30-minute countdown with one-second ticks. An existing util is reused,
        // but its listener is set again, and its end posts event 130, which timeOver turns into
        // the timeout dialog.
        if (mTimeCountUtil == null) {
            mTimeCountUtil = new TimeCountUtil(1800000L, 1000L);
        }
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


    /**
     * Uses equality rather than >=, so only the call that reaches downloadOver exactly runs the
     * one-time setup in dismissLoadingDialog.
     */
    private boolean isLoadOver() {
        return mAipOpen == downloadOver;
    }

    public void dismissLoadingDialog() {
        // Each call counts one opened file. A gongwen document needs two calls, and the first only
        // logs. On the matching call it closes the loading dialog, shows the voice guide if
        // pending, starts the countdown for a huiqian daiban document this user holds, creates the
        // shake listener and sets the orientation when a file page is showing.
        mAipOpen++;
        if (isLoadOver()) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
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
                if (TextUtils.isEmpty(mCurrentDoPerson) || TextUtils.equals("1", mCurrentDoPerson)) {
                    //开启会签表单定时任务
                    openCountDownTimer();
                }
            }

            // Created here, so onResume can register the listener again on later resumes.
            sensorEventListener = new MySensorEventListener();
            //识别摇一摇动作
            boolean askqczs = new PropertiesConfig(mContext).getBoolean("shake_aip");
            if (askqczs) {
                //给传感器注册
                sensorManager.registerListener(sensorEventListener, managerDefaultSensor, SensorManager
                        .SENSOR_DELAY_NORMAL);
            }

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
        // Keeps only the part of the current aip name before its first slash as the directory. A
        // name "docs/a.aip" for user 7 gives docs, the separator, the value of
        // FormatDateUtil.getNowDateByMsec, a dash and then 70.aip. A name without a slash, or
        // starting with one, begins at the separator.
        try {
            String fwh = gongWenDetailZhengWenFragment.getAipName();
            StringBuilder sb = new StringBuilder();
            if (fwh.contains("/")) {
                String[] s = fwh.split("/");
                sb.append(s[0]).append(File.separator).append(FormatDateUtil.getNowDateByMsec()).append("-").append(SpUtil
                        .getinstance(this).getUserId()).append("0.aip");
            } else {
                sb.append(File.separator).append(FormatDateUtil.getNowDateByMsec()).append("-").append(SpUtil.getinstance(this).getUserId()).append("0.aip");
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including a null aip name, returns an empty string, which
            // operatePaiFaInBackGround treats as a save failure.
            e.printStackTrace();
            return "";
        }


    }

    public String generateQianPiJianAipFileName() {

        // Same scheme as generateZhengWenAipFileName, but using the QianPiJian aip name with the
        // suffix 1.aip, so the two new names differ even when generated in the same millisecond.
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

    /**
     * One handler serves every bound view. The bundle and entity are read first for every click,
     * back included.
     */
    @OnClick({R.id.iv_actionbar_right_menu, R.id.relativeLayout_actionbar_back, R.id.tv_actionbar_paifa, R.id.tv_actionbar_right, R.id.ib_gongwen_detail_shoushi_shouxie, R.id.ib_gongwen_detail_yuyin_qianpi, R.id.ib_gongwen_detail_yuyin_langdu, R.id.ll_gongwen_langdu_yusu, R.id.ll_jiaji_content, R.id.button_content_loading_retry, R.id.ll_gongwen_langdu_play, R.id.ll_gongwen_langdu_stop, R.id.btn_download_zhengwen, R.id.btn_download_qianpijian})
    public void onClick(View v) {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntityExtra = bundle.getParcelable("gongwenentity");
        switch (v.getId()) {
            case R.id.relativeLayout_actionbar_back:
                onBackPressed();
                break;
            // Checked in order: a document awaiting report opens the end-report sheet, a memo
            // opens the memo sheet, and a meeting yiban or shenqing document opens the time sheet.
            // Anything else opens the normal operate sheet.
            case R.id.iv_actionbar_right_menu:
                if (isDaiShangBao()) {
                    showJieshuActionSheetDialog();
                } else if (isBeiWangType()) {
                    showEditBeiWangSheetDialog();
                } else {
                    if (TextUtils.equals(mActionType, "meeting") && (TextUtils.equals("yiban" , gongWenEntityExtra.getDutiestype())
                            ||TextUtils.equals("shenqing", gongWenEntityExtra.getDutiestype()))) {
                        showXiuGaiCanHuiShangBaoTimeSheetDialog();
                    } else {
                        showNormalOperatePopUpMenu();
                    }
                }
                break;
            case R.id.tv_actionbar_right:
                // Only meeting documents react. For daiban and yiban, is_feedback 1 opens a fresh
                // report dialog, and 2 first adds the current user list under userList. For
                // shenqing it asks to stop the report.
                if (TextUtils.equals(mActionType, "meeting")) {
                    if (TextUtils.equals(gongWenEntityExtra.getDutiestype(), "daiban") || TextUtils.equals
                            (gongWenEntityExtra.getDutiestype(), "yiban")) {
                        if (gongWenEntityExtra.getIs_feedback() == 1) {
                            //创建参会人员上报fragment
                            canHuiUserFragment = GongWenShangBaoCanHuiUserFragment.newInstance(bundle);
                            showAddCanhuiUserFragment();
                        } else if (gongWenEntityExtra.getIs_feedback() == 2) {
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
                // A meeting shenqing document with is_feedback 1 or 2 reports and returns, and
                // other meeting documents open the dispatch sheet. A shenqing document with
                // another is_feedback value falls through to the memo, yiban and report checks
                // below.
                if (TextUtils.equals(mActionType, "meeting")) {
                    if (TextUtils.equals(gongWenEntityExtra.getDutiestype(), "shenqing")) {
                        if(gongWenEntityExtra.getIs_feedback() == 1) {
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

                // A yiban document never dispatches: it sends a reminder when mIswaifa is set and
                // otherwise does nothing.
                if (TextUtils.equals(gongWenEntityExtra.getDutiestype(), "yiban")) {
                    if (mIswaifa) {
                        //如果是内发公文，那么就发送外发催办
                        waifaGongWenCuiBanOperate();
                    }
                    return;
                }
                // A document awaiting report opens the flow sheet with the ZhengWen aip name, and
                // every other document opens the dispatch sheet.
                if (isDaiShangBao()) {
                    String neifaName = gongWenDetailZhengWenFragment.getAipName();
                    showFawenLiuchengSheetDialog(gongWenEntityExtra.getDuties_id(), neifaName);
                } else {
                    showSheetDialog();
                }

                break;
            case R.id.ib_gongwen_detail_yuyin_qianpi: {
                // Each of the three bottom buttons first closes whichever other menu is open and
                // then toggles its own.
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
                // Hides the error layout and runs the request again without a new permission
                // check.
                loadDataFromServer(bundle);
                break;
            case R.id.ll_jiaji_content:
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

    /**
     * Expects the caller to have just created canHuiUserFragment. Any dialog already shown with
     * the tag is removed in the same transaction.
     */
    private void showAddCanhuiUserFragment(){
        FragmentTransaction addfragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("addcanhuiuser");
        if(fragment != null){
            addfragmentTransaction.remove(fragment);
        }
        addfragmentTransaction.addToBackStack(null);
        canHuiUserFragment.show(addfragmentTransaction, "addcanhuiuser");
    }

    /**
     * Each call builds a new dialog from the given bundle and removes any earlier one with the
     * pishibeizhu tag.
     */
    private void showAddPishiBeizhuFragment(Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("pishibeizhu");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        addPishiBeizhuFragment = GongWenAddPishiBeizhuFragment.newInstance(bundle);
        addPishiBeizhuFragment.show(transaction, "pishibeizhu");
    }

    /**
     * 显示保存正文的对话框
     */
    private void showSaveContentAipDialog() {
        // The content view is set after show, once the AlertDialog has built its own window
        // content. Closing the dialog in any way clears the shake listener's flag.
        AlertDialog shareDialog = new AlertDialog.Builder(this, R.style.dialog_set_biji_style).create();
        View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_save_contentaip_layout, null);
        TextView button = layout.findViewById(R.id.tv_save_content_aip);
        button.setOnClickListener(v -> {
            shareDialog.dismiss();
            saveZhengwen();
        });
        shareDialog.show();
        shareDialog.setOnDismissListener(dialog -> sensorEventListener.setShake(false));
        shareDialog.setContentView(layout);
        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        shareDialog.onWindowAttributesChanged(layoutParams);
        shareDialog.setCanceledOnTouchOutside(true);
    }

    private void saveZhengwen() {
        // Writes ZhengWen as a PDF named after the document title, with the fixed suffix, into the
        // user files directory. For a title Plan the file is Plan-正文.pdf in that directory.
        ProgressDialog progressDialog = showSquareDialog(this, "正在保存...");
        File file = PathUtil.getInstance().getUserFilesPath();
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        String biaoti = gongWenEntity.getBiaoti();
        final String pathname = file.getPath() + File.separator + biaoti + "-正文.pdf";
        // Saving runs off the main thread. The dialog and sheet are touched only through
        // runOnUiThread. A return of 1 dismisses the dialog and offers the sheet; any other
        // result dismisses it and shows an error.
        SaitronThreadFactory.getInstance().execute(() -> {
            if (gongWenDetailZhengWenFragment.saveAiptoFile(pathname, false) == 1) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    showLookShareSheet(pathname);
                });
            } else {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    showStyleToast(getString(R.string.zhengwen_file_save_failed));
                });
            }
        });
    }

    private void saveQianpijian() {
        // Mirrors saveZhengwen for the QianPiJian file, with its own suffix and failure message.
        ProgressDialog progressDialog = showSquareDialog(this, "正在保存...");
        File file = PathUtil.getInstance().getUserFilesPath();
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        String biaoti = gongWenEntity.getBiaoti();
        final String pathname = file.getPath() + File.separator + biaoti + "-签批笺.pdf";
        SaitronThreadFactory.getInstance().execute(() -> {
            if (gongWenDetailQianPiJianFragment.saveAiptoFile(pathname, false) == 1) {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    showLookShareSheet(pathname);
                });
            } else {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    showStyleToast(getString(R.string.qian_file_save_failed));
                });
            }
        });
    }

    /**
     * Positions follow the id array: 0 opens the file, 1 shares it through the share helper, and 2
     * (cancel) does nothing.
     */
    private void showLookShareSheet(String pathname) {
        int[] arrays = {R.id.tv_open_file, R.id.tv_share_wechat, R.id.tv_sheet_dialog_cancel};
        SheetDialog.showSheet(mContext, R.layout.layout_gongwen_download_file_menu, arrays, which -> {
            switch (which) {
                case 0:
                    openFile(pathname);
                    break;
                case 1:
                    WeChatShareUtils.shareFileToWeChat(this, pathname);
                    break;
                default:
                    break;
            }
        }, null);
    }

    /**
     * LookAipActivity receives the file name and the full path in its own bundle_info extra.
     */
    private void openFile(String pathname) {
        File file = new File(pathname);
        Intent intent = new Intent(this, LookAipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fileName", file.getName());
        bundle.putString("filePath", pathname);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    /**
     * Pauses without clearing progress, unlike stopBaiDuLangdu, and restores the static icon.
     * setForeground exists on every View only from API 23, so older versions reset the background
     * instead.
     */
    private void pauseBaiDuLangdu() {
        ivGongwenDetailBottomLangduPlay.setSelected(false);
        baiDuSpeechManager.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ibGongwenDetailYuyinLangdu.setForeground(null);
        } else {
            ibGongwenDetailYuyinLangdu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
        }
        ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.selector_gongwen_detail_yuyin_langdu);
        ibGongwenDetailYuyinLangdu.setEnabled(true);
    }

    private void stopBaiDuLangdu() {
        // Full stop. It enables the speed controls again, clears mUtteranceId and empties
        // tempTexts, so the next play starts from the first chunk of mTexts.
        ivGongwenDetailBottomLangduPlay.setSelected(false);
        tvGongwenLangduBofang.setText(R.string.gongwen_langdu_bofang);
        tvGongwenLangduYusu.setEnabled(true);
        tvGongwenLangduYusuName.setEnabled(true);
        llGongwenLangduYusu.setEnabled(true);
        mUtteranceId = "";
        baiDuSpeechManager.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ibGongwenDetailYuyinLangdu.setForeground(null);
        } else {
            ibGongwenDetailYuyinLangdu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
        }
        ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.selector_gongwen_detail_yuyin_langdu);
        ibGongwenDetailYuyinLangdu.setEnabled(true);
        tempTexts.clear();
    }

    /**
     * Cycles the speed label X1, X1_5, X2 and back to X1, setting PARAM_SPEED to 7, 9 and 5
     * respectively; any other label resets to X1. The speed row is disabled while playing, so this
     * normally runs with reading paused or stopped.
     */
    private void setGongWenLangDuSuDu() {
        if (baiDuSpeechManager != null) {
            baiDuSpeechManager.stop();
        }
        Map<String, String> params = new HashMap<>();
        String speedX1 = getString(R.string.text_gongwen_detail_yuyin_langdu_sudu_X1);
        String speedX1_5 = getString(R.string.text_gongwen_detail_yuyin_langdu_sudu_X1_5);
        String speedX2 = getString(R.string.text_gongwen_detail_yuyin_langdu_sudu_X2);
        if (TextUtils.equals(tvGongwenLangduYusu.getText().toString(), speedX1)) {
            tvGongwenLangduYusu.setText(speedX1_5);
            params.put(SpeechSynthesizer.PARAM_SPEED, "7");
        } else if (TextUtils.equals(tvGongwenLangduYusu.getText().toString(), speedX1_5)) {
            tvGongwenLangduYusu.setText(speedX2);
            params.put(SpeechSynthesizer.PARAM_SPEED, "9");
        } else {
            tvGongwenLangduYusu.setText(speedX1);
            params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        }
        if (baiDuSpeechManager != null) {
            baiDuSpeechManager.setParams(params);
        }
        // Copies mTexts on the first change after a stop. For example, with chunks a0, a1 and a2
        // and progress 40 in a1, the list becomes a1 from character 40 followed by a2. An empty or
        // null mUtteranceId removes every pair, so the next play uses mTexts again.
        if (tempTexts.size() == 0) {
            tempTexts = new ArrayList<>(mTexts);
        }
        // 丢弃已朗读的文本，当前段落从朗读进度处截断后放回队首
        Iterator<Pair<String, String>> iterator = tempTexts.iterator();
        while (iterator.hasNext()) {
            Pair<String, String> next = iterator.next();
            if (mUtteranceId != null && TextUtils.equals(next.second, mUtteranceId.toString())) {
                String str = next.first.substring(mSpeechProgress);
                Pair<String, String> pair = new Pair<>(str, mUtteranceId.toString());
                iterator.remove();
                tempTexts.add(0, pair);
                break;
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Acts as a toggle. When playing, it pauses and enables the controls again. Otherwise it
     * disables the speed row and shows the animated icon, then resumes a pause or speaks
     * tempTexts, if a speed change left any, or mTexts from the start.
     */
    private void startBaiDuSpeech() {
        int SDK_VER = Build.VERSION.SDK_INT;
        AnimationDrawable animationDrawable = null;
        if (ivGongwenDetailBottomLangduPlay.isSelected()) {
            ivGongwenDetailBottomLangduPlay.setSelected(false);
            tvGongwenLangduBofang.setText(R.string.gongwen_langdu_bofang);
            tvGongwenLangduYusu.setEnabled(true);
            tvGongwenLangduYusuName.setEnabled(true);
            llGongwenLangduYusu.setEnabled(true);
            if (SDK_VER >= Build.VERSION_CODES.M) {
                ibGongwenDetailYuyinLangdu.setForeground(null);
            } else {
                ibGongwenDetailYuyinLangdu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_transparent));
            }
            ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.selector_gongwen_detail_yuyin_langdu);
            ibGongwenDetailYuyinLangdu.setEnabled(true);
            baiDuSpeechManager.pause();
        } else {
            ivGongwenDetailBottomLangduPlay.setSelected(true);
            tvGongwenLangduBofang.setText(R.string.gongwen_langdu_zanting);
            tvGongwenLangduYusu.setEnabled(false);
            tvGongwenLangduYusuName.setEnabled(false);
            llGongwenLangduYusu.setEnabled(false);
            ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.icon_btn_langdu_bg);
            if (SDK_VER >= Build.VERSION_CODES.M) {
                // On API 23 and above the animation is set as the button's foreground. Below that
                // it is only started, because setForeground is not available.
                animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_gongwen_detail_langdu);
                ibGongwenDetailYuyinLangdu.setForeground(animationDrawable);
                ibGongwenDetailYuyinLangdu.setForegroundGravity(Gravity.CENTER);
            } else {
                animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_gongwen_detail_langdu);
            }
            ibGongwenDetailYuyinLangdu.setEnabled(false);
            if (baiDuSpeechManager.isPause()) {
                baiDuSpeechManager.resume();
                animationDrawable.start();
            } else {
                if (baiDuSpeechManager.getSynthesizer() != null) {
                    if (tempTexts.size() > 0) {
                        speechBaiDuTextList(tempTexts);
                    } else {
                        speechBaiDuTextList(mTexts);
                    }
                    animationDrawable.start();
                }
            }
        }
    }

    /**
     * Speaks the whole list as one batch. A non-zero result is reported in a toast and logged with
     * the code.
     */
    private void speechBaiDuTextList(List<Pair<String, String>> textList) {
        if (textList.size() > 0) {
            int result = baiDuSpeechManager.batchSpeak(textList);
            if (result != 0) {
                showStyleToast("朗读失败:" + result);
                com.lib.saitronlib.log.Logger.e(TAG, "error code :" + result + " method:speak, 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
            }
        }
    }

    /**
     * Stops any voice clip that the shared RecordVoiceManager listener is playing. It then shows
     * the existing yuyinqianpidialog again, or shows yuYinQianPiFragment on the back stack.
     */
    public void switchYuyinQianPi() {
        View.OnClickListener listener = RecordVoiceManager.getInstance().getListener();
        if (listener instanceof GongWenVoiceClickListener) {
            GongWenVoiceClickListener voiceListener = (GongWenVoiceClickListener) listener;
            if (voiceListener.isPlaying) {
                voiceListener.stopPlayVoice();
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("yuyinqianpidialog");
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            transaction.addToBackStack(null);
            yuYinQianPiFragment.show(transaction, "yuyinqianpidialog");
        }
    }

    /**
     * 点击朗读公文按钮显示或隐藏朗读菜单
     */
    public void switchYuyinLangDu() {
        // Pauses speech first when it is running, then opens or closes the menu according to
        // yuYinLangDuShow.
        if (baiDuSpeechManager.isSpeaking) {
            showToast("公文朗读已暂停");
            pauseBaiDuLangdu();
        }
        if (!yuYinLangDuShow) {
            showYuyinLangDu();
        } else {
            hideYuyinLangDu();
        }
    }

    private void showYuyinLangDu() {
        // Raises the menu by 64 dp from its resting position, which is 192 px at a density of 3.
        // The read-aloud guide appears when the slide ends if it has not been shown before.
        yuYinLangDuShow = true;
        ObjectAnimator bottomLangduAnimator = ObjectAnimator.ofFloat(llGongwenDetailBottomLangduMenu, "translationY",
                0, -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64))));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!guideManager.hasShow(BaseGuideManager.GuideConstant.GONGWEN_DETAIL_LANGDU.name())) {
                    guideManager.showBottomLangduGuide(llGongwenDetailLangduContent, ibGongwenDetailYuyinLangdu);
                }
            }
        });
        animatorSet.play(bottomLangduAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void hideYuyinLangDu() {
        // Resets the read-aloud icon to its static state before sliding the menu back down by the
        // same 64 dp.
        yuYinLangDuShow = false;
        ibGongwenDetailYuyinLangdu.setImageResource(R.drawable.selector_gongwen_detail_yuyin_langdu);
        ibGongwenDetailYuyinLangdu.setBackground(getResources().getDrawable(R.drawable.shape_transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ibGongwenDetailYuyinLangdu.setForeground(null);
            ibGongwenDetailYuyinLangdu.setForegroundGravity(Gravity.CENTER);
        }
        ibGongwenDetailYuyinLangdu.setEnabled(true);
        ObjectAnimator bottomLangduAnimator = ObjectAnimator.ofFloat(llGongwenDetailBottomLangduMenu, "translationY",
                -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64))), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bottomLangduAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    /**
     * 显示或隐藏签批笺菜单
     */
    private void switchShouXieAndSuofang() {
        // The flag is flipped inside the show and hide methods, so a second tap during the
        // animation already reverses direction.
        if (shouShiCaozuoShow) {
            hideBottomQianpiMenu();
        } else {
            showBottomQianpiMenu();
        }
    }

    private void showBottomQianpiMenu() {
        // The grid appears and plays its layout animation only when the slide ends, followed by
        // the one-time menu guide.
        shouShiCaozuoShow = true;
        ObjectAnimator bottomQianPiAnimator = ObjectAnimator.ofFloat(llGongwenDetailBottomQianpiMenu, "translationY",
                0, -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64))));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                gvGongwenDetailBottomButton.setVisibility(View.VISIBLE);
                gvGongwenDetailBottomButton.startLayoutAnimation();
                if (!guideManager.hasShow(BaseGuideManager.GuideConstant.GONGWEN_DETAIL_BOTTOM_MENU.name())) {
                    guideManager.showBottomQianPiMenuGuide(gvGongwenDetailBottomButton, ibGongwenDetailShoushiShouxie);
                }
            }
        });
        animatorSet.play(bottomQianPiAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void hideBottomQianpiMenu() {
        // The grid is hidden only when the slide back ends, so it stays visible while the menu
        // moves.
        shouShiCaozuoShow = false;
        ObjectAnimator bottomQianPiAnimator = ObjectAnimator.ofFloat(llGongwenDetailBottomQianpiMenu, "translationY",
                -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64))), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                gvGongwenDetailBottomButton.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.play(bottomQianPiAnimator);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void quitGongWenQianPiOperate(Bundle bundle) {
        // Leaves without a prompt whenever nothing is to be saved: another holder, shixiang
        // shenqing, yiban, focus, shenqing, beiwang, a leaderid or a non-zero cid. For example, a
        // daiban document with cando "1", no leaderid and cid 0 reaches the quit dialog.
        if (!TextUtils.isEmpty(mCurrentDoPerson) && !TextUtils.equals("1", mCurrentDoPerson)) {
            windowBack();
        } else {
            GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
            if (gongWenEntity == null) {
                showStyleToast(getString(R.string.data_error));
                return;
            }
            if (TextUtils.equals(mActionType, "shixiang") && TextUtils.equals("shenqing", gongWenEntity.getDutiestype())) {
                windowBack();
                return;
            }
            if (TextUtils.equals("yiban", gongWenEntity.getDutiestype()) || TextUtils.equals("focus", gongWenEntity.getDutiestype())
                    || TextUtils.equals("shenqing", gongWenEntity.getDutiestype())) {
                windowBack();
                return;
            }
            if (TextUtils.equals(gongWenEntity.getDutiestype(), "beiwang")) {
                windowBack();
                return;
            }
            if (!TextUtils.isEmpty(gongWenEntity.getLeaderid())) {
                windowBack();
                return;
            }
            if (gongWenEntity.getCid() != 0) {
                windowBack();
                return;
            }
            showQuitNoticeDialog();
        }
    }

    /**
     * Does not call super, so back never finishes the activity directly. Every exit goes through
     * quitGongWenQianPiOperate and then windowBack.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        quitGongWenQianPiOperate(bundle);
    }

    private void quitQianPiJianFormEditMode() {
        gongWenDetailQianPiJianFragment.unLockDjContentView();
    }

    /**
     * Cleanup before leaving. It stops and releases speech and calls prolongGongWenUse with "1"
     * when this user holds the document. It stops the countdown and then disposes both file views,
     * their backup timers and their backup nodes.
     */
    private void disposeControlAndBack() {

        if (baiDuSpeechManager != null) {
            baiDuSpeechManager.stop();
            baiDuSpeechManager.release();
        }
        if (mCurrentDoPerson != null && TextUtils.equals("1", mCurrentDoPerson)) {
            CommonCustomDialog.prolongGongWenUse(GongWenDetailActivity.this, "1");
        }
        //在此处停止倒计时
        if (mTimeCountUtil != null) {
            // The listener is removed before onFinish, so finishing the countdown here cannot post
            // event 130.
            mTimeCountUtil.removeOnCountDownOverListener();
            mTimeCountUtil.cancel();
            mTimeCountUtil.onFinish();
        }

        gongWenDetailZhengWenFragment.disposeControl();
        gongWenDetailQianPiJianFragment.disposeControl();

        gongWenDetailZhengWenFragment.closeBackUpTimer();
        gongWenDetailQianPiJianFragment.closeBackUpTimer();
        //删除备份
        gongWenDetailZhengWenFragment.deleteBackUpNodes();
        gongWenDetailQianPiJianFragment.deleteBackUpNodes();
    }

    /**
     * Every exit path runs disposeControlAndBack before the base class leaves.
     */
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
        // Acts on the entry's icon. Code -1 means no permission, and the setup prompt appears only
        // when the stored signset fails the check. An allowed tap resets the old selection and
        // marks the tapped entry. Values given to setDjViewCurrAction are 13 for ChuPing, 3 for
        // CaChu, 0 for SuoFang and 7 for WenZi.
        MenuEntity menuEntity = (MenuEntity) parent.getAdapter().getItem(position);
        int menuIcon = menuEntity.getIcon();
        int isHasQuanXian = menuEntity.getCode();
        Fragment fragment = mFragmentList.get(currentTabIndex);
        switch (menuIcon) {
            case R.drawable.selector_gongwen_detail_shouxie_expand:
                if (isHasQuanXian != -1) {
                    gongWenDetailQianPiJianFragment.setDjViewCurrAction(13);
                    mBottomMenuSelectedEntity.setCode(0);
                    // 0x01 is the same value 1 that initBottomButtonMenu gives SuoFang, marking
                    // this entry as selected.
                    menuEntity.setCode(0x01);
                    gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                    mBottomMenuSelectedEntity = menuEntity;
                } else {
                    // Without permission, the prompt is shown only when the stored CALTEMEX_SIGNSET
                    // value fails the check; otherwise the click does nothing.
                    if (CaltemexUtils.isSignsetNotpass(
                            SpUtil.getinstance(mContext)
                                    .getString("CALTEMEX_SIGNSET", ""))) {
                        // The first listener stores DEVICE_SHOUQUAN_SHOW as true, and the second
                        // opens MeMoreSetupActivity. The same prompt repeats for ShouXie, CaChu
                        // and BiJi.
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
                    if (TextUtils.equals(mActionType, "gongwen")) {
                        // ShouXie turns finger writing off on both file views. The ZhengWen view
                        // is changed only for gongwen documents.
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
                    // SuoFang changes the action only with permission, but it is always selected.
                    // If WenZi was selected while ZhengWen shows, WenZi goes back to -1 rather
                    // than 0, the same code the page listener gives it there.
                    gongWenDetailQianPiJianFragment.setDjViewCurrAction(0);
                    if (TextUtils.equals(mActionType, "gongwen")) {
                        gongWenDetailZhengWenFragment.setDjViewCurrAction(0);
                    }
                }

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
                if (isHasQuanXian != -1) {
                    //笔迹设置
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // An existing setbijidialog is shown again; only a missing one is created and
                    // put on the back stack.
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
                // WenZi acts only on the QianPiJian page, whatever its code says.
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
        // Returns the current page of whichever file page is showing, or -1 on any other tab.
        Fragment fragment = mFragmentList.get(currentTabIndex);
        if (fragment instanceof GongWenDetailQianPiJianFragment) {
            return gongWenDetailQianPiJianFragment.getCurrentPage();
        } else if (fragment instanceof GongWenDetailZhengWenFragment) {
            return gongWenDetailZhengWenFragment.getCurrentPage();
        }
        return -1;
    }

    public String getCurSelectedAipType() {
        // Returns "form" only for QianPiJian. Every other page, ZhengWen included, gives
        // "content".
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
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 3:
                Bundle bundle = data.getBundleExtra("bundle_info");
                GongWenEntity gongWenEntity = bundle.getParcelable("gongwenEntity");
                String flowandperson = bundle.getString("flowandperson");
                String nextdealperson = bundle.getString("nextdealperson");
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
            case 5:
                Bundle bundleExtra = data.getBundleExtra("bundle_info");
                GongWenEntity extraGongwenEntity = bundleExtra.getParcelable("gongwenEntity");
                if (extraGongwenEntity != null) {
                    operatePaiFaInBackGround(extraGongwenEntity, progressDialog);
                }
                break;
        }
    }

    /**
     * Runs only while this screen is in front. It saves ZhengWen (gongwen only) and QianPiJian
     * under newly generated names and records those names on the entity. An empty name stops with
     * a toast before any dialog is dismissed.
     */
    private void operatePaiFaInBackGround(final GongWenEntity gongWenEntity, final ProgressDialog progressDialog) {
        if (!isForeground(this, GongWenDetailActivity.class.getName()))
            return;
        if (TextUtils.equals(mActionType, "gongwen")) {
            String zhengWenAipFileId = generateZhengWenAipFileName();
            if (TextUtils.isEmpty(zhengWenAipFileId)) {
                showStyleToast(getString(R.string.zhengwen_file_save_failed));
                return;
            } else {
                gongWenDetailZhengWenFragment.savePaiFaAiptoFile(zhengWenAipFileId, false);
                gongWenEntity.setBiaotiZhengWen(zhengWenAipFileId);
            }

        }
        String qianPiJianAipFileId = generateQianPiJianAipFileName();
        if (TextUtils.isEmpty(qianPiJianAipFileId)) {
            showStyleToast(getString(R.string.qian_file_save_failed));
            return;
        } else {
            gongWenDetailQianPiJianFragment.savePaiFaAiptoFile(qianPiJianAipFileId, false);
            gongWenEntity.setBiaotiJian(qianPiJianAipFileId);
        }
        // The progress dialog is closed through runOnUiThread, because the GONGWEN_PAIFA_DIRECT
        // branch calls this method without switching threads.
        runOnUiThread(progressDialog::dismiss);
        gongWenEntity.setBiaoti(gongWenDetailQianPiJianFragment.getBiaoTiValue());
        //百度统计
        MtjEventManager.gongwenPaifaEvent(mContext);
        //获取附件Ids的值
        String dutieFilesid = gongWenDetailFuJianFragment.generateFileIds();
        // An empty attachment id string leaves the entity's own value untouched, as it does for
        // the deleted ids below.
        if (!TextUtils.isEmpty(dutieFilesid))
            gongWenEntity.setDutieFilesId(dutieFilesid);
        String delDutieFilesid = gongWenDetailFuJianFragment.generateDelFileIds();
        if (!TextUtils.isEmpty(delDutieFilesid)) {
            gongWenEntity.setDelDutieFilesId(delDutieFilesid);
        }
        // The dispatch dialog opens 800 ms after the saves return.
        new Handler().postDelayed(() -> showPaiFaProcessDialog(gongWenEntity), 800);
    }

    private void showPaiFaProcessDialog(GongWenEntity gongWenEntity) {
        // Shows a status dialog, sets the user id and action type 17 on the entity and hands it to
        // GongWenPaiFaHandler. Success posts events 119 and 134 and leaves. An error closes the
        // dialog and shows the message with the error code appended, so a message X with code 500
        // shows X500.
        final AlertDialog dialog = new AlertDialog.Builder(GongWenDetailActivity.this, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_gong_wen_paifa, null);
        TextView tvInfo = customView.findViewById(R.id.tv_paifa_status);
        dialog.show();
        dialog.setContentView(customView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.setCancelable(true);
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(false);

        gongWenEntity.setUserid(SpUtil.getinstance(mContext).getUserId());
        gongWenEntity.setAction_type(17);
        GongWenPaiFaHandler.getInstance().paifa(gongWenEntity, new GongWenPaiFaCallBack() {
            @Override
            public void onStatusChanged(int status) {
                // status goes to setText(int), so it must be a string resource id.
                runOnUiThread(() -> tvInfo.setText(status));
            }

            @Override
            public void onSuccess(Object jsonObject) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    showToast("派发成功");
                    BusProvider.getInstance().post(new EventConstant(119));
                    BusProvider.getInstance().post(new EventConstant(134));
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
                    showStyleToast(displayMessage + code);
                } else {
                    showStyleToast(e.toString());
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (baiDuSpeechManager != null && baiDuSpeechManager.isSpeaking) {
            tvGongwenLangduYusu.setEnabled(true);
            tvGongwenLangduYusuName.setEnabled(true);
            llGongwenLangduYusu.setEnabled(true);

            stopBaiDuLangdu();
        }
        if (new PropertiesConfig(mContext).getBoolean("shake_aip")) {
            sensorManager.unregisterListener(sensorEventListener, managerDefaultSensor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusProvider.getInstance().unregister(this);
        DownLoadUtils.disposeAll();
        if (mTimeCountUtil != null) {
            mTimeCountUtil.removeOnCountDownOverListener();
            mTimeCountUtil.cancel();
        }
        //停止正在播放的语音
        View.OnClickListener listener = RecordVoiceManager.getInstance().getListener();
        if (listener instanceof GongWenVoiceClickListener) {
            GongWenVoiceClickListener voiceListener = (GongWenVoiceClickListener) listener;
            if (voiceListener.isPlaying) {
                voiceListener.stopPlayVoice();
            }
        }
    }

}
