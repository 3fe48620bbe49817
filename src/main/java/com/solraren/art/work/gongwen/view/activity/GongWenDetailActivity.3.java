package com.solraren.art.work.gongwen.view.activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.quabetor.utils.TabLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.MenuListAppDataAdapter;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.commonmodule.model.MenuEntity;
import com.solraren.art.work.gongwen.baiduspeech.BaiDuSpeechManager;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.GongWenInfoEntity;
import com.solraren.art.work.gongwen.view.adapter.GongWenDetailBottomButtonAppDataAdapter;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailBeiWangFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailPiShiBeiZhuFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiBuZhouFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianShouQingKuangFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.CaltemexUtils;
import com.solraren.util.FileUtil;
import com.solraren.util.ServerApi;
import com.solraren.widget.BaseTabSelectedListener;
import com.solraren.widget.CustomProgressDialog;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GongWenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_actionbar_paifa)
    TextView tvActionbarPaifa;
    @BindView(R.id.gongwen_detail_tabs)
    TabLayout gongwenDetailTabs;
    @BindView(R.id.viewPager_gongwen_detail_content)
    UnScrollViewPager viewPagerGongwenDetailContent;
    @BindView(R.id.gv_gongwen_detail_bottom_button)
    GridView gvGongwenDetailBottomButton;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.ib_gongwen_detail_shoushi_shouxie)
    ImageButton ibGongwenDetailShoushiShouxie;
    @BindView(R.id.ib_gongwen_detail_yuyin_langdu)
    AppCompatImageButton ibGongwenDetailYuyinLangdu;
    @BindView(R.id.ll_gongwen_detail_shoushi_caozuo)
    LinearLayout llGongwenDetailShoushiCaozuo;
    @BindView(R.id.rl_gongwen_detail_yuyin)
    RelativeLayout rlGongwenDetailYuyin;
    @BindView(R.id.ll_jiaji_content)
    LinearLayout llJiajiContent;
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private GongWenDetailZhengWenFragment gongWenDetailZhengWenFragment;
    private GongWenDetailQianPiJianFragment gongWenDetailQianPiJianFragment;
    private GongWenDetailFuJianFragment gongWenDetailFuJianFragment;
    private GongWenDetailPiShiBeiZhuFragment piShiBeiZhuFragment;
    private int currentTabIndex;
    private Context mContext;
    private GongWenDetailBottomButtonAppDataAdapter gongWenDetailBottomButtonAdapter;
    private MenuListAppDataAdapter paifaLiuChengLineListAdapter;
    private MenuEntity mBottomMenuSelectedEntity;
    private boolean hasPersonZhanYong = false;
    private String mCurrentDoPerson;
    boolean yuYinLangDuShow = false;
    boolean shouShiCaozuoShow = false;
    boolean ibMenuShow = true;
    private CustomProgressDialog progressDialog;
    private String mActionType;
    private int downloadOver = 2;
    private String mEditableFormField;
    private boolean mIswaifa = false;
    private boolean isHuiqian = false;
    private BaiDuSpeechManager baiDuSpeechManager;

    private void initTabLayout() {
        gongwenDetailTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        gongwenDetailTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        gongwenDetailTabs.setupWithViewPager(viewPagerGongwenDetailContent);
        viewPagerGongwenDetailContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during one swipe, and position is the page at
                // the left edge, so every branch below must tolerate repeated calls; the show/hide
                // helpers are guarded by ibMenuShow for that reason.
                Fragment fragment = mFragmentList.get(position);
                if (fragment instanceof GongWenDetailQianShouQingKuangFragment) {
                    hideIbMenu();
                    if (shouShiCaozuoShow) {
                        hideBottomQianpiMenu();
                    }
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
                        if (gongWenEntity != null && TextUtils.equals("1", gongWenEntity.getCanListen())) {
                            ibGongwenDetailYuyinLangdu.setVisibility(View.VISIBLE);
                        }
                    }
                    if (gongWenDetailBottomButtonAdapter != null) {
                        // Position 2 is read as the text-annotation button from
                        // initBottomButtonMenu, which holds when GONGWEN_CHUPING_QIANPI is off. On
                        // the body tab it is set to -1 (disabled); on the annotation tab, below,
                        // it is set to 0, the same codes initBottomButtonMenu gives it.
                        MenuEntity entity = (MenuEntity) gongWenDetailBottomButtonAdapter.getItem(2);
                        if (entity != null) {
                            entity.setCode(-1);
                            gongWenDetailBottomButtonAdapter.notifyDataSetChanged();
                        }
                    }
                    //展用时隐藏手写签加按钮
                    if (hasPersonZhanYong) {
                        ibGongwenDetailShoushiShouxie.setVisibility(View.GONE);
                    }
                    showShouShiButtonByAnim();
                    // Orientation is released from portrait only after isLoadOver(); until then
                    // the body tab stays in the orientation the earlier tabs forced.
                    if (isLoadOver()) {
                        initScreenOrientation();
                    }
                }
                if (fragment instanceof GongWenDetailQianPiJianFragment) {
                    ibGongwenDetailYuyinLangdu.setVisibility(View.GONE);
                    if (gongWenDetailBottomButtonAdapter != null) {
                        MenuEntity entity = (MenuEntity) gongWenDetailBottomButtonAdapter.getItem(2);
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
                currentTabIndex = position;
                Fragment fragment = mFragmentList.get(position);
                if (fragment instanceof GongWenDetailZhengWenFragment) {
                    // Both fragments are dereferenced without a null check, so initViewPager must
                    // have created them before any page change can be delivered.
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
        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(gongwenDetailTabs, viewPagerGongwenDetailContent);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);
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
            // This only ever makes the button visible; it is never hidden here. Documents with
            // approval_by 8 or held by another person keep their current visibility.
            if (gongWenEntity.getApproval_by() != 8 && !hasPersonZhanYong) {
                ibGongwenDetailShoushiShouxie.setVisibility(View.VISIBLE);
            }
        }
    }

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
                                // Non-API errors are wrapped in a new Exception so the toast shows
                                // its toString.
                                showToast(new Exception(e).toString());
                            }
                        });
    }

    private void hideIbMenu() {
        if (ibMenuShow) {
            // The flag flips before the animation starts, so repeated calls from onPageScrolled
            // start at most one animation per state change.
            ibMenuShow = !ibMenuShow;
            // If the layout has not been measured yet the width is 0 and the panel does not move.
            // With a width of 120 px it slides from 0 to 240 px, fully off to the right.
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
        if (!ibMenuShow) {
            ibMenuShow = !ibMenuShow;
            Float width = Float.valueOf(llGongwenDetailShoushiCaozuo.getWidth());
            // Mirror of hideIbMenu: slides back from twice the width to 0 over 400 ms.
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
        List<MenuEntity> buttonEntities = new ArrayList<>();
        MenuEntity entityHand = new MenuEntity("", R.drawable.selector_gongwen_detail_suofang);
        // Code 1 marks the initially selected entry, which is also kept in
        // mBottomMenuSelectedEntity; entries below use 0 for enabled and -1 for disabled.
        entityHand.setCode(1);
        entityHand.setName(getString(R.string.menu_huadong_suofang));
        buttonEntities.add(entityHand);
        mBottomMenuSelectedEntity = entityHand;

        String caltemexSignset = SpUtil.getinstance(mContext).getString("CALTEMEX_SIGNSET", "");

        MenuEntity chupingqianpi = new MenuEntity("", R.drawable.selector_gongwen_detail_shouxie_expand);
        MenuEntity shouxie = new MenuEntity("", R.drawable.selector_gongwen_detail_shouxie);
        // Handwriting, full-screen annotation and erase are disabled when the signature setting
        // does not pass or when enabled is false; the notes-setting entry depends on the signature
        // setting alone.
        if (CaltemexUtils.isSignsetNotpass(caltemexSignset) || !enabled) {
            shouxie.setCode(-1);
            chupingqianpi.setCode(-1);
        } else {
            shouxie.setCode(0);
            chupingqianpi.setCode(0);
        }
        boolean cpqp = SpUtil.getinstance(mContext).getBoolean("GONGWEN_CHUPING_QIANPI", false);
        if (cpqp) {
            // With the full-screen entry there are six buttons, so the grid is widened to six
            // columns; otherwise it keeps the column count set by the layout.
            gvGongwenDetailBottomButton.setNumColumns(6);
            chupingqianpi.setName(getString(R.string.menu_chuping_qianpi));
            buttonEntities.add(chupingqianpi);
        }
        shouxie.setName(getString(R.string.menu_shouxie));
        buttonEntities.add(shouxie);

        MenuEntity wenzi_qianpi = new MenuEntity("", R.drawable.selector_gongwen_detail_wenzi_qianpi);
        // Reads the current tab, so mFragmentList must already be filled and currentTabIndex must
        // be within it.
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
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String userId = SpUtil.getinstance(mContext).getUserId();
        String isYiBan;
        // The server flag is "0" for a pending (daiban) document and "1" for every other type.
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
                            mIswaifa = TextUtils.equals(result.getIsshouwen(), "1");
                            // The urge button appears only for a document flagged "1" by the
                            // server, opened as "gongwen", with approval_by 1 and of type "yiban".
                            if (mIswaifa && TextUtils
                                    .equals(mActionType, "gongwen")
                                    && gongWenEntity.getApproval_by() == 1 &&
                                    TextUtils.equals(gongWenEntity.getDutiestype(), "yiban")) {
                                tvActionbarPaifa.setText(R.string.cuiban);
                                tvActionbarPaifa.setVisibility(View.VISIBLE);
                            }
                            isHuiqian = TextUtils.equals("1", result.getIsAllPass());
                            ArrayList<CommonFujianEntity> fujianEntities = result.getFujianList();
                            /*初始化VIEWPAGER相关内容*/
                            initViewPager(bundle, fujianEntities != null && fujianEntities.size() > 0, result);
                            /*根据控件获取页面TAB，方便修改TAB样式*/
                            initTabLayout();
                            // indexOf gives -1 when the fragment is not in the list, and getTabAt
                            // returns null for that, so initCustomTab then does nothing. The
                            // attachment tab shows its tip dot only when the attachment list is
                            // non-empty.
                            initCustomTab(mFragmentList.indexOf(gongWenDetailFuJianFragment)
                                    , fujianEntities != null && fujianEntities.size() > 0
                                    , getString(R.string.text_gongwen_detail_fujian));
                            initCustomTab(mFragmentList.indexOf(piShiBeiZhuFragment)
                                    , false
                                    , getString(R.string.title_dialog_pishi_beizhu));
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
                            if (result.getLines() != null) {
                                ArrayList data = new ArrayList<>(result.getLines());
                                paifaLiuChengLineListAdapter.setItems(data);
                            }
                            mCurrentDoPerson = result.getCando();
                            // An empty value or "1" means nobody else holds the document; any
                            // other value is shown in the dialog as the person holding it and
                            // locks this screen's editing controls.
                            if (!(TextUtils.isEmpty(mCurrentDoPerson) || TextUtils.equals("1", mCurrentDoPerson))) {
                                hasPersonZhanYong = true;
                                String actionGongwenCb = getString(R.string.action_gongwen);
                                if (TextUtils.equals(mActionType, "shixiang")) {
                                    actionGongwenCb = getString(R.string.action_shixiangshenpi);
                                }
                                // One listener leaves through windowBack; the other does nothing,
                                // so the page stays open with the menus hidden below.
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
                            // Runs after hasPersonZhanYong is set, so an occupied document never
                            // shows the handwriting button.
                            initIbQianpiButtonShow();
                            mEditableFormField = result.getActionRun();
                            handleAipDownLoad(result);
                        }
                        , e -> {
                            // The progress dialog is dismissed on this error path only.
                            progressDialog.dismiss();
                            if (e instanceof ApiException) {
                                ApiException e1 = (ApiException) e;
                                showToast(e1.getDisplayMessage());
                                // Code 305 posts two bus events and closes the screen after the
                                // toast.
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

    private void initCustomTab(int position, boolean tipsVisible, String title) {
        TabLayout.Tab tabAt = gongwenDetailTabs.getTabAt(position);
        if (tabAt != null) {
            LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflated against the tab's view for layout parameters but not attached;
            // setCustomView attaches it. The tip dot is hidden again when the tab is selected, by
            // the listener in initTabLayout.
            View customView = inflater.inflate(R.layout.layout_tab_custom, tabAt.view, false);
            View tipsView = customView.findViewById(R.id.view_tips);
            TextView tv = customView.findViewById(R.id.tv_tab_content);
            tv.setText(title);
            tipsView.setVisibility(tipsVisible ? View.VISIBLE : View.INVISIBLE);
            tabAt.setCustomView(customView);
        }
    }

    private void handleAipDownLoad(GongWenInfoEntity result) {
        if (TextUtils.equals(mActionType, "shixiang") || TextUtils.equals(mActionType, "meeting")) {
            File file = FileUtil.handleAipFilePath(result.getJianbiaoti());
            // Only one file is fetched for "shixiang" and "meeting", so downloadOver is set to 1;
            // the other branch keeps its initial value of 2 for its two downloads.
            downloadOver = 1;
            downloadfile(result, file, "f_biaodan");
        } else {
            File file = FileUtil.handleAipFilePath(result.getJianbiaoti());
            File file1 = FileUtil.handleAipFilePath(result.getWenjianbiaoti());
            // When both files are already on disk they are opened directly, with no download and
            // no change to downloadOver.
            if (file.exists() && file1.exists()) {
                openAip(result);
            } else {
                downloadfile(result, file, "f_biaodan");
                downloadfile(result, file1, "f_content");
            }
        }
    }

}
