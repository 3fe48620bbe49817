/*
 * Shows two downloaded .aip files as two tabs, each backed by its own GongWenLookAipFragment.
 * initializeBefore creates both fragments, and initializeAfter builds the pager and tabs around
 * them. It then starts two downloads whose ids come from the intent's bundle_info extra, and byte
 * counts from both feed one shared progress dialog. When the second download succeeds, both files
 * are opened in their fragments, and the dialog closes on the second dismissLoadingDialog call.
 * Leaving by the back button or the back key releases both fragments' controls first.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabetor.utils.TabLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.art.work.gongwen.view.CommonCustomDialog;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailQianPiJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenLookAipFragment;
import com.solraren.base.BaseActivity;
import com.solraren.bus.BusProvider;
import com.solraren.util.PathUtil;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.solraren.widget.CustomProgressDialog;
import com.solraren.widget.DepthPageTransformer;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GongWenQianPiBuZhouDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.gongwen_step_tabs)
    TabLayout gongwenStepTabs;
    @BindView(R.id.viewPager_gongwen_step_content)
    UnScrollViewPager viewPagerGongwenStepContent;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.toolbar_content)
    View toolbarContent;
    @BindView(R.id.fl_gongwen_tab)
    FrameLayout flGongwenTab;


    private final String TAG = getClass().getName();
    private CustomProgressDialog progressDialog;
    private Context mContext;
    /**
     * Sum of the lengths reported by both downloads' onStartDownload; it is the denominator of the
     * progress percentage.
     */
    private long mTotalAipSize;
    /**
     * Bytes written so far across both downloads, so the dialog shows one combined percentage.
     */
    private long mDownloadLength;
    /**
     * Count of downloads that finished successfully; the files are opened only when it reaches 2.
     */
    private int mDownload = 0;
    /**
     * Count of dismissLoadingDialog calls; the dialog closes on the second one.
     */
    private int mAipOpen = 0;

    @Override
    public int setLayout() {
        return R.layout.activity_gongwen_qianpi_buzhou_detail;
    }

    @Override
    public void initializeBefore() {
        mContext = this;
        // Registered here and unregistered in onDestroy, so timeOver receives bus events for the
        // whole life of the activity.
        BusProvider.getInstance().register(this);
        // Both fragments must exist before initializeAfter, because initViewPager adds them to the
        // adapter and openZhengWen/openQianPiJian call into them.
        zhengWenFragment = new GongWenLookAipFragment();
        qianPiJianFragment = new GongWenLookAipFragment();
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The dialog can be cancelled with the back key but not by an outside touch. onFail and
        // the error callback dismiss it, and dismissLoadingDialog closes it after both files open.
        progressDialog = new CustomProgressDialog(this, R.style.style_login_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        ivActionbarRightMenu.setVisibility(View.GONE);
        topTextView.setText(getString(R.string.text_gongwen_qianpi_step_detail));
    }

    @OnClick({R.id.relativeLayout_actionbar_back})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.relativeLayout_actionbar_back) {
            windowBack();
        }
    }

    @Override
    public void initializeAfter() {
        // bundle_info is read without a null check, so the caller must always supply it.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        // Pager and tabs are set up before the downloads begin, so both tabs are in place while
        // the files arrive.
        initViewPager(bundle);
        initTabLayout();
        progressDialog.show();
        String sepfilecontent = bundle.getString("sepfilecontent", "");
        String sepfilebiaodan = bundle.getString("sepfilebiaodan", "");
        SpUtil spUtil = SpUtil.getinstance(mContext);
        String userId = spUtil.getUserId();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userid", userId);
        // The two requests differ only in dutyid1 and type. f_content goes with sepfilecontent,
        // which openZhengWen shows in the first tab; f_biaodan goes with sepfilebiaodan in the
        // second.
        hashMap.put("dutyid1", sepfilecontent);
        hashMap.put("type", "f_content");
        downloadfile(hashMap, sepfilecontent + ".aip");
        Map<String, String> hashMap1 = new HashMap<>();
        hashMap1.put("userid", userId);
        hashMap1.put("dutyid1", sepfilebiaodan);
        hashMap1.put("type", "f_biaodan");
        downloadfile(hashMap1, sepfilebiaodan + ".aip");
    }

    /**
     * Downloads one file from api/getDutiesStepFile.api into the aip directory as fileName. Both
     * calls from initializeAfter run side by side and share the progress fields and the mDownload
     * counter.
     */
    private void downloadfile(Map<String, String> params, String fileName) {
        File aipPath = PathUtil.getInstance().getAipPath();
        DownLoadUtils.downloadFile(params,
                new File(aipPath.getPath() + File.separator + fileName),
                new BaseJsDownloadListener() {
                    @Override
                    public synchronized void onStartDownload(long length) {
                        // Each file adds its own length. For example, 200 + 300 gives a total of
                        // 500. Added on the UI thread, like the written bytes below.
                        runOnUiThread(() -> {
                            mTotalAipSize += length;
                        });
                    }

                    @Override
                    public synchronized void onByteWriten(final long length) {
                        runOnUiThread(() -> {
                            mDownloadLength += length;
                            // Combined percentage: for example, 250 written of 500 total bytes
                            // gives 250 / 500 * 100 = 50.
                            float pro = ((float) mDownloadLength) / mTotalAipSize * 100;
                            progressDialog.setProgress((int) pro);
                        });
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        runOnUiThread(() -> {
                            progressDialog.dismiss();
                            showToast(errorInfo);
                        });
                    }
                }, "api/getDutiesStepFile.api",
                s -> {
                    // The counter is shared by both downloads, so completion order does not
                    // matter; whichever finishes second triggers the opening.
                    mDownload += 1;
                    // open both documents once both downloads have finished
                    if (mDownload == 2) {
                        openZhengWen();
                        openQianPiJian();
                    }
                }, throwable -> {
                    // A failing request closes the shared dialog even if the other download is
                    // still running.
                    progressDialog.dismiss();
                    showToast(throwable.toString());
                });
    }

    /**
     * Each call counts one opened document. The second call closes the dialog and applies
     * initScreenOrientation; any later call takes the count past 2 and does nothing.
     */
    public void dismissLoadingDialog() {
        mAipOpen += 1;
        if (mAipOpen == 2) {
            progressDialog.dismiss();
            initScreenOrientation();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar and the tab strip; any other orientation shows them again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbarContent.setVisibility(View.GONE);
            flGongwenTab.setVisibility(View.GONE);
        } else {
            toolbarContent.setVisibility(View.VISIBLE);
            flGongwenTab.setVisibility(View.VISIBLE);
        }
    }

    private void openQianPiJian() {
        // Rebuilds the same path downloadfile wrote for sepfilebiaodan (aip directory plus
        // <id>.aip), so the two must change together.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        String sepfilebiaodan = bundle.getString("sepfilebiaodan", "");

        File aipPath = PathUtil.getInstance().getAipPath();
        File aipFile = new File(aipPath, sepfilebiaodan + ".aip");
        String filePath = aipFile.getPath();
        qianPiJianFragment.openAip(filePath);
    }

    /**
     * Same as openQianPiJian, but for sepfilecontent and the first tab's fragment.
     */
    private void openZhengWen() {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        String sepfilecontent = bundle.getString("sepfilecontent", "");
        File aipPath = PathUtil.getInstance().getAipPath();
        File aipFile = new File(aipPath, sepfilecontent + ".aip");
        String filePath = aipFile.getPath();
        zhengWenFragment.openAip(filePath);
    }

    private GongWenLookAipFragment zhengWenFragment;
    private GongWenLookAipFragment qianPiJianFragment;
    /**
     * Page order: index 0 is zhengWenFragment and index 1 is qianPiJianFragment; onPageSelected
     * maps positions back through this list.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    private void initViewPager(Bundle bundle) {
        ArrayList<String> titles = new ArrayList<>();
        mFragmentList.add(zhengWenFragment);
        mFragmentList.add(qianPiJianFragment);
        titles.add(getString(R.string.text_gongwen_detail_look_zhengwen));
        titles.add(getString(R.string.text_gongwen_detail_look_qianpijian));

        FragmentManager manager = getSupportFragmentManager();
        FragmentAdapter adapter = new FragmentAdapter(manager, mFragmentList, titles);
        viewPagerGongwenStepContent.setNoScroll(true);
        viewPagerGongwenStepContent.setPageTransformer(false, new DepthPageTransformer());
        viewPagerGongwenStepContent.setAdapter(adapter);
        viewPagerGongwenStepContent.setCurrentItem(0);
        // A limit of 3 exceeds the two pages, so neither fragment's view is destroyed when the
        // user switches tabs.
        viewPagerGongwenStepContent.setOffscreenPageLimit(3);
        viewPagerGongwenStepContent.addOnPageChangeListener(this);
    }

    private void initTabLayout() {
        gongwenStepTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        gongwenStepTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        gongwenStepTabs.setupWithViewPager(viewPagerGongwenStepContent);
        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(gongwenStepTabs, viewPagerGongwenStepContent);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);
    }

    /**
     * Called before leaving so both fragments release their controls.
     */
    private void disposeControlAndBack() {
        zhengWenFragment.disposeControl();
        qianPiJianFragment.disposeControl();
    }

    @Override
    public void onBackPressed() {
        windowBack();
    }

    @Subscribe
    public void timeOver(EventConstant eventConstant) {
        int eventcode = eventConstant.getEventcode();
        // Only event code 130 is handled and other codes are ignored. runOnUiThread keeps the
        // dialog on the UI thread whatever thread posted the event.
        if (eventcode == 130) {
            runOnUiThread(() -> CommonCustomDialog.showGongWenZhanYongTimeOutDialog(this));
        }
    }

    @Override
    public void windowBack() {
        // The fragments are released before the base class handles leaving.
        disposeControlAndBack();
        super.windowBack();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected tab's content view is shown and the other is hidden, so only one
        // document view is visible at a time.
        Fragment fragment = mFragmentList.get(position);
        if (fragment == zhengWenFragment) {
            zhengWenFragment.showDjContentView();
            qianPiJianFragment.hideDjContentView();
        } else if (fragment == qianPiJianFragment) {
            zhengWenFragment.hideDjContentView();
            qianPiJianFragment.showDjContentView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initializeBefore; after this, no bus events reach timeOver.
        BusProvider.getInstance().unregister(this);
    }
}
