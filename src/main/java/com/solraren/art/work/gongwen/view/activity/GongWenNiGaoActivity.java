/*
 * Runs the screen where a document draft is prepared and dispatched. It reads the "bundle_info"
 * extras and builds two or three pager pages: the sign-off form, an optional body-text page and
 * attachments. It then fetches form data from the server, downloads the aip files and opens them
 * in the page fragments. Dispatch starts from the action bar: a flow line is picked and the next
 * node requested. Follow-up steps come in as bus events to gongWenPaiFaOperate or as activity
 * results, and all end in operatePaiFaInBackGround and the progress dialog. mActionType picks the
 * pages, the loader and what gets saved; many methods read and write the same extras bundle.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.MyTimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.MyTimePickerView;
import com.caltemex.showpdf.DJSOInterface;
import com.quabetor.utils.TabLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraren.action.DataBundle;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.art.commonmodule.adapter.MenuListAppDataAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.art.work.gongwen.action.GongWenOperateAction;
import com.solraren.art.work.gongwen.action.GongWenOperateAction.GongWenOperateDataKeys;
import com.solraren.art.work.gongwen.action.GongWenPaiFaCallBack;
import com.solraren.art.work.gongwen.action.GongWenPaiFaHandler;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.GongWenInfoEntity;
import com.solraren.art.work.gongwen.model.GongWenNiGaoInfoEntity;
import com.solraren.art.work.gongwen.model.LaiWenInfoEntity;
import com.solraren.art.work.gongwen.model.NiGaoLiuChengEntity;
import com.solraren.art.work.gongwen.model.PaiFaLiuChengLinesEntity;
import com.solraren.art.work.gongwen.view.adapter.GongWenDetailBottomButtonAppDataAdapter;
import com.solraren.art.work.gongwen.view.fragment.GongWenNiGaoFuJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenNiGaoQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenNiGaoZhengWenFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenSetbijiFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenWenziQianpiFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.CalteMexAuthImpl;
import com.solraren.util.CaltemexUtils;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.SheetDialog;
import com.solraren.util.Utils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.solraren.widget.CustomProgressDialog;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.ABTextUtil;
import com.lib.saitronlib.utils.FormatDateUtil;
import com.lib.saitronlib.utils.NetworkUtils;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * 功能描述:起草拟稿、来文办理、拟稿中两个使用 界面
 */

public class GongWenNiGaoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Each view field below is injected by ButterKnife.bind in createViews, so none of them may be
     * touched before that call.
     */
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.tv_actionbar_paifa)
    TextView tvActionbarPaifa;
    @BindView(R.id.tv_actionbar_right)
    TextView tvActionbarRight;
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.tabs_gongwen_nigao)
    TabLayout tabsGongwenNigao;
    @BindView(R.id.viewPager_gongwen_nigao)
    UnScrollViewPager viewPagerGongwenNigao;
    @BindView(R.id.gv_gongwen_detail_bottom_button)
    GridView gvGongwenDetailBottomButton;
    @BindView(R.id.ll_gongwen_detail_bottom_qianpi_menu)
    LinearLayout llGongwenDetailBottomQianpiMenu;
    @BindView(R.id.ll_gongwen_detail_shoushi_caozuo)
    LinearLayout llIbMenu;
    /**
     * Shown in initializeAfter while the form loads. Dismissed on a failed load or download, and
     * in hideCustomMaskLoadingView.
     */
    private CustomProgressDialog progressDialog;
    private GongWenSetbijiFragment setbijiFragment;
    /**
     * Page order is sign-off form, then body text when the action type allows it, then
     * attachments. A list index equals the ViewPager position and the value of currentTabIndex.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private GongWenNiGaoZhengWenFragment zhengWenFragment;
    private GongWenNiGaoQianPiJianFragment qianPiJianFragment;
    private GongWenNiGaoFuJianFragment fuJianFragment;
    private GongWenWenziQianpiFragment wenziQianpiFragment;
    private GongWenDetailBottomButtonAppDataAdapter gongWenDetailBottomButtonAdapter;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Read from the "action_type" extra with 34 as the default. The value decides whether the body
     * page exists (17, 34, 68, 35), which loader runs, and which extra fields are set before
     * dispatch.
     */
    private int mActionType;
    /**
     * Updated only in onPageSelected. It starts at 0, which is always the sign-off page because
     * that fragment is added first.
     */
    private int currentTabIndex;
    /**
     * True while the bottom tool menu is slid up. Both slide methods flip it at the start of the
     * animation, so a toggle pressed mid-animation already sees the new state.
     */
    boolean shouShiCaozuoShow = false;
    /**
     * Counts finished downloads for action type 68 with an incoming document.
     * handleZhuanRuXinLiuCheng opens the files once it reaches 2 or 3, depending on the option. It
     * is never reset, so each count is reached only once per screen.
     */
    private int mOpenAipNum = 0;
    private GongWenOperateAction operateAction;
    /**
     * The tool entry currently highlighted with code 1. onItemClick sets it back to 0 before
     * highlighting the clicked entry, so at most one entry is marked.
     */
    private BaseEntity mBottomMenuSelectedEntity;
    /**
     * Filled with the flow lines of the server response in handlePaiFaLinesAndGongWenInfo, and
     * shown by showSheetDialog.
     */
    private MenuListAppDataAdapter paifaLinesAdapter;
    /**
     * Set from the server response's actionRun value and split at commas in
     * splitedEditableFormField before the sign-off form is opened.
     */
    private String mEditableFormField;//可编辑的表单区域
    /**
     * Guards the two slide methods of the floating column, so each animation runs only when the
     * visible state actually changes.
     */
    boolean ibMenuShow = true;
    private Context mContext;

    @Override
    public int setLayout() {
        return R.layout.activity_gongwen_nigao;
    }

    @Override
    public void initializeBefore() {
        // Touches outside the dialog do not close it, so the loading indicator stays up until code
        // dismisses it.
        progressDialog = new CustomProgressDialog(this, R.style.style_login_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        mContext = this;
        operateAction = new GongWenOperateAction();
        // Registered once, paired with the unregister in onDestroy (Otto refuses a second
        // register of the same object, which every later onResume did).
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Must run first, because every line after it uses the injected views.
        ButterKnife.bind(this);
        tvActionbarPaifa.setText(R.string.text_paifa);
        tvActionbarPaifa.setVisibility(View.VISIBLE);

        // The screen requires the "bundle_info" extra. It is read here and again in almost every
        // method, and nothing in this method checks it for null.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        final NiGaoLiuChengEntity entity = bundle.getParcelable("fenleientity");
        // The Edit button is shown only when the entity carries a non-empty template string; the
        // same rule is applied again whenever the sign-off page is selected.
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getApptemplate())) {
                tvActionbarRight.setText(R.string.text_edit);
                tvActionbarRight.setVisibility(View.VISIBLE);
            }
        }

        mActionType = bundle.getInt("action_type", 34);

        String title = bundle.getString("actionTitle", getString(R.string.title_activity_fawennigao));
        topTextView.setText(title);
        // For action type 34 a blank aip bundled in assets is copied into the aip folder once.
        // Later launches find the file and reuse it. A failed copy is only printed, and the name
        // is still put into the bundle.
        if (mActionType == 34) {
            //将assets下的wuzhengwen.aip文件拷贝到AIP文件夹下，并把文件名放入bundle
            File aipFile = PathUtil.getInstance().getAipPath();
            File dest = new File(aipFile, "wuzhengwen.aip");
            if (!dest.exists()) {
                try {
                    FileUtils.copyInputStreamToFile(getResources().getAssets().open("wuzhengwen.aip"), dest);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The fragments created below receive this bundle, so the body page learns which aip
            // to start from.
            bundle.putString("aipname", "wuzhengwen.aip");
        }

        FragmentManager fm;
        //管理fragment
        fm = getSupportFragmentManager();
        //为viewpager添加数据
        ArrayList<String> titles = new ArrayList<>();

        // All three fragments are created whatever the action type, so later calls on
        // zhengWenFragment always have an object, even when the body page is not in the pager.
        qianPiJianFragment = GongWenNiGaoQianPiJianFragment.newInstance(bundle);
        zhengWenFragment = GongWenNiGaoZhengWenFragment.newInstance(bundle);
        fuJianFragment = GongWenNiGaoFuJianFragment.newInstance(bundle);

        mFragmentList.add(qianPiJianFragment);
        titles.add(getString(R.string.text_gongwen_detail_look_qianpijian));
        // Page count depends on the type. For example, type 51 gives [sign-off, attachments],
        // where position 1 is attachments, while type 34 gives three pages with attachments at
        // position 2.
        if (mActionType == 17 || mActionType == 34 || mActionType == 68 || mActionType == 35) {
            mFragmentList.add(zhengWenFragment);
            titles.add(getString(R.string.text_gongwen_detail_look_zhengwen));
        }
        mFragmentList.add(fuJianFragment);
        titles.add(getString(R.string.text_gongwen_detail_fujian));

        //viewpager加载adapter
        mFragmentAdapter = new FragmentAdapter(fm, mFragmentList, titles);
        viewPagerGongwenNigao.setNoScroll(true);
        viewPagerGongwenNigao.setAdapter(mFragmentAdapter);
        viewPagerGongwenNigao.setCurrentItem(0);
        // A limit equal to the page count keeps every page alive while switching tabs, so the
        // opened aip views are not destroyed and rebuilt.
        viewPagerGongwenNigao.setOffscreenPageLimit(mFragmentList.size());
        viewPagerGongwenNigao.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                Fragment fragment = mFragmentList.get(position);
                // Pages are matched by fragment type, not by position, because the attachments
                // page sits at position 1 or 2 depending on the action type.
                if (fragment instanceof GongWenNiGaoZhengWenFragment) {
                    showShouShiButtonByAnim();
                    // Only the visible document view is kept loaded; the other one is hidden so
                    // the two views are never active at the same time.
                    zhengWenFragment.showDjContentView();//切换的时候加载控件
                    qianPiJianFragment.hideDjContentView();
                    tvActionbarRight.setText(R.string.text_upload);
                    tvActionbarRight.setVisibility(View.VISIBLE);
                    if (shouShiCaozuoShow) {
                        hideBottomQianpiMenu();
                    }
                }
                if (fragment instanceof GongWenNiGaoQianPiJianFragment) {
                    showShouShiButtonByAnim();
                    tvActionbarRight.setText(R.string.text_edit);
                    // Uses the same template check as createViews, so the Edit button on this page
                    // appears only for entities with a template.
                    if (entity != null && !TextUtils.isEmpty(entity.getApptemplate())) {
                        tvActionbarRight.setVisibility(View.VISIBLE);
                    } else {
                        tvActionbarRight.setVisibility(View.GONE);
                    }

                    qianPiJianFragment.showDjContentView();
                    zhengWenFragment.hideDjContentView();
                }
                // The attachments page has no document view, so both views are hidden. The
                // floating column and the bottom menu are hidden with them.
                if (fragment instanceof GongWenNiGaoFuJianFragment) {
                    zhengWenFragment.hideDjContentView();
                    qianPiJianFragment.hideDjContentView();
                    hideIbMenu();//切换到附件时隐藏手写和缩放按钮
                    tvActionbarRight.setText(R.string.text_upload);
                    tvActionbarRight.setVisibility(View.VISIBLE);
                    if (shouShiCaozuoShow) {
                        hideBottomQianpiMenu();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the adapter is set, because setupWithViewPager builds its tabs from the
        // pager's adapter and titles.
        initTabsLayout();
    }

    /**
     * Slides the bottom menu container up by 64 dp. The grid is made visible, and its layout
     * animation plays, only once the slide has ended.
     */
    private void showBottomQianpiMenu() {
        shouShiCaozuoShow = true;
        float startY = 0f;
        // The pixel value is turned into a float through its text form. For example, 64 dp at a
        // density of 2 gives 128 pixels, so endY is -128.0.
        float endY = -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64)));
        ObjectAnimator moveTopToDown = ObjectAnimator.ofFloat(llGongwenDetailBottomQianpiMenu, "translationY",
                new float[]{startY, endY});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                gvGongwenDetailBottomButton.setVisibility(View.VISIBLE);
                gvGongwenDetailBottomButton.startLayoutAnimation();//给GridView添加一个布局动画效果，实现Item逐行显示
            }
        });
        animatorSet.play(moveTopToDown);
        animatorSet.setDuration(400);
        animatorSet.start();

    }

    /**
     * Reverses showBottomQianpiMenu: the container slides back down to translation 0. The grid is
     * set INVISIBLE only at the end, so it keeps its layout space.
     */
    private void hideBottomQianpiMenu() {
        shouShiCaozuoShow = false;
        float startY = -Float.parseFloat(String.valueOf(ABTextUtil.dip2px(mContext, 64)));
        float endY = 0f;
        ObjectAnimator moveTopToDown = ObjectAnimator.ofFloat(llGongwenDetailBottomQianpiMenu, "translationY",
                new float[]{startY, endY});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                gvGongwenDetailBottomButton.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.play(moveTopToDown);
        animatorSet.setDuration(400);
        animatorSet.start();
    }

    private void initTabsLayout() {
        getIntent().getBundleExtra("bundle_info");
        // Fill gravity combined with scrollable mode; the helper then switches the tab mode
        // automatically to suit the tab widths.
        tabsGongwenNigao.setTabGravity(TabLayout.GRAVITY_FILL);
        tabsGongwenNigao.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabsGongwenNigao.setupWithViewPager(viewPagerGongwenNigao);
        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(tabsGongwenNigao, viewPagerGongwenNigao);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);
    }

    @Override
    public void initializeAfter() {
        // Built before any page change happens, so currentTabIndex is still 0 and the text
        // sign-off entry starts as available and selected.
        initBottomButtonMenu();
        progressDialog.show();
        // Types 34, 51, 52, 68 and 35 load draft form data; every other type loads
        // incoming-document flow data by flow id.
        if (mActionType == 34
                || mActionType == 51
                || mActionType == 52
                || mActionType == 68
                || mActionType == 35
        ) {
            loadNiGaoBiaoDanDataFromServer();
        } else {
            loadLaiWenBiaoDanDataFromServer();
        }
        int[] layouts = new int[]{R.id.tv_sheet_menu_name};
        // Created after the request starts. Its items arrive later through
        // handlePaiFaLinesAndGongWenInfo.
        paifaLinesAdapter = new MenuListAppDataAdapter(this, R.layout.list_item_sheet_with_swipemenu, layouts);
    }

    /**
     * 初始化底部签批菜单：缩放、手写、文字签批、擦除、笔迹设置
     */
    private void initBottomButtonMenu() {
        // Builds five tool entries. Code 0 means not selected, 1 means selected and -1 means
        // unavailable. onItemClick tells the entries apart by their icon resource, so each icon
        // must stay unique.
        List<MenuEntity> menuList = new ArrayList<>();
        MenuEntity suofangMenu = new MenuEntity("", R.drawable.selector_gongwen_detail_suofang);
        suofangMenu.setCode(0);
        suofangMenu.setName(getString(R.string.menu_huadong_suofang));
        menuList.add(suofangMenu);
        MenuEntity shouxieMenu = new MenuEntity("", R.drawable.selector_gongwen_detail_shouxie);
        shouxieMenu.setCode(0);
        shouxieMenu.setName(getString(R.string.menu_shouxie));
        menuList.add(shouxieMenu);
        MenuEntity wenziQianpiMenu = new MenuEntity("", R.drawable.selector_gongwen_detail_wenzi_qianpi);
        // Called only from initializeAfter, when currentTabIndex is 0. Index 0 is always the
        // sign-off fragment, so this entry gets code 1 and becomes the initial selection.
        if (mFragmentList.get(currentTabIndex) instanceof GongWenNiGaoQianPiJianFragment) {
            wenziQianpiMenu.setCode(1);
        } else {
            wenziQianpiMenu.setCode(-1);//非签批件页不可用
        }
        wenziQianpiMenu.setName(getString(R.string.menu_wenzi_qianpi));
        menuList.add(wenziQianpiMenu);
        mBottomMenuSelectedEntity = wenziQianpiMenu;
        MenuEntity cachuMenu = new MenuEntity("", R.drawable.selector_gongwen_detail_cachu);
        cachuMenu.setCode(0);
        cachuMenu.setName(getString(R.string.menu_cachu));
        menuList.add(cachuMenu);
        MenuEntity bijiMenu = new MenuEntity("", R.drawable.selector_gongwen_detail_biji_shezhi);
        bijiMenu.setCode(0);
        bijiMenu.setName(getString(R.string.menu_biji));
        menuList.add(bijiMenu);
        gongWenDetailBottomButtonAdapter = new GongWenDetailBottomButtonAppDataAdapter(mContext, menuList);
        gvGongwenDetailBottomButton.setAdapter(gongWenDetailBottomButtonAdapter);
        gvGongwenDetailBottomButton.setOnItemClickListener(this);
    }

    /**
     * 拟稿的正文加载网络请求
     * 拟稿的表单数据（签批件）是需要从本地aip加载版式的，所以先下载aip
     */
    private void loadNiGaoBiaoDanDataFromServer() {
        // Precondition: the "fenleientity" parcel must be present. Without it the loading dialog
        // is closed, an error toast is shown and nothing is requested.
        String userId = SpUtil.getinstance(mContext).getUserId();
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        NiGaoLiuChengEntity niGaoLiuChengEntity = bundle.getParcelable("fenleientity");
        String dutyId = "";
        if (niGaoLiuChengEntity == null) {
            progressDialog.dismiss();
            showStyleToast(getString(R.string.str_data_error));
            return;
        } else {
            // Only type 68 sends a duty id, taken from the incoming document; every other type
            // sends an empty string.
            if (mActionType == 68) {//从收文转入时，取收文的文件Id作为dutiesId
                GongWenEntity shouWenEntity = bundle.getParcelable("gongwenEntity");
                dutyId = shouWenEntity != null ? shouWenEntity.getDuties_id() : "";
            }

        }
        String menuId = niGaoLiuChengEntity.getId();
        RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class)
                .getNigaoFormData(userId, menuId, dutyId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(gongWenNiGaoInfoEntity -> {
                    // Runs before any download starts, so dutiesid, form_id and the flow lines are
                    // already in place when the downloaded form is opened.
                    handlePaiFaLinesAndGongWenInfo(gongWenNiGaoInfoEntity);//填充流程和附件数据
                    // For type 68 the "option" extra decides how many files are fetched. "1"
                    // fetches two, "3" fetches three, and "2" fetches two, or one when the draft
                    // form title is empty. Any other option fetches only the draft form, with no
                    // incoming entity.
                    if (mActionType == 68) {
                        String addOption = bundle.getString("option");
                        if (TextUtils.equals(addOption, "1")) {//需要下载收文的表单和正文
                            GongWenEntity shouWenEntity = bundle.getParcelable("gongwenEntity");//获取收文模块传给拟稿的对象
                            // Names are built from the incoming duty id. For example, duty id "A1"
                            // gives "A1_biaodan.aip" for the form and "A1_content.aip" for the
                            // body.
                            shouWenEntity.setBiaotiJian(shouWenEntity.getDuties_id() + "_biaodan.aip");
                            shouWenEntity.setBiaotiZhengWen(shouWenEntity.getDuties_id() + "_content.aip");
                            String downLoadPath = shouWenEntity.getBiaotiJian();
                            // Passing the incoming entity as the first argument makes downloadfile
                            // send an id plus the type "f_biaodan" or "f_content" instead of a
                            // form id.
                            downloadfile(shouWenEntity, shouWenEntity, "api/downloadAip.api", downLoadPath, "f_biaodan");
                            downloadfile(shouWenEntity, shouWenEntity, "api/downloadAip.api", shouWenEntity.getBiaotiZhengWen(), "f_content");
                        } else if (TextUtils.equals(addOption, "3")) {//需要下载拟稿的表单，收文的标准表单以及收文的正文
                            GongWenEntity shouWenEntity = bundle.getParcelable("gongwenEntity");//获取收文模块传给拟稿的对象
                            // In option "3" the displayed form is the draft's own form, named by
                            // its file title. The standard form and the body are merged into one
                            // file once all three downloads are done.
                            shouWenEntity.setBiaotiJian(gongWenNiGaoInfoEntity.getFileTitle());
                            downloadfile(gongWenNiGaoInfoEntity, shouWenEntity, "api/downloadBiaoDanAip.api", gongWenNiGaoInfoEntity.getFileTitle(), "f_biaodan");//拟稿的表单
                            String biaoDanName = shouWenEntity.getDuties_id() + "_biaodan.aip";//标准表单的名字
                            downloadfile(shouWenEntity, shouWenEntity, "api/downloadAip.api", biaoDanName, "f_biaodan");//标准的表单
                            String shouWenContentName = shouWenEntity.getDuties_id() + "_content.aip";//收文正文的名字
                            downloadfile(shouWenEntity, shouWenEntity, "api/downloadAip.api", shouWenContentName, "f_content");//收文的正文
                        } else if (TextUtils.equals(addOption, "2")) {//需要下载拟稿的表单以及收文的正文
                            GongWenEntity shouWenEntity = bundle.getParcelable("gongwenEntity");//获取收文模块传给拟稿的对象
                            shouWenEntity.setBiaotiJian(gongWenNiGaoInfoEntity.getFileTitle());
                            String sWenZhengWenName = shouWenEntity.getDuties_id() + "_content.aip";//收文正文的名字
                            shouWenEntity.setBiaotiZhengWen(sWenZhengWenName);
                            // When the draft has no form title its download is skipped but still
                            // counted. The single body download then brings the counter to 2 and
                            // opens the files.
                            if (TextUtils.isEmpty(gongWenNiGaoInfoEntity.getFileTitle())) {
                                ++mOpenAipNum;
                                showStyleToast(GongWenNiGaoActivity.this.getString(R.string.empty_aipformname_is_null));
                            } else {
                                downloadfile(gongWenNiGaoInfoEntity, shouWenEntity, "api/downloadBiaoDanAip.api", gongWenNiGaoInfoEntity.getFileTitle(), "f_biaodan");//拟稿的表单
                            }

                            downloadfile(shouWenEntity, shouWenEntity, "api/downloadAip.api", sWenZhengWenName, "f_content");//收文的正文

                        } else {//只需要下载签批件,表单
                            // Passing null as the incoming entity makes downloadfile open the form
                            // directly on success, without the counter.
                            downloadfile(gongWenNiGaoInfoEntity, null, "api/downloadBiaoDanAip.api", gongWenNiGaoInfoEntity.getFileTitle(), "f_biaodan");//拟稿的表单
                        }
                    } else {
                        downloadfile(gongWenNiGaoInfoEntity, null, "api/downloadBiaoDanAip.api", gongWenNiGaoInfoEntity.getFileTitle(), "f_biaodan");//拟稿的表单
                    }
                }, throwable -> {
                    // Any request failure closes the loading dialog. An ApiException shows its
                    // display message; any other error shows its toString text.
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        ApiException e = (ApiException) throwable;
                        showToast(e.getDisplayMessage());
                    } else {
                        showToast(throwable.toString());
                    }
                });
    }


    private void loadLaiWenBiaoDanDataFromServer() {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        // An absent flow id is sent as an empty string.
        String flowId = bundle.getString("flowid", "");
        RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class)
                .qianshouZhuanruLiucheng(flowId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(gongWenInfoEntity -> {
                    handlePaiFaLinesAndGongWenInfo(gongWenInfoEntity);//填充流程和附件数据
                    // The local file name is the form id plus ".aip". For example, form id "F9"
                    // gives "F9.aip", the same name downloadfile later rebuilds to open the file.
                    downloadfile(gongWenInfoEntity, null, "api/downloadBiaoDanAip.api", gongWenInfoEntity.getFormid() + ".aip", "f_biaodan");//表单
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        ApiException ex = (ApiException) throwable;
                        showToast(ex.getDisplayMessage());
                        // A server error with code 400 also closes the screen through windowBack,
                        // which disposes the document views first.
                        if (ex.getCode() == 400) {
                            windowBack();
                        }
                    } else {
                        showToast(throwable.toString());
                    }

                });
    }

    /**
     * Wraps the online license check. A failure first shows a dialog with the reason and then
     * forwards it, so the caller's authFailed runs after the dialog has been shown.
     */
    private void getLicOnLine(CaltemexUtils.AuthSuccessCallBack callBack) {
        CaltemexUtils.licOnline(GongWenNiGaoActivity.this, new CaltemexUtils.AuthSuccessCallBack() {
            @Override
            public void authSuccess() {
                callBack.authSuccess();
            }

            @Override
            public void authFailed(String error) {
                GongWenNiGaoActivity.this.showDialog(GongWenNiGaoActivity.this.mContext, "授权失败，无法进行手写签批，失败原因：" + error, R.string.ok, 0, view -> {
                }, true);
                callBack.authFailed(error);
            }

            @Override
            public void skipAuth(boolean hasLoop) {

            }
        });
    }

    /**
     * 下载aip文件，下载完成后打开
     *
     * @param entity      决定下载参数的实体
     * @param reserveData 收文模块传给拟稿的对象，可为null
     * @param url
     * @param name
     * @param taskType
     */
    private void downloadfile(BaseEntity entity, GongWenEntity reserveData, String url, String name, String taskType) {

        // Precondition: entity must be a GongWenInfoEntity, a GongWenNiGaoInfoEntity or a
        // GongWenEntity. Any other BaseEntity fails the cast in the last branch.
        final File aipFile = FileUtil.handleAipFilePath(name);
        Map<String, String> map = new HashMap<>();
        // The two info types send only a form id. A plain GongWenEntity sends its duty id plus
        // taskType, so the server can tell the form from the body text.
        if (entity instanceof GongWenInfoEntity) {
            map.put("formid", ((GongWenInfoEntity) entity).getFormid());
        } else if (entity instanceof GongWenNiGaoInfoEntity) {
            map.put("formid", ((GongWenNiGaoInfoEntity) entity).getFormId());
        } else {
            map.put("id", ((GongWenEntity) entity).getDuties_id());
            map.put("type", taskType);
        }
        String baseUrl = ServerConfig.OA_SERVER_URL;
        // The listener only logs; progress is ignored. A failed download is also reported through
        // the error lambda at the end of the call, which closes the loading dialog.
        final DownLoadUtils downLoadUtils = new DownLoadUtils(baseUrl, new BaseJsDownloadListener() {
            @Override
            public void onStartDownload(long length) {
                Logger.d("GongWenNiGaoActivity", "startDownLoad");
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFail(String errorInfo) {
                Logger.d("GongWenNiGaoActivity", "downloadfail:" + errorInfo);
            }
        });
        // On success, type 68 with an incoming entity goes through the download counter and
        // everything else opens the form directly. The file name comes from the same field used
        // for the download name: form id plus ".aip" for GongWenInfoEntity, or the file title for
        // the draft entity.
        downLoadUtils.download(map, url, aipFile, result -> {
            Bundle bundle = getIntent().getBundleExtra("bundle_info");
            // reserveData is non-null only for the incoming-document options of type 68. Those
            // completions go through the counter instead of opening the form at once.
            if (mActionType == 68 && reserveData != null) {
                String addOption = bundle.getString("option");
                // The license check runs only when CALTEMEX_SIGNSET holds more than one character.
                // Success and failure both go on to open the file, so the outcome never blocks
                // opening.
                String djSignSet = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");
                if (!TextUtils.isEmpty(djSignSet) && djSignSet.length() > 1) {
                    getLicOnLine(new CalteMexAuthImpl() {
                        @Override
                        public void authSuccess() {
                            handleZhuanRuXinLiuCheng(reserveData, addOption);
                        }

                        @Override
                        public void authFailed(String error) {
                            handleZhuanRuXinLiuCheng(reserveData, addOption);
                        }
                    });
                } else {
                    handleZhuanRuXinLiuCheng(reserveData, addOption);
                }

            } else {
                String fileName;
                if (entity instanceof GongWenInfoEntity) {
                    fileName = ((GongWenInfoEntity) entity).getFormid() + ".aip";//表单Id+文件后缀名
                } else {
                    GongWenNiGaoInfoEntity gongWenNiGaoInfoEntity = (GongWenNiGaoInfoEntity) entity;
                    fileName = gongWenNiGaoInfoEntity.getFileTitle();//拟稿使用这个字段
                }
                String djSignSet = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");
                if (!TextUtils.isEmpty(djSignSet) && djSignSet.length() > 1) {
                    getLicOnLine(new CalteMexAuthImpl() {
                        @Override
                        public void authSuccess() {
                            openQianPiJian(fileName);
                        }

                        @Override
                        public void authFailed(String error) {
                            openQianPiJian(fileName);
                        }
                    });
                } else {
                    openQianPiJian(fileName);
                }
            }
        }, throwable -> {
            // The UI work is moved onto the main thread before the dialog and toast are touched.
            runOnUiThread(() -> {
                progressDialog.dismiss();
                showToast(throwable.toString());
            });

        });
    }

    /**
     * 1.签批件签批，正文需要等，2个文件都下载好了就显示
     * 2.标准表单，表单，正文都下载好了，就显示
     * 3.收文的表单，正文下载好了。就显示
     *
     * @param shouWenEntity
     * @param addOption
     */
    synchronized private void handleZhuanRuXinLiuCheng(GongWenEntity shouWenEntity, String addOption) {
        // Synchronized because every download completes on its own. The increment and the
        // comparison happen under the activity's lock, so exactly one completion sees the target
        // count.
        if (TextUtils.equals(addOption, "3")) {
            ++mOpenAipNum;
            // Example with option "3": the first two completions give counts 1 and 2 and do
            // nothing. The third gives 3, which merges the files and then opens them.
            if (mOpenAipNum == 3) {
                // The merge must come first, because it switches the entity's body name to the
                // merged file. The sign-off form opens whatever the merge result; the body opens
                // only if the merge succeeded.
                final boolean isSuccess = combileQianpijianToZhengwen(shouWenEntity);//合并文件
                openQianPiJian(shouWenEntity.getBiaotiJian());
                if (isSuccess) {
                    openZhengWen(shouWenEntity.getBiaotiZhengWen());
                } else {
                    showStyleToast(getString(R.string.aip_combile_failed));
                }
            }
        } else if (TextUtils.equals(addOption, "1")) {
            ++mOpenAipNum;
            if (mOpenAipNum == 2) {
                openQianPiJian(shouWenEntity.getBiaotiJian());
                openZhengWen(shouWenEntity.getBiaotiZhengWen());
            }
        } else if (TextUtils.equals(addOption, "2")) {
            ++mOpenAipNum;
            if (mOpenAipNum == 2) {
                openQianPiJian(shouWenEntity.getBiaotiJian());
                openZhengWen(shouWenEntity.getBiaotiZhengWen());
            }
        } else {
            openZhengWen(shouWenEntity.getBiaotiZhengWen());
        }
    }

    /**
     * 将标准表单和收文正文合并为一个aip文件
     */
    private boolean combileQianpijianToZhengwen(GongWenEntity shouwenEntity) {
        // Example: duty id "A1" merges "A1_biaodan.aip" followed by "A1_content.aip" from the aip
        // folder into "A1_combile.aip", using the fonts folder. The list order sets the order of
        // the pages in the result.
        try {
            File djDir = PathUtil.getInstance().getAipPath();
            File standardBiaoDan = new File(djDir, shouwenEntity.getDuties_id() + "_biaodan.aip");//标准表单的文件名
            File zhengWen = new File(djDir, shouwenEntity.getDuties_id() + "_content.aip");
            File fontDir = PathUtil.getInstance().getFontsPath();
            File newDest = new File(djDir, shouwenEntity.getDuties_id() + "_combile.aip");
            // The entity is pointed at the merged name before the merge runs, so it holds that
            // name even when false is returned. The caller opens the body only on success.
            shouwenEntity.setBiaotiZhengWen(shouwenEntity.getDuties_id() + "_combile.aip");
            List<String> mergeList = new ArrayList<>();
            mergeList.add(standardBiaoDan.getPath());
            mergeList.add(zhengWen.getPath());
            boolean isSuccess = new DJSOInterface().mergeFile(mergeList, newDest.getPath(), fontDir.getPath());
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the switch to landscape hides an open tool menu; turning back to portrait leaves it
        // hidden until the user opens it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && shouShiCaozuoShow) {//竖屏转横屏
            hideBottomQianpiMenu();
        }
    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.tv_actionbar_paifa
            , R.id.tv_actionbar_right, R.id.ib_gongwen_detail_shoushi_shouxie

    })
    public void onClick(View view) {
        getIntent().getBundleExtra("bundle_info");
        switch (view.getId()) {
            case R.id.relativeLayout_actionbar_back:
                onBackPressed();
                break;
            case R.id.tv_actionbar_paifa://排发
                // Types 17, 34 and 68 read the body name, but only type 34 refuses to dispatch
                // without an uploaded body.
                if (mActionType == 17 || mActionType == 34 || mActionType == 68) {
                    String zhengWenName = zhengWenFragment.getAipName();
                    if (mActionType == 34 && TextUtils.isEmpty(zhengWenName)) {
                        showToast("请上传正文");
                        return;
                    }
                }
                // The title checks run in order: empty first, then too long. The sheet of flow
                // lines opens only when both pass.
                if (qianPiJianFragment.isBiaotiEmpty()) {
                    showToast("标题不能为空");
                    return;
                }
                if (qianPiJianFragment.checkBiaoti()) {
                    showToast("标题长度不能超过500");
                    return;
                }
                showSheetDialog();
                break;
            case R.id.tv_actionbar_right:
                // The right button's action follows the current page: upload a body document, add
                // an attachment, or edit the form.
                Fragment activeFragment = mFragmentList.get(currentTabIndex);
                if (activeFragment instanceof GongWenNiGaoZhengWenFragment) {
                    zhengWenFragment.selectDocFromDisk();
                } else if (activeFragment instanceof GongWenNiGaoFuJianFragment) {
                    fuJianFragment.showSheetDialog();
                } else if (activeFragment instanceof GongWenNiGaoQianPiJianFragment) {
                    showEditBiaoDan();
                }
                break;
            case R.id.ib_gongwen_detail_shoushi_shouxie:
                switchShouXieAndSuofang();
                break;
            default:
                break;
        }
    }

    private void switchShouXieAndSuofang() {
        if (shouShiCaozuoShow) {
            hideBottomQianpiMenu();
        } else {
            showBottomQianpiMenu();
        }
    }


    /**
     * 修改表单数据
     */
    private void showEditBiaoDan() {
        Intent intent = new Intent();
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        // Without the extras bundle the button does nothing at all.
        if (bundle == null) {
            return;
        }
        String biaodanJson = "";
        // Types 34 and 35 take the form data from the sign-off page. Other types build it from the
        // "laiweninfo" parcel and stop with a toast when that parcel is missing.
        if (mActionType == 34 || mActionType == 35) {
            biaodanJson = qianPiJianFragment.generateFormData();
        } else {
            LaiWenInfoEntity niGaoInfoEntity = bundle.getParcelable("laiweninfo");
            if (niGaoInfoEntity == null) {
                showToast(getString(R.string.data_error));
                return;
            }
            biaodanJson = generateDjFormData(niGaoInfoEntity);
        }
        if (TextUtils.isEmpty(biaodanJson)) {
            showStyleToast(getString(R.string.form_data_empty));
            return;
        }
        bundle.putString("biaodanJson", biaodanJson);
        intent.putExtra("bundle_info", bundle);
        intent.setClass(mContext, GongWenEditNiGaoBiaoDanActivity.class);
        // The result comes back in onActivityResult under request code 17, which reads a
        // "formJson" array from the returned bundle.
        startActivityForResult(intent, 17);
    }

    /**
     * Builds {"list":[{"id":"f_wenjianbiaoti",...},{"id":"f_biaoti",...}]}, both fields of type
     * "text". Both values use biaoti when it is non-empty and wenjianbiaoti otherwise. For
     * example, an empty biaoti with wenjianbiaoti "Notice" sets both values to "Notice".
     */
    private String generateDjFormData(LaiWenInfoEntity entity) {
        final JsonObject json = new JsonObject();
        final JsonArray formJsonArray = new JsonArray();
        final JsonArray wenjianArray = new JsonArray();
        final JsonArray biaotiArray = new JsonArray();
        final JsonObject biaotiObject = new JsonObject();
        final JsonObject wenjianObject = new JsonObject();
        biaotiObject.addProperty("id", "f_biaoti");
        biaotiObject.addProperty("type", "text");
        if (entity.getBiaoti() != null && !"".equals(entity.getBiaoti())) {
            biaotiObject.addProperty("value", entity.getBiaoti());
        } else {
            biaotiObject.addProperty("value", entity.getWenjianbiaoti());
        }
        wenjianObject.addProperty("id", "f_wenjianbiaoti");
        wenjianObject.addProperty("type", "text");
        if (entity.getBiaoti() != null && !"".equals(entity.getBiaoti())) {
            wenjianObject.addProperty("value", entity.getBiaoti());
        } else {
            wenjianObject.addProperty("value", entity.getWenjianbiaoti());
        }
        wenjianArray.add(wenjianObject);
        biaotiArray.add(biaotiObject);
        formJsonArray.addAll(wenjianArray);//文件标题json array
        formJsonArray.addAll(biaotiArray);//标题json array
        json.add("list", formJsonArray);
        return json.toString();
    }


    /**
     * 反馈选项及截止时间选择
     */

    private void showFankuiOptionsDialog(PaiFaLiuChengLinesEntity entity, int danjiType) {
        // Minute precision: seconds are neither shown by the picker nor included in the formatted
        // text.
        final SimpleDateFormat sdFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        sdFormat.applyPattern("yyyy-MM-dd HH:mm");
        // A one-element array, so both picker listeners can store the last chosen time. It stays
        // null until the user either confirms or scrolls the picker.
        final String[] timeText = new String[1];
        MyTimePickerBuilder pvTime = new MyTimePickerBuilder(this, (date, v) -> {//选中事件回调
            timeText[0] = sdFormat.format(date);
        });
        pvTime.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                timeText[0] = sdFormat.format(date);
            }
        });
        // The six flags cover year, month, day, hour, minute and second; only the second column is
        // turned off.
        pvTime.setType(new boolean[]{true, true, true, true, true, false});
        pvTime.setLabel("年", "月", "日", "时", "分", "秒");
        pvTime.isDialog(true);
        MyTimePickerView pickerView = pvTime.build();
        LinearLayout llFankuiDdjt = (LinearLayout) pickerView.findViewById(R.id.ll_huiyi_tongzhi_fankui);
        CheckBox cbFankuiZtjz = (CheckBox) pickerView.findViewById(R.id.cb_huiyi_tongzhi_fankui);
        Button cancel = (Button) pickerView.findViewById(R.id.tv_button_cancel);
        Button ok = (Button) pickerView.findViewById(R.id.tv_button_ok);
        LinearLayout isShow = (LinearLayout) pickerView.findViewById(R.id.timepicker);
        Utils.viewClicks(llFankuiDdjt, v -> {
            cbFankuiZtjz.setChecked(!cbFankuiZtjz.isChecked());
        });
        // The time wheels are shown only while the feedback box is checked. Clicking the
        // surrounding row toggles the box, which runs this listener.
        cbFankuiZtjz.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                isShow.setVisibility(View.VISIBLE);
            } else {
                isShow.setVisibility(View.GONE);
            }
        });
        Utils.viewClicks(cancel, v -> {
            pickerView.dismiss();
        });
        Utils.viewClicks(ok, v -> {
            // A deadline is required only when feedback is requested. With the box unchecked, the
            // dispatch goes on with whatever timeText holds, which can be null.
            if (cbFankuiZtjz.isChecked() && TextUtils.isEmpty(timeText[0])) {
                showToast(getString(R.string.text_select_jiezhi_time));
            } else {
                pickerView.dismiss();
                paifaByLiuCheng(entity, danjiType, timeText[0], cbFankuiZtjz.isChecked());
            }
        });
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                int screenWidth = ScreenUtil.getScreenWidth(this);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Integer division runs first. For example, a 1080-pixel screen gives 1080 / 4 * 3
                // = 810 pixels of dialog width.
                lp.width = screenWidth / 4 * 3;
                dialog.onWindowAttributesChanged(lp);
            }
        }
        pickerView.show(true);

    }


    /**
     * 下方弹出的底部sheetDialog选择哪条流线往下走
     */
    private void showSheetDialog() {
        // A one-element array, so the click lambda can write it. Clicking the urgent view sets 1
        // and the extra-urgent view sets 2; any other view leaves it at its current value.
        final int[] danjiType = {0};//0-正常 1-加急 2-特急
        SheetDialog.MenuItemClickListener clickListener = (parent, view, position, id) -> {
            final PaiFaLiuChengLinesEntity entity = (PaiFaLiuChengLinesEntity) parent.getAdapter().getItem(position);
            if (id == R.id.menu_action_jiaji) {
                danjiType[0] = 1;
            } else if (id == R.id.menu_action_teji) {
                danjiType[0] = 2;
            }
            // Type 52 first asks for feedback options and a deadline. Every other type dispatches
            // at once with no deadline and no feedback.
            if (mActionType == 52) {
                showFankuiOptionsDialog(entity, danjiType[0]);
            } else {
                paifaByLiuCheng(entity, danjiType[0], "", false);
            }
        };

        SheetDialog.showSheetCustom(mContext, R.layout.layout_gongwen_detail_paifa_menu, paifaLinesAdapter, clickListener, null);
    }

    private void paifaByLiuCheng(final PaiFaLiuChengLinesEntity entity, int danjiType, String timeText, boolean ztjz) {
        // With no network the dispatch stops before any request is made.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            showStyleToast(getString(R.string.network_disable));
            return;
        }
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        String userId = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance().getRetrofit()
                .create(ServerApi.class)
                .getNextNodeByLine(entity.getId(), userId, entity.getFlowid())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseEntity -> {
                    if (bundle == null) return;
                    else {
                        try {
                            // A missing key reads as 0. Only values 1013 and 17 reuse the passed
                            // "gongwenEntity"; every other value starts a new GongWenEntity.
                            int gongWenNiGaoActionType = bundle.getInt("COMMON_ACTION_TYPE");
                            GongWenEntity gongWenEntity;
                            if (gongWenNiGaoActionType == 1013 || gongWenNiGaoActionType == 17) {//1013重改流程
                                gongWenEntity = bundle.getParcelable("gongwenEntity");
                            } else {
                                gongWenEntity = new GongWenEntity();
                            }
                            // A reused entity can be missing from the bundle; that case only shows
                            // an error toast.
                            if (gongWenEntity == null) {
                                showStyleToast(getString(R.string.str_data_error));
                            } else {
                                gongWenEntity.setFlow_id(entity.getFlowid());
                                gongWenEntity.setUrgent(danjiType);//1加急 2特急
                                gongWenEntity.setDispense_time(timeText);//回执截至时间
                                gongWenEntity.setIs_feedback(ztjz ? 1 : 0);//是否反馈
                                // Dispatch then continues through operateAction with the next-node
                                // response and the prepared entity; any exception inside this
                                // block is only printed.
                                operateAction.initNextNodeProperty(baseEntity, gongWenEntity);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(throwable.toString());
                    }
                });
    }


    /**
     * Closes the loading dialog and lets the device sensor decide the screen orientation again.
     */
    public void hideCustomMaskLoadingView() {
        progressDialog.dismiss();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    /**
     * Bus subscriber for the dispatch steps. The person-picker and external-dispatch cases start
     * activities, so they run on the UI thread. The other two call operatePaiFaInBackGround
     * directly, whose Handler uses the looper of the calling thread.
     */
    @Subscribe
    public void gongWenPaiFaOperate(GongWenOperateAction gongWenOperateAction) {
        DataBundle<GongWenOperateDataKeys> dataBundle = gongWenOperateAction.getData();
        switch (gongWenOperateAction.getType()) {
            case SHOUDONG_SELECT_PERSON:
                runOnUiThread(() -> gotoPaiFaSelectPersonActivity(dataBundle));
                break;
            case GONGWEN_PAIFA_WAIFA:
                runOnUiThread(() -> handleWaiFaZiLiuChengShow(dataBundle));
                break;
            case GONGWEN_PAIFA_DIRECT:
                // Here the entity is read from the ID key, not from OBJECT as in the END case.
                GongWenEntity desGongWenD = (GongWenEntity) dataBundle.get(GongWenOperateDataKeys.ID, "");
                operatePaiFaInBackGround(desGongWenD);
                break;
            case GONGWEN_PAIFA_END:
                String nextLineWali = (String) dataBundle.get(GongWenOperateDataKeys.NEXTLINE, "");
                GongWenEntity desGongWen = (GongWenEntity) dataBundle.get(GongWenOperateDataKeys.OBJECT, "");
                // The end case stores the next line on the entity and sets the default person type
                // to "0" before saving and dispatching.
                desGongWen.setFnextline(nextLineWali);
                desGongWen.setDefaultpersontype("0");
                operatePaiFaInBackGround(desGongWen);
                break;
            default:
                break;
        }
    }


    /**
     * 后面节点是拟稿，签批等需要选择人的节点，跳转选人界面
     */
    private void gotoPaiFaSelectPersonActivity(DataBundle<GongWenOperateDataKeys> dataBundle) {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        // dutiesid and laiwen_dutiesid are read and written back unchanged, next to the node
        // values that are added.
        String dutiesId = bundle.getString("dutiesid");
        String laiWenDutiesId = bundle.getString("laiwen_dutiesid");
        String nextNodeId = (String) dataBundle.get(GongWenOperateDataKeys.ID, "");
        String nextLine = (String) dataBundle.get(GongWenOperateDataKeys.NEXTLINE, "");
        String nextPassType = (String) dataBundle.get(GongWenOperateDataKeys.NEXTPASSTYPE, "");
        final GongWenEntity gongWenEntity = (GongWenEntity) dataBundle.get(GongWenOperateDataKeys.OBJECT, null);

        bundle.putString("nodeid", nextNodeId);
        bundle.putString("nextline", nextLine);
        bundle.putString("dutiesid", dutiesId);
        bundle.putString("laiwen_dutiesid", laiWenDutiesId);
        bundle.putString("nextpasstype", nextPassType);
        bundle.putInt("choiceMode", ((Boolean) dataBundle.get(GongWenOperateDataKeys.ISSINGLECHOICE, Boolean.FALSE)) ? 1 : 2);//传给人员选择选择单选还是多选，1单选 2多选
        bundle.putParcelable("gongwenentity", gongWenEntity);

        // The person picker gets type 1011. Its result comes back in onActivityResult under
        // request code 5 and is then dispatched through operatePaiFaInBackGround.
        bundle.putInt("COMMON_ACTION_TYPE", 1011);
        Intent intent = new Intent();
        intent.putExtra("bundle_info", bundle);
        intent.setClass(GongWenNiGaoActivity.this, SelectPaiFaPersonActivity.class);
        startActivityForResult(intent, 5);
        overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_alpha_exit_anim);
    }


    /**
     * Saves the current pages to aip files and fills the entity before the dispatch dialog. The
     * body is saved only for types 17, 34, 68 and 35. Type 35 also sets a change state, and type
     * 52 adds a conference id and approve "2".
     */
    private void operatePaiFaInBackGround(GongWenEntity desGongWen) {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        } else {
            if (mActionType == 17 || mActionType == 34 || mActionType == 68 || mActionType == 35) {
                String zhengWenAipName = generateZhengWenAipFileName();//将正文文件生成aip保存到指定文件夹
                zhengWenFragment.savePaiFaAiptoFile(zhengWenAipName);//zhengwenAip
                desGongWen.setBiaotiZhengWen(zhengWenAipName);
            }

            if (mActionType == 35) {
                desGongWen.setIsChangeState(1);
            }

            if (mActionType == 52) {
                NiGaoLiuChengEntity niGaoEntity = bundle.getParcelable("fenleientity");
                if (niGaoEntity != null) {
                    desGongWen.setConferenceId(niGaoEntity.getConferenceId());
                }
                desGongWen.setApprove("2");
            }

            // Duty id and form id come from the bundle, where handlePaiFaLinesAndGongWenInfo
            // stored them after loading; keys that are missing become empty strings.
            desGongWen.setDuties_id(bundle.getString("dutiesid", ""));
            desGongWen.setDutiesidold(bundle.getString("dutiesidold", ""));
            desGongWen.setForm_id(bundle.getString("form_id", ""));//表单ID
            desGongWen.setJsonData(qianPiJianFragment.generateDjFormData());
            String qianPiJianAipName = generateQianPiJianAipFileName();//将签批件的保存到指定文件夹
            qianPiJianFragment.savePaiFaAiptoFile(qianPiJianAipName);//qianpijianAip
            desGongWen.setBiaotiJian(qianPiJianAipName);
            String fuJianIds = fuJianFragment.generateFileIds();
            // The attachment id list is set only when it is non-empty, so an entity that arrives
            // with ids keeps them when there are no new ones.
            if (!TextUtils.isEmpty(fuJianIds)){
                desGongWen.setDutieFilesId(fuJianIds);
            }
        }
        // The dialog opens 200 ms later on the looper of the thread that created the Handler.
        new Handler().postDelayed(() -> showPaiFaProcessDialog(desGongWen, bundle), 200);
    }

    private void showPaiFaProcessDialog(GongWenEntity desGongWen, Bundle bundle) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.dialog_gong_wen_paifa, null);
        final TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_paifa_status);
        // The content view is set after show(), so the inflated status layout replaces the
        // AlertDialog's default layout. The dialog can be closed neither by back nor by an outside
        // touch.
        alertDialog.show();
        alertDialog.setContentView(convertView);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        alertDialog.setCancelable(false);
        alertDialog.onWindowAttributesChanged(lp);
        alertDialog.setCanceledOnTouchOutside(false);
        desGongWen.setUserid(SpUtil.getinstance(mContext).getUserId());
        // Action type is always sent as 34, whatever mActionType is.
        desGongWen.setAction_type(34);
        desGongWen.setStep_id(bundle.getString("fstepid"));
        desGongWen.setForm_id(bundle.getString("form_id"));
        desGongWen.setForm_item_id(bundle.getString("form_item_id"));
        desGongWen.setDispense_id(bundle.getString("dispenseid"));
        desGongWen.setNextpasstype(bundle.getString("nextpasstype"));
        desGongWen.setActionRun("1");
        desGongWen.setId(bundle.getString("id"));
        // These overwrite the duty id and form id set in operatePaiFaInBackGround. Here there is
        // no empty-string default, so a missing key gives null.
        desGongWen.setDuties_id(bundle.getString("dutiesid"));
        GongWenPaiFaHandler.getInstance().paifa(desGongWen, new GongWenPaiFaCallBack() {
            @Override
            public void onStatusChanged(int code) {
                // The status code is used as a string resource id for the text view.
                runOnUiThread(() -> tvStatus.setText(code));
            }

            @Override
            public void onSuccess(Object baseData) {
                // On success, event 119 is posted, the detail screen is closed, RESULT_OK is
                // returned and this screen closes through windowBack.
                BusProvider.getInstance().post(new EventConstant(119));
                BaseApplication.destroyActivity(GongWenDetailActivity.class.getName());
                alertDialog.dismiss();
                showStyleToast(GongWenNiGaoActivity.this.getString(R.string.distribute_paifa_success));
                setResult(RESULT_OK);
                windowBack();
            }

            @Override
            public void onError(Exception e) {
                alertDialog.dismiss();
                String errorMsg;
                if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    // The display message and the numeric code are joined with no separator. For
                    // example, "Timeout" with code 500 shows "Timeout500".
                    errorMsg = exception.getDisplayMessage() + exception.getCode();
                } else {
                    errorMsg = e.toString();
                }
                GongWenNiGaoActivity.this.showStyleToast(errorMsg);
            }
        });
    }

    /**
     * 生成正文的aip文件名
     */
    public String generateZhengWenAipFileName() {
        // Precondition: the body page must already have an aip name. In onClick only type 34
        // checks that it is non-empty.
        String zhengWenFileName = zhengWenFragment.getAipName();//从正文里选取的正文文件名
        StringBuilder builder = new StringBuilder();
        // Only the first path segment is kept as the folder. For example, "dir/old.aip" with user
        // "u7" gives "dir/<now>-u70.aip", and "a/b/c.aip" also keeps only "a". A name without a
        // slash gives "<now>-u70.aip".
        if (zhengWenFileName.contains("/")) {
            String[] arr = zhengWenFileName.split("/");
            String name = arr[0];
            builder.append(name);
            builder.append(File.separator);
            builder.append(FormatDateUtil.getNowDateByMsec());
            builder.append("-");
            builder.append(SpUtil.getinstance(this).getUserId());
            // The trailing 0 marks the body file and the sign-off name ends in 1, so both files
            // saved in the same millisecond get distinct names.
            builder.append("0.aip");
        } else {
            builder.append(FormatDateUtil.getNowDateByMsec());
            builder.append("-");
            builder.append(SpUtil.getinstance(this).getUserId());
            builder.append("0.aip");
        }
        return builder.toString();
    }


    /**
     * 生成签批件的aip文件名
     */
    public String generateQianPiJianAipFileName() {
        // Same scheme as the body name but ending in "1.aip". For example, "dir/x.aip" with user
        // "u7" gives "dir/<now>-u71.aip".
        String qianPiJianFileName = qianPiJianFragment.getAipName();
        StringBuilder builder = new StringBuilder();
        if (qianPiJianFileName.contains("/")) {
            String[] arr = qianPiJianFileName.split("/");
            String name = arr[0];
            builder.append(name);
            builder.append(File.separator);
            builder.append(FormatDateUtil.getNowDateByMsec());
            builder.append("-");
            builder.append(SpUtil.getinstance(this).getUserId());
            builder.append("1.aip");
        } else {
            builder.append(FormatDateUtil.getNowDateByMsec());
            builder.append("-");
            builder.append(SpUtil.getinstance(this).getUserId());
            builder.append("1.aip");
        }
        return builder.toString();
    }


    private void handleWaiFaZiLiuChengShow(DataBundle<GongWenOperateDataKeys> dataBundle) {
        // Every text value defaults to an empty string and the entity to null; all of them are
        // handed unchanged to the sub-flow screen.
        String nodeId = (String) dataBundle.get(GongWenOperateDataKeys.ID, "");
        String neifaIds = (String) dataBundle.get(GongWenOperateDataKeys.NEIFAIDS, "");
        String neifaNames = (String) dataBundle.get(GongWenOperateDataKeys.NEIFANAMES, "");
        String hasNeifa = (String) dataBundle.get(GongWenOperateDataKeys.HASNEIFA, "");
        String hasWaifa = (String) dataBundle.get(GongWenOperateDataKeys.HASWAIFA, "");
        String nextLine = (String) dataBundle.get(GongWenOperateDataKeys.NEXTLINE, "");
        String waiFaName = (String) dataBundle.get(GongWenOperateDataKeys.WAIFANAME, "");
        String waiFaId = (String) dataBundle.get(GongWenOperateDataKeys.WAIFAID, "");
        String flowId = (String) dataBundle.get(GongWenOperateDataKeys.FLOWID, "");
        final GongWenEntity gongWenEntity = (GongWenEntity) dataBundle.get(GongWenOperateDataKeys.OBJECT, null);
        showZiLiuChengSelectDialog(neifaIds, hasNeifa, hasWaifa, neifaNames, nextLine, waiFaName, waiFaId, flowId, gongWenEntity);
    }

    private void showZiLiuChengSelectDialog(final String neifaIds, String hasNeifa, final String hasWaifa, final String neifaNames, String nextLine, String waiFaName, String waiFaId, String flowId, GongWenEntity gongWenEntity) {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        // Only the two duty ids come from the extras bundle; every other value is passed in.
        String dutiesId = bundle.getString("dutiesid");
        String laiWenDutiesId = bundle.getString("laiwen_dutiesid");
        Intent intent = new Intent();
        intent.setClass(this, GongWenPaiFaZiLiuChengSelectActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("neifaids", neifaIds);
        bundle1.putString("hasneifa", hasNeifa);
        bundle1.putString("haswaifa", hasWaifa);
        bundle1.putString("neifanames", neifaNames);
        bundle1.putString("nextline", nextLine);
        bundle1.putString("dutiesid", dutiesId);
        bundle1.putString("laiwen_dutiesid", laiWenDutiesId);
        bundle1.putString("waifaname", waiFaName);
        bundle1.putString("waifaid", waiFaId);
        bundle1.putString("flowid", flowId);
        bundle1.putParcelable("gongwenentity", gongWenEntity);
        // The sub-flow screen gets type 2 for 17 and type 3 for 34; for any other type the key is
        // left out.
        if (mActionType == 17) {
            bundle1.putInt("action_type", 2);
        } else if (mActionType == 34) {
            bundle1.putInt("action_type", 3);
        }

        intent.putExtra("bundle_info", bundle1);
        // Request code 3. In onActivityResult the returned entity is marked as incoming and
        // dispatched through operatePaiFaInBackGround.
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.activity_slide_bottom_to_up, R.anim.activity_alpha_enter_anim);
    }


    /**
     * 打开正文
     */
    private void openZhengWen(String fileName) {
        zhengWenFragment.openAip(fileName, 0);
    }


    /**
     * 将浮动按钮隐藏
     */
    private void hideIbMenu() {
        if (ibMenuShow) {
            ibMenuShow = false;
            // The column slides right by twice its width. For example, a width of 80 pixels moves
            // it to translation 160. Before the first layout the width is 0 and the column does
            // not move.
            float hideX = Float.valueOf(llIbMenu.getWidth());//编辑栏宽度
            ObjectAnimator hideIbMenu = ObjectAnimator.ofFloat(llIbMenu, "translationX", new float[]{0f, hideX * 2});
            AnimatorSet hideset = new AnimatorSet();
            hideset.setInterpolator(new AccelerateDecelerateInterpolator());
            hideset.setTarget(llIbMenu);
            hideset.play(hideIbMenu);
            hideset.setDuration(400);
            hideset.start();
        }
    }

    /**
     * 展开浮动按钮
     */
    private void showShouShiButtonByAnim() {
        if (!ibMenuShow) {
            ibMenuShow = true;
            // Slides back from twice the width to 0. Unlike the hide, the default interpolator is
            // used.
            float showX = Float.valueOf(llIbMenu.getWidth());//编辑栏宽度
            ObjectAnimator moveShow = ObjectAnimator.ofFloat(llIbMenu, "translationX", new float[]{showX * 2, 0f});
            AnimatorSet showSet = new AnimatorSet();
            showSet.play(moveShow);
            showSet.setDuration(400);
            showSet.start();
        }
    }

    /**
     * Returns null when the field list is empty; otherwise the fields split at commas, so a single
     * field gives a one-element array.
     */
    private String[] splitedEditableFormField() {
        if (!TextUtils.isEmpty(mEditableFormField)) {
            return mEditableFormField.split(",");
        } else {
            return null;
        }
    }

    //文字签批对话框和画笔设置的事件回调
    @Subscribe
    public void openFilter(EventConstant eventConstant) {
        // Event 116 closes the text sign-off dialog and unlocks the form. It and event 115 both
        // use the dialog created by an earlier event 145.
        if (eventConstant.getEventcode() == 116) {
            wenziQianpiFragment.dismiss();
            quitQianPiJianFormEditMode();//响应文字签批窗体关闭事件
        }

        if (eventConstant.getEventcode() == 145) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            //判断wenziqianpidialog对话框是否已经存在
            Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("wenziqianpidialog");
            // A dialog still holding the tag is removed in the same transaction, so only one text
            // sign-off dialog exists at a time.
            if (dialogFragment != null) {             //如果对话框已经存在,则移走原有的对话框
                fragmentTransaction.remove(dialogFragment);
            }
            fragmentTransaction.addToBackStack(null);
            final Bundle bundle = eventConstant.getmBundle();
            wenziQianpiFragment = new GongWenWenziQianpiFragment();
            wenziQianpiFragment.setArguments(bundle);
            //加入状态保护
            if (!fragmentManager.isStateSaved()) {
                wenziQianpiFragment.show(fragmentTransaction, "wenziqianpidialog");
            }
        }

        if (eventConstant.getEventcode() == 115) {//文字签批内容回填
            Bundle bundle = eventConstant.getmBundle();
            String attach = bundle.getString("content");
            // The text typed in the dialog is written into the sign-off form. The form is then
            // unlocked and the dialog closed.
            qianPiJianFragment.setValue(attach);
            quitQianPiJianFormEditMode();
            wenziQianpiFragment.dismiss();

        }
        if (eventConstant.getEventcode() == 117) {
            // Event 117 applies pen settings to the sign-off page always, and to the body page
            // only for type 34.
            if (mActionType == 34) {
                zhengWenFragment.setDjContentViewPenProp();//设置正文画笔属性
            }
            qianPiJianFragment.setDjContentViewPenProp();//设置签批件的画笔属性

        }


    }

    private void quitQianPiJianFormEditMode() {
        // Releases the sign-off view that was locked while text sign-off was open; events 116 and
        // 115 both end here.
        qianPiJianFragment.unLockDjContentView();

    }

    private void openQianPiJian(String fileName) {
        // Null when no editable fields are known, otherwise one array entry for each
        // comma-separated field name.
        String[] editField = splitedEditableFormField();//分割出可编辑字段
        // The form opens before the bundle check, so a missing bundle only skips the automatic
        // fill.
        qianPiJianFragment.openAip(fileName, 7, editField);
        //后台排发填充数据
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        LaiWenInfoEntity infoEntity = bundle.getParcelable("laiweninfo");
        // Fills the secrecy level always. wenjianbiaoti is put after biaoti, so it wins when both
        // are set: for example, biaoti "A" and wenjianbiaoti "B" put "B" into both title fields.
        if (infoEntity != null) {//表单数据自动赋值
            Map<String, String> djBindTextMap = new HashMap<>();
            djBindTextMap.put("f_mimidengji", infoEntity.getMiji());
            if (!TextUtils.isEmpty(infoEntity.getBiaoti())) {
                djBindTextMap.put("f_wenjianbiaoti", infoEntity.getBiaoti());
                djBindTextMap.put("f_biaoti", infoEntity.getBiaoti());
            }
            if (!TextUtils.isEmpty(infoEntity.getWenjianbiaoti())) {
                djBindTextMap.put("f_wenjianbiaoti", infoEntity.getWenjianbiaoti());//标准表单的文件标题
                djBindTextMap.put("f_biaoti", infoEntity.getWenjianbiaoti());
            }
            qianPiJianFragment.setDjContentViewValue(djBindTextMap);
        }
    }

    /**
     * 填充流程排发流程数据和文档数据
     */
    private void handlePaiFaLinesAndGongWenInfo(BaseEntity result) {
        // Incoming-document path: dispatch is shown when the flow carries a template, dutiesid and
        // form_id are stored in the bundle, and attachments come from the bundle's "fujianlist".
        if (result instanceof GongWenInfoEntity) {
            GongWenInfoEntity gongWenInfoEntity = (GongWenInfoEntity) result;
            String dutiesId = gongWenInfoEntity.getDutiesid();//文件的Id
            String formId = gongWenInfoEntity.getFormid();
            PaiFaLiuChengLinesEntity paiFaLiuChengLinesEntity = gongWenInfoEntity.getOneFlowMap();//有模板Id就显示排发
            if (paiFaLiuChengLinesEntity != null) {
                if (!TextUtils.isEmpty(paiFaLiuChengLinesEntity.getApptemplate())) {
                    tvActionbarPaifa.setVisibility(View.VISIBLE);
                }
            }

            //设置可编辑表单区域，以逗号分割
            mEditableFormField = gongWenInfoEntity.getActionRun();
            Bundle bundle = getIntent().getBundleExtra("bundle_info");
            if (bundle == null) {
                showStyleToast(getString(R.string.data_error));
                return;
            }
            bundle.putString("dutiesid", dutiesId);
            bundle.putString("form_id", formId);
            fuJianFragment.setDutiesid(dutiesId);
            ArrayList attachmentList = bundle.getParcelableArrayList("fujianlist");
            if (attachmentList != null && attachmentList.size() > 0) {
                fuJianFragment.fillFuJianData(attachmentList);
            }
            // The flow lines are copied into a new list, which the dispatch sheet then shows.
            ArrayList locals = new ArrayList<>(gongWenInfoEntity.getLines());
            paifaLinesAdapter.setItems(locals);

        }

        // Draft path: the same bundle keys are stored. Attachments come from the server response,
        // but only for type 68.
        if (result instanceof GongWenNiGaoInfoEntity) {
            //填充 值
            GongWenNiGaoInfoEntity infoEntity = (GongWenNiGaoInfoEntity) result;
            mEditableFormField = infoEntity.getActionRun();
            String dutiesId = infoEntity.getDutiesId();//文件的Id
            String formId = infoEntity.getFormId();
            Bundle bundle = getIntent().getBundleExtra("bundle_info");
            if (bundle == null) {
                showStyleToast(getString(R.string.data_error));
                return;
            }
            bundle.putString("dutiesid", dutiesId);
            bundle.putString("form_id", formId);
            fuJianFragment.setDutiesid(dutiesId);
            if (mActionType == 68) {
                ArrayList entities = infoEntity.getFujianList();
                if (entities != null && entities.size() > 0) {
                    ArrayList attachmentEntities = new ArrayList<>(entities);
                    fuJianFragment.fillFuJianData(attachmentEntities);
                }
            }
            ArrayList lines = new ArrayList<>(infoEntity.getLines());
            paifaLinesAdapter.setItems(lines);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For each handled request code, the matching bundle must
        // be present in the returned intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3://外发选中子流程后回调
                    Bundle bundle = data.getBundleExtra("bundle_info");
                    GongWenEntity entity = bundle.getParcelable("gongwenEntity");
                    if (entity != null) {
                        // A sub-flow result is marked as an incoming document with default person
                        // type "0" before it is dispatched.
                        entity.setIsshouwen("yes");
                        entity.setDefaultpersontype("0");
                        operatePaiFaInBackGround(entity);
                    }
                    break;
                case 5://选人后回调
                    Bundle bd = data.getBundleExtra("bundle_info");
                    GongWenEntity gongWenEntity = bd.getParcelable("gongwenEntity");
                    if (gongWenEntity != null) {
                        operatePaiFaInBackGround(gongWenEntity);
                    }
                    break;
                case 17://填写表单信息
                    Bundle bundle1 = data.getBundleExtra("bundle_info");
                    // The returned form JSON must be a JSON array, which is then applied to the
                    // sign-off form's editable nodes.
                    String fjTitle = bundle1.getString("formJson");
                    if (fjTitle != null) {
                        JsonParser jsonParser = new JsonParser();
                        JsonArray jsonArray = jsonParser.parse(fjTitle).getAsJsonArray();
                        if (jsonArray != null) {
                            qianPiJianFragment.setDjContentViewEditNodes(jsonArray);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries are matched by icon because the adapter holds MenuEntity items whose codes
        // change with the selection.
        MenuEntity firstDataMap = (MenuEntity) parent.getAdapter().getItem(position);
        int imageId = firstDataMap.getIcon();
        int menuCode = firstDataMap.getCode();
        switch (imageId) {
            case R.drawable.selector_gongwen_detail_suofang:
                // A code of -1 skips the tool change but still moves the highlight to the clicked
                // entry.
                if (menuCode != -1) {
                    qianPiJianFragment.setDjViewCurrAction(0);//设置缩放
                    zhengWenFragment.setDjViewCurrAction(0);
                }
                mBottomMenuSelectedEntity.setCode(0);
                firstDataMap.setCode(1);
                gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                mBottomMenuSelectedEntity = firstDataMap;
                break;
            case R.drawable.selector_gongwen_detail_shouxie:
                if (menuCode != -1) {

                    qianPiJianFragment.setUseFingerWrite(true);//设置手写
                    // Finger writing is turned on for the body page only for types 34 and 68; the
                    // sign-off page always gets it.
                    if (mActionType == 34 || mActionType == 68) {
                        zhengWenFragment.setUseFingerWrite(true);//设置正文手写

                    }
                }
                mBottomMenuSelectedEntity.setCode(0);
                firstDataMap.setCode(1);
                gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                mBottomMenuSelectedEntity = firstDataMap;
                break;
            case R.drawable.selector_gongwen_detail_cachu:
                if (menuCode != -1) {
                    qianPiJianFragment.setDjViewCurrAction(3);//设置橡皮擦
                    zhengWenFragment.setDjViewCurrAction(3);
                }
                mBottomMenuSelectedEntity.setCode(0);
                firstDataMap.setCode(1);
                gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                mBottomMenuSelectedEntity = firstDataMap;
                break;
            case R.drawable.selector_gongwen_detail_biji_shezhi:
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("setbijidialog");
                // An existing pen-settings dialog is removed before the new one is shown, so at
                // most one is open. This entry never moves the highlight.
                if (dialogFragment != null) {             //如果对话框已经存在,则移走原有的对话框
                    fragmentTransaction.remove(dialogFragment);
                }
                fragmentTransaction.addToBackStack(null);
                setbijiFragment = new GongWenSetbijiFragment();
                setbijiFragment.show(fragmentTransaction, "setbijidialog");
                break;
            case R.drawable.selector_gongwen_detail_wenzi_qianpi:
                Fragment activeFragment = mFragmentList.get(currentTabIndex);
                // Text sign-off works only on the sign-off page. On any other page the click
                // changes neither the tool nor the highlight.
                if (activeFragment instanceof GongWenNiGaoQianPiJianFragment) {
                    qianPiJianFragment.setDjViewCurrAction(7);
                    mBottomMenuSelectedEntity.setCode(0);
                    firstDataMap.setCode(1);
                    gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                    mBottomMenuSelectedEntity = firstDataMap;

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void windowBack() {
        disposeControlAndBack();
        super.windowBack();
    }

    /**
     * 释放正文和签批件控件
     */
    private void disposeControlAndBack() {
        zhengWenFragment.disposeControl();
        qianPiJianFragment.disposeControl();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        windowBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base onDestroy, pairing with the single register made in
        // initializeBefore.
        BusProvider.getInstance().unregister(this);
    }
}
