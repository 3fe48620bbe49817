/*
 * Shows one notice in tabbed pages: initializeAfter reads the "bundle_info" extra, creates the
 * page fragments, shows the progress dialog and requests the detail from the server. On success it
 * builds the pager pages from the content type and the attachment list, wires the tabs, and fills
 * the attachment and read-detail pages. Type "1" text is shown at once and the dialog is closed,
 * while type "3" is downloaded to a local .aip file and then opened in the aip page.
 * progressDialog is created in initializeBefore and must exist before initializeAfter shows it,
 * and mFragmentList and both byte counters are activity-wide state that is added to and never
 * cleared.
 */
package com.solraren.art.work.tongzhigongao.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabetor.utils.TabLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenLookAipFragment;
import com.solraren.art.work.tongzhigongao.model.GongGaoDetailEntity;
import com.solraren.art.work.tongzhigongao.view.fragment.TongZhiGongGaoDetailWenZiFragment;
import com.solraren.art.work.tongzhigongao.view.fragment.TongZhiGongGaoFuJianFragment;
import com.solraren.art.work.tongzhigongao.view.fragment.TongZhiGongGaoReadDetailFragment;
import com.solraren.base.BaseActivity;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.solraren.widget.CustomProgressDialog;
import com.solraren.widget.DepthPageTransformer;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 通知公告内容界面
 */

public class TongZhiGongGaoDetailActivity extends BaseActivity {

    @BindView(R.id.topTextView)
    TextView tvActionbarTitle;
    @BindView(R.id.tongzhigaonggao_detail_tabs)
    TabLayout mTabs;
    @BindView(R.id.viewPager_tongzhigonggao_content_detail_content)
    UnScrollViewPager mViewpager;

    private GongWenLookAipFragment aipFragment;
    private TongZhiGongGaoDetailWenZiFragment wenZiFragment;
    private TongZhiGongGaoFuJianFragment fuJianFragment;
    private TongZhiGongGaoReadDetailFragment readDetailFragment;
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    private CustomProgressDialog progressDialog;
    private FragmentManager fragmentManager;
    /**
     * Sum of every length reported by onStartDownload; it is never reset, so it totals all
     * downloads for this activity.
     */
    private long mTotalAipSize;
    private long mDownloadLength;


    @Override
    public int setLayout() {
        return R.layout.activity_tongzhigonggao_detail;
    }

    @Override
    public void initializeBefore() {
        progressDialog = new CustomProgressDialog(this, R.style.style_login_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvActionbarTitle.setText(R.string.activity_tongzhigonggao_detail);
    }

    @Override
    public void initializeAfter() {
        fragmentManager = getSupportFragmentManager();
        // Without the bundle only a toast is shown, no fragments are created and no request is
        // made, so the fragment fields stay null.
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        if (bundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        aipFragment = new GongWenLookAipFragment();
        wenZiFragment = new TongZhiGongGaoDetailWenZiFragment();
        fuJianFragment = new TongZhiGongGaoFuJianFragment();
        readDetailFragment = new TongZhiGongGaoReadDetailFragment();

        progressDialog.show();
        loadDataFromServer(bundle);
    }

    private void loadDataFromServer(Bundle bundle) {
        // userName holds SpUtil's getUserId value and is sent with the notice id.
        String userName = SpUtil.getinstance(this).getUserId();
        String id = bundle.getString("id");
        RetrofitManager.getInstance()
                .getRetrofit()
                .create(ServerApi.class)
                .loadGongGaoDetail(userName, id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(gongGaoDetailEntity -> {
                    ArrayList<CommonFujianEntity> fujian = gongGaoDetailEntity.getAttachments();
                    // True only when the attachment list is non-null and non-empty, which decides
                    // whether the attachment page is added.
                    boolean hasFuJian = fujian != null && fujian.size() > 0 ? true : false;
                    //初始化ViewPager
                    initViewPager(bundle, hasFuJian, gongGaoDetailEntity.getContentType());
                    //初始化TabLayout
                    initTabLayout();
                    //初始化附件内容
                    initFujian(gongGaoDetailEntity);

                    readDetailFragment.bindDataToView(gongGaoDetailEntity);

                    // TextUtils.equals accepts a null content type, so a missing type matches
                    // neither branch.
                    if (TextUtils.equals("1", gongGaoDetailEntity.getContentType())) { //文字公告
                        wenZiFragment.showWenZiContentView(gongGaoDetailEntity);
                        progressDialog.dismiss();
                    } else if (TextUtils.equals("3", gongGaoDetailEntity.getContentType())) { //加载公告到Aip
                        File path = PathUtil.getInstance().getAipPath();
                        String aipName = gongGaoDetailEntity.getId() + ".aip";
                        // The file name is the notice id plus ".aip" inside the aip directory,
                        // e.g. id "42" gives 42.aip there.
                        File file = new File(path, File.separator + aipName);
                        downloadfile(gongGaoDetailEntity.getId(), file);
                    }
                }, throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        showToast(apiException.getDisplayMessage());
                        // Only a 400 code closes the screen; other API errors leave it open after
                        // the toast.
                        if (apiException.getCode() == 400) {
                            finish();
                        }
                    } else {
                        showToast(throwable.toString());
                    }
                });
    }

    private void downloadfile(String id, File file) {

        Map<String, String> map = new HashMap<>();
        map.put("noticeid", id);
        DownLoadUtils.downloadFile(map, file, new BaseJsDownloadListener() {
            @Override
            public synchronized void onStartDownload(long length) {
                // Called at the start of the download, so the total is known before byte counts
                // arrive.
                mTotalAipSize += length;
            }

            @Override
            public synchronized void onByteWriten(long bytes) {
                runOnUiThread(() -> {
                    mDownloadLength += bytes;
                    // With 2,000,000 bytes expected and 500,000 written, v is 25.0 and the bar
                    // shows 25; a 0/0 ratio gives NaN, which fails the check, leaving the bar
                    // untouched.
                    float v = mDownloadLength / (mTotalAipSize * 1.0f) * 100;
                    if (v > 0) {
                        progressDialog.setProgress((int) v);
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                runOnUiThread(() -> showToast(errorInfo));
            }
        }, "jsp/notice/getNoticeFile.action", response -> openAip(file), throwable -> {
            progressDialog.dismiss();
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                showStyleToast(apiException.getDisplayMessage());
            } else {
                showStyleToast("下载失败");
            }
        });
    }

    private void openAip(File file) {
        aipFragment.openAip(file.getPath());
    }


    public void dismissLoadingDialog() {
        progressDialog.dismiss();
        // Closing the dialog here also runs initScreenOrientation.
        initScreenOrientation();
    }

    private void initFujian(GongGaoDetailEntity gongGaoDetailEntity) {
        ArrayList<CommonFujianEntity> fujianEntityArrayList = gongGaoDetailEntity.getAttachments();
        if (fujianEntityArrayList != null && fujianEntityArrayList.size() > 0) {
            // Copied into a new list because ArrayList<CommonFujianEntity> cannot be passed where
            // ArrayList<BaseEntity> is expected, even though the elements can.
            ArrayList<BaseEntity> fujianEntityArrayList2 = new ArrayList<>(fujianEntityArrayList);
            fuJianFragment.fillFuJianData(fujianEntityArrayList2);
        }
    }

    @OnClick(R.id.relativeLayout_actionbar_back)
    public void onClick(View view) {
        if (view.getId() == R.id.relativeLayout_actionbar_back) {
            windowBack();
        }
    }

    private void initViewPager(Bundle bundle, boolean hasFuJian, String contentType) {
        ArrayList<String> mTitleList = new ArrayList<>();

        if (TextUtils.equals(contentType, "3")) { //文件类型
            // Page order is content page, then read detail, then attachments, so position 0 is the
            // content page whenever the type is "1" or "3".
            mFragmentList.add(aipFragment);
            mTitleList.add(getString(R.string.text_gonggao));
        } else if (TextUtils.equals(contentType, "1")) { //文字内容
            mFragmentList.add(wenZiFragment);
            mTitleList.add(getString(R.string.text_gonggao));
        }
        mFragmentList.add(readDetailFragment);
        mTitleList.add(getString(R.string.text_yuedu_detail));
        if (hasFuJian) {
            Bundle mBundle = new Bundle();
            fuJianFragment.setArguments(mBundle);
            mFragmentList.add(fuJianFragment);
            mTitleList.add(getString(R.string.text_gongwen_detail_fujian));
        }
        mFragmentAdapter = new FragmentAdapter(fragmentManager, mFragmentList, mTitleList);
        mViewpager.setNoScroll(true);
        mViewpager.setPageTransformer(false, new DepthPageTransformer());
        mViewpager.setAdapter(mFragmentAdapter);
        mViewpager.setCurrentItem(0);
        // A limit equal to the page count keeps every page's fragment alive while switching tabs,
        // so pages filled before they are shown keep their data.
        mViewpager.setOffscreenPageLimit(mFragmentList.size());
    }

    private void initTabLayout() {
        mTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabs.setupWithViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The aip page's content view is shown only on the first page and hidden on every
                // other.
                if (position == 0) {
                    aipFragment.showDjContentView();
                } else {
                    aipFragment.hideDjContentView();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(mTabs, mViewpager);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);
    }

    private void disposeControlAndBack() {
        if (aipFragment != null) {
            aipFragment.disposeControl();
        }
    }

    @Override
    public void windowBack() {
        super.windowBack();
        // aipFragment is null when the bundle was missing, hence the check in
        // disposeControlAndBack.
        disposeControlAndBack();
    }

}
