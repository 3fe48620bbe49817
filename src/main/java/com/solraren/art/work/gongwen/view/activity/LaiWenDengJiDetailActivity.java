/*
 * Shows the details of one incoming document, using the "bundle_info" extras from the starting
 * intent. It loads the document's details from the server, then builds the body, attachments and
 * feedback tabs in the ViewPager. It downloads the body .aip file, and for some documents also a
 * second form file that is merged into the body before the body fragment opens it. The action bar
 * text button and the right-hand menu change with the string "action_type": a pending item can go
 * into a sign-in flow, be signed directly or be rejected, and a signed item can get feedback.
 * Registration with the Otto bus in initializeBefore is paired with unregistration in onDestroy.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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

import com.caltemex.showpdf.DJSOInterface;
import com.quabetor.utils.TabLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.art.commonmodule.adapter.MenuListAppDataAdapter;
import com.solraren.art.commonmodule.model.CommonFujianEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.LaiWenInfoEntity;
import com.solraren.art.work.gongwen.model.QianShouLiuChengEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenAddFanKuiFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailFuJianFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailZhengWenFragment;
import com.solraren.art.work.gongwen.view.fragment.GongWenQianShouFanKuiFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.CoreManager;
import com.solraren.bus.BusProvider;
import com.solraren.util.BaseTextWatcher;
import com.solraren.util.FileUtil;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.solraren.util.SheetDialog;
import com.solraren.util.StringUtil;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.solraren.widget.CustomProgressDialog;
import com.solraren.widget.DepthPageTransformer;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.utils.ScreenUtil;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * 功能描述: 来文详情页
 */
public class LaiWenDengJiDetailActivity extends BaseActivity {
    /**
     * Tag for the Logger debug lines written by the download listener.
     */
    private static final String TAG = LaiWenDengJiDetailActivity.class.getSimpleName();
    @BindView(R.id.relativeLayout_actionbar_back)
    RelativeLayout relativeLayoutActionbarBack;
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.tv_actionbar_paifa)
    TextView tvActionbarPaifa;
    @BindView(R.id.iv_actionbar_right_menu)
    ImageView ivActionbarRightMenu;
    @BindView(R.id.viewPager_laiwen_detail_content)
    UnScrollViewPager viewPagerLaiwenDetailContent;
    @BindView(R.id.linearLayout_content_loading_error)
    LinearLayout linearLayoutContentLoadingError;
    @BindView(R.id.laiwen_detail_tabs)
    TabLayout laiwenDetailTabs;
    private FragmentManager fragmentManager;    // fragmentManager
    /**
     * Pages in tab order, so a list index equals a ViewPager position; onPageSelected relies on
     * this. initViewPager appends to it and never clears it.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;  // 页FragmentAdapter
    private Context mContext; // 上下文对象
    /**
     * Holds the sign-in flow entries. It stays empty until handleQianShouLiuChengInfo fills it
     * after a successful load, and an empty adapter makes the sign-in button show a toast instead
     * of a sheet.
     */
    private MenuListAppDataAdapter qianShouLiuChengMenuListAdapter;
    /**
     * Position of the page most recently selected in the ViewPager.
     */
    private int currentIndex;
    /**
     * Null until loadDataFromServer succeeds; gotoGongWenNiGaoActivity reads it later.
     */
    private LaiWenInfoEntity mLaiWenInfoEntity;// 来文对象
    private GongWenDetailZhengWenFragment zhengWenFragment; // 正文的Fragment
    private GongWenDetailFuJianFragment laiWenDetailFuJianFragment;
    private GongWenAddFanKuiFragment addFanKuiFragment;
    private GongWenQianShouFanKuiFragment fanKuiFragment;
    /**
     * Shown before the detail request starts and updated while the body file downloads. It is
     * dismissed on any load, download or merge failure, or through hideCustomMaskLoadingView.
     */
    private CustomProgressDialog progressDialog;// 进度条

    @Override
    public void initializeBefore() {
        // Must be matched by the unregister in onDestroy, so that EventConstant posts stop
        // reaching a destroyed activity.
        BusProvider.getInstance().register(this);
        progressDialog = new CustomProgressDialog(this, R.style.style_login_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        mContext = this;
        // All three fragments get this same intent bundle, so they see the same document as this
        // activity.
        Bundle mBundle = getIntent().getBundleExtra("bundle_info");
        // 正文
        zhengWenFragment = new GongWenDetailZhengWenFragment();
        zhengWenFragment.setArguments(mBundle);
        laiWenDetailFuJianFragment = GongWenDetailFuJianFragment.newInstance(mBundle);
        // 反馈
        fanKuiFragment = GongWenQianShouFanKuiFragment.newInstance(mBundle);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_lai_wen_deng_ji_detail;
    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Binding must happen before any field annotated with @BindView is touched below.
        ButterKnife.bind(this);
        ivActionbarRightMenu.setImageResource(R.drawable.icon_list_item_menu);

        Bundle mBundle = getIntent().getBundleExtra("bundle_info");
        // Without the bundle there is no document to load: the toast is shown, the progress dialog
        // is never opened and the pager stays empty.
        if (mBundle == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity gongWenEntity = mBundle.getParcelable("gongwenentity");
        String title = mBundle.getString("gongwen_action_bar_title");
        topTextView.setText(title);
        // 初始化FragmentManager
        fragmentManager = getSupportFragmentManager();
        // 待签收的数据type
        String action_type = mBundle.getString("action_type");
        // For a pending item, the sign-in text appears only when the config flag
        // zhuanruqianshouEnable is set. The right menu (reject or direct sign-in) is shown either
        // way.
        if (TextUtils.equals(action_type, "daiqian")) {
            if (CoreManager.requireConfig(mContext).zhuanruqianshouEnable) {
                tvActionbarPaifa.setText(R.string.text_laiwen_dengji_detail_qianshou);
                tvActionbarPaifa.setVisibility(View.VISIBLE);
            }
            ivActionbarRightMenu.setVisibility(View.VISIBLE);
        }
        // For a signed item, the text becomes the feedback button only when is_signin is "1" and
        // is_feedback is 1. For example, is_signin "1" with is_feedback 0 leaves the button as the
        // layout defines it.
        if (TextUtils.equals(action_type, "yiqian")) {
            int feed_back_state = gongWenEntity.getFeedback_state();
            if (feed_back_state == 1) {//拒签的文件没有按钮
                tvActionbarPaifa.setVisibility(View.GONE);
            } else {//已签收的文件如果有反馈权限，则显示添加反馈按钮
                if (TextUtils.equals(gongWenEntity.getIs_signin(), "1") && gongWenEntity.getIs_feedback() == 1) {
                    tvActionbarPaifa.setText(R.string.text_fankui);
                    tvActionbarPaifa.setVisibility(View.VISIBLE);
                }
            }
        }
        int intValue = R.id.tv_sheet_menu_name;
        int[] menuIds = new int[]{intValue};
        // Each flow entry's text is bound into tv_sheet_menu_name of list_item_sheet_menu. The
        // items arrive later, in handleQianShouLiuChengInfo.
        qianShouLiuChengMenuListAdapter = new MenuListAppDataAdapter(this, R.layout.list_item_sheet_menu, menuIds);

        // The dialog stays up through the request and the body download that follows; only the
        // failure paths here dismiss it.
        progressDialog.show();
        loadDataFromServer(mBundle);
    }

    /**
     * 初始化ViewPager
     *
     * @param mLaiWenInfoEntity
     */
    private void initViewPager(LaiWenInfoEntity mLaiWenInfoEntity) {
        // The body page is always at position 0. Attachments are added only when the list is
        // non-empty, and feedback only for "yiqian" with is_feedback 1. Example: no attachments
        // but feedback allowed gives [body, feedback] at positions 0 and 1.
        ArrayList<String> mTitleList = new ArrayList<>();
        mFragmentList.add(zhengWenFragment);
        mTitleList.add(getString(R.string.text_gongwen_detail_look_zhengwen));
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        ArrayList<CommonFujianEntity> fujianList = mLaiWenInfoEntity.getFujianList();
        if (fujianList != null && fujianList.size() > 0) {
            mFragmentList.add(laiWenDetailFuJianFragment);
            mTitleList.add(getString(R.string.text_gongwen_detail_fujian));
        }
        String action_type = bundle.getString("action_type");
        if (TextUtils.equals(action_type, "yiqian") && gongWenEntity.getIs_feedback() == 1) {
            mFragmentList.add(fanKuiFragment);
            mTitleList.add(getString(R.string.text_gongwen_detail_fankui_xinxi));
        }

        // 页面适配器
        mFragmentAdapter = new FragmentAdapter(fragmentManager, mFragmentList, mTitleList);
        viewPagerLaiwenDetailContent.setNoScroll(true);

        viewPagerLaiwenDetailContent.setPageTransformer(false, new DepthPageTransformer());
        viewPagerLaiwenDetailContent.setAdapter(mFragmentAdapter);
        viewPagerLaiwenDetailContent.setCurrentItem(0);
        // A limit equal to the page count keeps every page fragment alive, so switching tabs does
        // not rebuild the body fragment that holds the opened document.
        viewPagerLaiwenDetailContent.setOffscreenPageLimit(mFragmentList.size());

        //滑动后的监听
        viewPagerLaiwenDetailContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                Fragment fragment = mFragmentList.get(currentIndex);
                if (fragment instanceof GongWenDetailFuJianFragment) {
                    zhengWenFragment.hideDjContentView();
                } else if (fragment instanceof GongWenQianShouFanKuiFragment) {
                    zhengWenFragment.hideDjContentView();
                } else {
                    zhengWenFragment.showDjContentView();
                }
            }
        });
    }

    /**
     * Must run after initViewPager: setupWithViewPager builds the tabs from the adapter and its
     * page titles, so it needs an adapter already set.
     */
    private void initTabLayout() {
        laiwenDetailTabs.setTabGravity(TabLayout.GRAVITY_FILL); //自动填充宽度
        laiwenDetailTabs.setTabMode(TabLayout.MODE_SCROLLABLE); //可滚动tab模式
        laiwenDetailTabs.setupWithViewPager(viewPagerLaiwenDetailContent);
        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(laiwenDetailTabs, viewPagerLaiwenDetailContent);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);      //自动调整tab模式

    }

    @OnClick({R.id.relativeLayout_actionbar_back, R.id.tv_actionbar_paifa, R.id.iv_actionbar_right_menu})
    public void onClick(View v) {
        // The text button opens the sign-in flow sheet for "daiqian". For any other action type it
        // opens the feedback dialog, unless feedback_state is 1, which marks a rejected file.
        switch (v.getId()) {
            case R.id.iv_actionbar_right_menu:
                //右边的menu
                showMenu();
                break;
            case R.id.relativeLayout_actionbar_back:
                onBackPressed();
                break;
            case R.id.tv_actionbar_paifa:
                Bundle bundle = getIntent().getBundleExtra("bundle_info");
                // Guards the same missing-bundle case that createViews reports.
                if (bundle == null) {
                    showToast(getString(R.string.data_error));
                    return;
                }
                String action_type = bundle.getString("action_type");
                if (TextUtils.equals(action_type, "daiqian")) {
                    showQianShouLiuChengSheetDialog();
                } else {
                    GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
                    int feedState = gongWenEntity.getFeedback_state();
                    if (feedState != 1) {
                        showQianShouFankuiDialog();
                    }
                }
                break;

        }
    }

    /**
     * 添加反馈
     */
    private void showQianShouFankuiDialog() {
        // Any earlier dialog with tag "qianshoufankui" is removed in the same transaction, so at
        // most one feedback dialog exists. addToBackStack lets Back close it, and
        // DialogFragment.show(ft, tag) commits the transaction.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        String tag = "qianshoufankui";
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        addFanKuiFragment = new GongWenAddFanKuiFragment();
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        // The feedback dialog gets the activity's own bundle, so it acts on the same document.
        addFanKuiFragment.setArguments(bundle);
        addFanKuiFragment.show(ft, tag);
    }

    /**
     * 右边的menu
     */
    private void showMenu() {
        // The switch below treats position 0 as reject and 1 as direct sign-in, matching the order
        // of this array. Index 2 (cancel) hits no case and does nothing further.
        final int juqianId = R.id.tv_juqian;
        final int zhijieQianshouId = R.id.tv_zhijie_qianshou;
        final int cancleId = R.id.tv_sheet_dialog_cancel;
        int[] mMenuItemIds = {juqianId, zhijieQianshouId, cancleId};

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.layout_gongwen_qianshou_menu, null);
        // A minimum width larger than any screen makes the menu stretch across the full width
        // available to the sheet.
        mLinearLayout.setMinimumWidth(10000);// 设置最小宽度

        // 配置为false时隐藏直接签收
        if (!CoreManager.requireConfig(mContext).zhijieqianshouEnable) {
            // The item is only hidden, so the ids array and the position mapping stay the same.
            mLinearLayout.findViewById(R.id.tv_zhijie_qianshou).setVisibility(View.GONE);
        }
        SheetDialog.showSheet(mContext, mLinearLayout, mMenuItemIds, position -> {
            switch (position) {
                case 0:
                    // 拒签
                    showJuQianConfirmDialog();
                    break;
                case 1:
                    // 直接签收
                    zhijieQianShou();
                    break;
            }
        }, null);
    }

    /**
     * 直接签收
     */
    private void zhijieQianShou() {
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        // Only the document id and the logged-in user id are sent; the request shows no progress
        // dialog.
        String docId = gongWenEntity.getId();
        String userid = SpUtil.getinstance(mContext).getUserId();
        ServerApi mAPI = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        mAPI.zhijieqianshou(userid, docId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(entity -> {
                    // Event 119 and event 134 are both posted before the activity closes, so
                    // subscribers can refresh their lists.
                    BusProvider.getInstance().post(new EventConstant(119));
                    //更新来文、公文首页数据
                    BusProvider.getInstance().post(new EventConstant(134));
                    showToast(getString(R.string.text_qianshou_success));
                    // Closes this page after a successful sign-in; on failure the page stays open
                    // with a toast.
                    windowBack();
                }, throwable -> {
                    // ApiException failures show the server message. Any other error is shown as
                    // text.
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    /**
     * 请求网络加载数据
     *
     * @param mBundle
     */
    private void loadDataFromServer(Bundle mBundle) {
        GongWenEntity gongWenEntity = mBundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String userid = SpUtil.getinstance(mContext).getUserId();
        // The enterprise id defaults to 0 when the "ENTERID" key is absent and is sent as text, so
        // 0 becomes "0".
        int enterid = SpUtil.getinstance(mContext).getInt("ENTERID", 0);
        ServerApi mAPI = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        mAPI.loadLaiWenDetail(userid, "" + enterid, gongWenEntity.getId())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(mLaiWenInfoEntity -> {
                    // Kept for gotoGongWenNiGaoActivity, which passes it on to the drafting page.
                    this.mLaiWenInfoEntity = mLaiWenInfoEntity;
                    // 页面管理
                    initViewPager(mLaiWenInfoEntity);
                    // TAB页
                    initTabLayout();
                    // 公文签收流程
                    handleQianShouLiuChengInfo(mLaiWenInfoEntity);
                    // 打开公文正文
                    downloadfile(mLaiWenInfoEntity, mLaiWenInfoEntity.getContent_filename() + ".aip", "f_content");
                }, throwable -> {
                    // On failure no pages are built; only the dialog is closed and the error is
                    // shown.
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    /**
     * 下载aip文件
     *
     * @param mLaiWenInfoEntity
     */
    private void downloadfile(LaiWenInfoEntity mLaiWenInfoEntity, String mWenJianBiaoTi, String f_content) {
        File file = FileUtil.handleAipFilePath(mWenJianBiaoTi);
        Map<String, String> map = new HashMap<>();
        // The server picks the file by the duties id and by "type" ("f_content" or "f_biaodan");
        // "isold" is always sent empty.
        map.put("id", mLaiWenInfoEntity.getDutiesid());
        map.put("isold", "");
        map.put("type", f_content);
        String url = ServerConfig.OA_SERVER_URL;
        DownLoadUtils mFile = new DownLoadUtils(url, new BaseJsDownloadListener() {
            @Override
            public void onStartDownload(long length) {
                Logger.d(TAG, "startDownLoad");
            }

            @Override
            public void onProgress(int progress) {
                // Progress is reported only for the body file, as progress / content_size * 100 in
                // float math. For example, 512 and 2048 give 25. With integer division the result
                // would be 0 until the end. A content_size of 0 gives Infinity, which the int cast
                // turns into Integer.MAX_VALUE.
                if (TextUtils.equals(f_content, "f_content")) {
                    long zhengwenLength = mLaiWenInfoEntity.getContent_size();
                    // setProgress touches a dialog view, so it is posted to the UI thread.
                    runOnUiThread(() -> {
                        int numberlength = (int) ((float) progress / zhengwenLength * 100);
                        progressDialog.setProgress(numberlength);
                    });
                }
            }

            @Override
            public void onFail(String errMsg) {
                // Only logged here; the error consumer passed to download below is what shows a
                // toast and closes the dialog.
                Logger.d(TAG, "downloadfail:" + errMsg);
            }
        });
        mFile.download(map, "api/downloadAip.api", file,
                mResponse -> {
                    // The type tells which step of the chain just finished: the body, or the form
                    // that triggers the merge.
                    if (TextUtils.equals(f_content, "f_content")) {
                        // 下载批办单
                        String ishaveqian = mLaiWenInfoEntity.getIshaveqian();
                        if (TextUtils.equals(ishaveqian, "2")) {
                            downloadfile(mLaiWenInfoEntity, mLaiWenInfoEntity.getBiaodan_filename() + ".aip", "f_biaodan");
                        } else {
                            // 打开正文
                            openZhengWenAip(mLaiWenInfoEntity.getContent_filename() + ".aip");
                        }
                    } else {
                        // 合并批办单和正文
                        boolean issuccess = combileQianpijianToZhengwen(mLaiWenInfoEntity);
                        if (issuccess) {
                            openZhengWenAip(mLaiWenInfoEntity.getContent_filename() + "_combile.aip");
                        } else {
                            // If the merge fails nothing is opened, so the dialog is closed here
                            // and a message is shown.
                            progressDialog.dismiss();
                            showStyleToast("文件合并失败");
                        }
                    }
                },
                throwable -> {
                    progressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    /**
     * 合并批办单和正文
     *
     * @param mLaiWenInfoEntity
     */
    private boolean combileQianpijianToZhengwen(LaiWenInfoEntity mLaiWenInfoEntity) {
        try {
            File aipFile = PathUtil.getInstance().getAipPath();
            File mQianPiJian = new File(aipFile, mLaiWenInfoEntity.getBiaodan_filename() + ".aip");
            File mZhengWen = new File(aipFile, mLaiWenInfoEntity.getContent_filename() + ".aip");
            final File mFontFileDir = PathUtil.getInstance().getFontsPath();

            File mCombileTo = new File(aipFile, mLaiWenInfoEntity.getContent_filename() + "_combile.aip");
            List<String> filelist = new ArrayList<>();
            filelist.add(mQianPiJian.getPath());
            filelist.add(mZhengWen.getPath());
            DJSOInterface mDJSOInterface = new DJSOInterface();
            boolean issuccess = mDJSOInterface.mergeFile(filelist, mCombileTo.getPath(), mFontFileDir.getPath());
            return issuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 拒签来文
     */
    private void showJuQianConfirmDialog() {
        // Rejection dialog. The reason is limited to textcount (50) characters, which is checked
        // both in the live counter and on OK.
        final AlertDialog mDialog = new AlertDialog.Builder(mContext, R.style.dialog_set_biji_style).create();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        int textcount = 50;
        View convertView = inflater.inflate(R.layout.dialog_gongwen_laiwen_juqian, null);
        TextView mTextViewOkButton = convertView.findViewById(R.id.tv_gongwen_laiwen_juqian_button_ok);
        TextView mTextViewCancleButton = convertView.findViewById(R.id.tv_gongwen_laiwen_juqian_button_cancel);
        TextView tv_input_count = convertView.findViewById(R.id.tv_input_count);
        EditText mEditTextNeirong = convertView.findViewById(R.id.et_gongwen_laiwen_juqian_content);
        String txtcount = getString(R.string.input_max_count, textcount);
        tv_input_count.setText(txtcount);
        mEditTextNeirong.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The counter counts the raw text and shows 50 minus the length, with the
                // remaining count highlighted in red1. Example: 48 characters show 2. At 52
                // characters each change shows a toast and the counter keeps its last value.
                int inputcount = s.length();
                int mmax = textcount - inputcount;
                String mtxtcount = getString(R.string.input_max_count, mmax);
                if (mmax < 0) {
                    showStyleToast(getString(R.string.juqian_max_input_length));
                } else {
                    String colorstr = "" + mmax;
                    int textfontcolor = getResources().getColor(R.color.red1);
                    Spannable spannableString = StringUtil.getSpannableString(mtxtcount, colorstr, textfontcolor);
                    tv_input_count.setText(spannableString);
                }
            }
        });
        mTextViewOkButton.setOnClickListener(v -> {
            // OK checks the trimmed text, so 50 characters plus two trailing spaces pass here even
            // though the counter warned. Empty text or more than 50 trimmed characters keeps the
            // dialog open.
            String yijiantext = mEditTextNeirong.getText().toString().trim();
            if (TextUtils.isEmpty(yijiantext)) {
                showToast("请填写拒签意见");
                return;
            }
            if (yijiantext.length() > textcount) {
                showStyleToast(getString(R.string.juqian_max_input_length));
                return;
            }
            // The dialog closes before the request starts; operateGongWenLaiWenJuQian shows its
            // own progress dialog.
            mDialog.dismiss();
            // 执行拒签来文的逻辑
            operateGongWenLaiWenJuQian(mEditTextNeirong.getText().toString().trim());
        });
        mTextViewCancleButton.setOnClickListener(v -> mDialog.dismiss());
        // The custom view is set after show(), so it replaces the content the AlertDialog built.
        mDialog.show();
        mDialog.setContentView(convertView);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside
            // the AlertDialog.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            int mWidth = ScreenUtil.getScreenWidth(mContext);
            int mHeight = ScreenUtil.getScreenHeight(mContext);
            // 获取对话框当前的参数值
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // The dialog is three quarters of the screen width, for example 1080 px gives 810 px.
            params.width = (mWidth / 4) * 3;
            mDialog.setCancelable(true);
            mDialog.onWindowAttributesChanged(params);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 执行拒签来文的逻辑
     */
    private void operateGongWenLaiWenJuQian(String yijian) {
        // This dialog belongs to the request and is dismissed in both the success and the error
        // consumer.
        ProgressDialog mProgressDialog = showSquareDialog(mContext, "请稍后...");
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
        if (gongWenEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String mID = gongWenEntity.getId();
        String userid = SpUtil.getinstance(mContext).getUserId();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MediaType.get("multipart/form-data"));
        builder.addFormDataPart("userid", userid);
        // An issignin value of "2" marks this multipart request as a rejection. The reason is sent
        // as "yijian" together with the user's id and login name.
        builder.addFormDataPart("issignin", "2");  // 拒签
        builder.addFormDataPart("name", SpUtil.getinstance(this).getLoginUserName());
        builder.addFormDataPart("yijian", yijian);
        builder.addFormDataPart("id", mID);

        ServerApi mAPI = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        mAPI.laiwenJuqian(builder.build())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                    // On success the same events 119 and 134 are posted as after a direct sign-in,
                    // and the page closes.
                    mProgressDialog.dismiss();
                    showToast(getString(R.string.text_juqian_success));
                    BusProvider.getInstance().post(new EventConstant(119));
                    //更新来文、公文首页数据
                    BusProvider.getInstance().post(new EventConstant(134));
                    windowBack();
                }, throwable -> {
                    // 关闭进度dialog
                    mProgressDialog.dismiss();
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        showToast(new Exception(throwable).toString());
                    }
                });
    }

    /**
     * 签收流程
     */
    private void showQianShouLiuChengSheetDialog() {
        // The tapped row's adapter item is cast to QianShouLiuChengEntity, since
        // handleQianShouLiuChengInfo only fills the adapter with entries from getMapList.
        SheetDialog.MenuItemClickListener listener = (adapterView, view, i, l) -> {
            QianShouLiuChengEntity mQianShouLiuChengEntity = (QianShouLiuChengEntity) adapterView.getAdapter().getItem(i);
            // 签收流程二级查询列表
            gotoGongWenNiGaoActivity(mQianShouLiuChengEntity);
        };
        // The adapter is only filled after a successful load, so a non-empty sheet also means
        // mLaiWenInfoEntity is set, which gotoGongWenNiGaoActivity needs.
        if (qianShouLiuChengMenuListAdapter.getCount() == 0) {
            showStyleToast(getString(R.string.qianshou_lucheng_empty));
        } else {
            SheetDialog.showSheet(mContext, R.layout.layout_gongwen_detail_paifa_menu, qianShouLiuChengMenuListAdapter, listener, null);
        }
    }

    /**
     * 跳转公文拟稿页
     *
     * @param mQianShouLiuChengEntity
     */
    private void gotoGongWenNiGaoActivity(QianShouLiuChengEntity mQianShouLiuChengEntity) {
        Bundle mBundle = getIntent().getBundleExtra("bundle_info");
        GongWenEntity gongWenEntity = mBundle.getParcelable("gongwenentity");
        String mDispenseId = gongWenEntity.getId();
        String dutiesid = gongWenEntity.getDuties_id();
        // The name comes from the body fragment, so it reflects the file that fragment has opened.
        String aipName = zhengWenFragment.getAipName();
        ArrayList<CommonFujianEntity> mList = mLaiWenInfoEntity.getFujianList();

        Bundle bundle = new Bundle();
        bundle.putParcelable("laiweninfo", mLaiWenInfoEntity);
        bundle.putParcelable("gongwenEntity", gongWenEntity);
        bundle.putString("dispenseid", mDispenseId);
        bundle.putString("f_wenjianbiaoti", "文件标题");
        // The flow id is trimmed before it is passed on.
        bundle.putString("flowid", mQianShouLiuChengEntity.getId().trim());      // 签批流程id
        bundle.putString("aipname", aipName);
        bundle.putString("dutiesid", dutiesid);
        // dutiesidold starts with the same value as dutiesid.
        bundle.putString("dutiesidold", dutiesid);
        bundle.putParcelableArrayList("fujianlist", mList);
        // The next page gets action_type as an int (17). This activity reads action_type as a
        // string from its own bundle.
        bundle.putInt("action_type", 17);
        bundle.putInt("COMMON_ACTION_TYPE", 17);
        Intent mIntent = new Intent();
        mIntent.putExtra("bundle_info", bundle);
        mIntent.setClass(mContext, GongWenNiGaoActivity.class);
        // Request code 1011 is handled in onActivityResult, which passes a RESULT_OK back to this
        // activity's caller and closes this page.
        startActivityForResult(mIntent, 1011);
    }

    /**
     * 隐藏加载提示框
     */
    public void hideCustomMaskLoadingView() {
        progressDialog.dismiss();
    }

    /**
     * 打开正文
     *
     * @param aipName
     */
    private void openZhengWenAip(String aipName) {
        // The file is looked up in the shared aip folder, the same one the downloads and the merge
        // use.
        File filePath = PathUtil.getInstance().getAipPath();
        File apiFile = new File(filePath, aipName);
        zhengWenFragment.openAip(apiFile, 0);
    }

    /**
     * 处理签收流程信息
     *
     * @param mLaiWenInfoEntity
     */
    private void handleQianShouLiuChengInfo(LaiWenInfoEntity mLaiWenInfoEntity) {
        // 流程信息
        ArrayList<QianShouLiuChengEntity> mapList = mLaiWenInfoEntity.getMapList();
        // A null flow list leaves the adapter empty, so the sign-in button later shows the
        // empty-flow toast.
        if (mapList != null) {
            ArrayList<BaseEntity> entityList = new ArrayList<>(mapList);
            qianShouLiuChengMenuListAdapter.setItems(entityList);
        }
        // 附件信息
        ArrayList<CommonFujianEntity> fujianList = mLaiWenInfoEntity.getFujianList();
        // The attachment fragment is filled only when the list is non-empty, the same rule
        // initViewPager uses to add that page.
        if (fujianList != null && fujianList.size() > 0) {
            ArrayList<BaseEntity> fujianEntityList = new ArrayList<>(fujianList);
            laiWenDetailFuJianFragment.fillFuJianData(fujianEntityList);
        }
    }

    @Override
    public void onBackPressed() {
        // The body fragment's viewer is disposed after the default back handling.
        super.onBackPressed();
        zhengWenFragment.disposeControl();
    }

    /**
     * 控制按钮显示状况
     *
     * @param constant
     */
    @Subscribe
    public void updateFanKuiButtonState(EventConstant constant) {
        // Only event 142 is handled. A "feedBack" value of 1 hides the button with INVISIBLE,
        // which keeps its layout space; a missing key reads as 0 and changes nothing.
        if (constant.getEventcode() == 142) {
            Bundle bundle = constant.getmBundle();
            if (bundle != null) {
                int feadcode = bundle.getInt("feedBack", 0);
                if (feadcode == 1) {
                    tvActionbarPaifa.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the drafting page leave this page open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1011:
                // 签收返回
                setResult(Activity.RESULT_OK, data);
                windowBack();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initializeBefore.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void initializeAfter() {
    }
}
