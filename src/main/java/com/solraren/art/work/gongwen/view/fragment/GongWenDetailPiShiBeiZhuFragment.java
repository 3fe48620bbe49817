/*
 * Fetches the leader instructions and remarks for one document and shows them as two tabs of a
 * ViewPager. Each page is a GongWenLingDaoPiShiBeiZhuFragment, and an actionType of 11 or 22 tells
 * it which list it shows. The fragment joins the event bus in initLayout and leaves it in
 * onDestroy; in between, createView binds views and applies the top padding, initData starts the
 * request, and the request's success callback builds the pages and tabs in initView. While the
 * fragment is shown, bus events with code 144 refresh the count in a tab title by asking the
 * matching child page for its current item count.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quabetor.utils.TabLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.adapter.FragmentAdapter;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.PiShiBeiZhuEntity;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.solraren.util.Alogger;
import com.solraren.util.ServerApi;
import com.solraren.widget.BaseTabSelectedListener;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class GongWenDetailPiShiBeiZhuFragment extends BaseFragment {
    private static final Logger logger = Alogger.getLogger(GongWenDetailPiShiBeiZhuFragment.class, "");
    @BindView(R.id.fl_pishi_beizhu_container)
    FrameLayout flPishiBeizhuContainer;
    @BindView(R.id.tabs_gongwen_pishi_beizhu)
    TabLayout tbsPishiBeizhu;
    @BindView(R.id.vp_gongwen_pishi_beizhu)
    ViewPager vpPishiBeizhu;
    private Context mContext;
    private Unbinder unbinder;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Kept parallel with mFragmentTitles, so entry i of each list belongs to the same page. Page 0
     * is the instructions tab and page 1 the remarks tab, which is the tab order updateTitle
     * assumes.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitles = new ArrayList<>();
    private GongWenLingDaoPiShiBeiZhuFragment pishiFragment;
    private GongWenLingDaoPiShiBeiZhuFragment beizhuFragment;
    /**
     * Entry counts shown in the two tab titles; each stays 0 when the server sends no list for
     * that tab.
     */
    private int mCountPishi = 0;
    private int mCountBeizhu = 0;
    /**
     * Top padding in pixels, set through updatePaddingTop and read only in createView, so it must
     * be set before the view is created to take effect.
     */
    private int mActionTabHeight;
    /**
     * Held so onDestroy can cancel the request if it is still running.
     */
    private Disposable mPishiBeizhuDisposable;

    /**
     * The arguments must carry the document under the key "gongwenentity", because
     * loadPishiBeizhuFromServer and initView both read it from there.
     */
    public static GongWenDetailPiShiBeiZhuFragment newInstance(final Bundle extra) {
        GongWenDetailPiShiBeiZhuFragment fragment = new GongWenDetailPiShiBeiZhuFragment();
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void initialize(final Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public int initLayout() {
        BusProvider.getInstance().register(this);
        return R.layout.fragment_gongwen_detail_pishi_beizhu;
    }

    @Override
    public void createView(final View view, final ViewGroup container, final Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // The padding keeps the content below the tab bar only when the full-screen preference is
        // on; otherwise the layout stays as inflated.
        boolean fullScreenMode = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false);
        if (fullScreenMode) {
            flPishiBeizhuContainer.setPadding(0, mActionTabHeight, 0, 0);
        }
    }

    @Override
    public void initData() {
        loadPishiBeizhuFromServer();
    }

    private void loadPishiBeizhuFromServer() {
        Bundle extra = getArguments();
        // The document's duties id, together with the stored user id, selects which instructions
        // and remarks the server returns.
        GongWenEntity infoEntity = extra.getParcelable("gongwenentity");
        if (infoEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String userId = SpUtil.getinstance(mContext).getUserId();
        ServerApi apiService = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        logger.info("userid:" + userId + "=dutiesid:" + infoEntity.getDuties_id());
        // On success the parsed PiShiBeiZhuEntity goes straight to initView. On failure an
        // ApiException shows its display message, while any other error is logged and its wrapped
        // text shown as a toast; in both failure cases no tabs are built.
        mPishiBeizhuDisposable = apiService.getPishiBeizhu(userId, infoEntity.getDuties_id())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(responseBody -> {
                    initView(responseBody);

                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    } else {
                        logger.info("getPishiBeizhu:" + new Exception(throwable).toString());
                        showToast(new Exception(throwable).toString());
                    }
                });

    }

    /**
     * Builds both pages, each with its own bundle holding its list, its actionType and the
     * document, then labels them with counts. For example, 3 instruction entries and no remarks
     * list give titles formatted with 3 and 0. Using the child fragment manager makes the pages
     * belong to this fragment.
     */
    private void initView(PiShiBeiZhuEntity pishiBeiZhuList) {
        FragmentManager fragmentManager = getChildFragmentManager();
        pishiFragment = new GongWenLingDaoPiShiBeiZhuFragment();
        beizhuFragment = new GongWenLingDaoPiShiBeiZhuFragment();
        Bundle extra = getArguments();
        if (extra == null) {
            showStyleToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity infoEntity = extra.getParcelable("gongwenentity");
        if (infoEntity == null) {
            showStyleToast(getString(R.string.str_data_error));
            return;
        }
        Bundle pishiBundle = new Bundle();

        // actionType 11: leader instructions tab
        pishiBundle.putParcelableArrayList("leaderPiShiList", pishiBeiZhuList.getLeaderpishi());
        pishiBundle.putInt("actionType", 11);
        pishiBundle.putParcelable("gongwenentity", infoEntity);
        pishiFragment.setArguments(pishiBundle);

        // actionType 22: remarks tab
        Bundle beizhuBundle = new Bundle();
        beizhuBundle.putParcelableArrayList("beizhuList", pishiBeiZhuList.getBeizhu());
        beizhuBundle.putInt("actionType", 22);
        beizhuBundle.putParcelable("gongwenentity", infoEntity);
        beizhuFragment.setArguments(beizhuBundle);
        // A null list leaves its count at the initial 0 instead of failing on size().
        if (pishiBeiZhuList.getLeaderpishi()!=null) {
            mCountPishi = pishiBeiZhuList.getLeaderpishi().size();
        }
        if (pishiBeiZhuList.getBeizhu() != null) {
            mCountBeizhu = pishiBeiZhuList.getBeizhu().size();
        }
        mFragmentList.add(pishiFragment);
        mFragmentTitles.add(getString(R.string.text_lingdao_pishi, mCountPishi));

        mFragmentList.add(beizhuFragment);
        mFragmentTitles.add(getString(R.string.text_beizhu, mCountBeizhu));

        mFragmentAdapter = new FragmentAdapter(fragmentManager, mFragmentList, mFragmentTitles);
        vpPishiBeizhu.setAdapter(mFragmentAdapter);
        // Tabs are wired only after the adapter is set, so setupWithViewPager can build them from
        // the adapter's pages and titles.
        vpPishiBeizhu.setCurrentItem(0);

        initTabsLayout();
    }

    //广播更新签批的数量
    @Subscribe
    public void updateTitle(EventConstant event) {
        // Only event code 144 is handled. Its bundle's actionType picks the tab, 11 for tab 0 and
        // 22 for tab 1, and the new count is read from that child page rather than from the event.
        // The text is set through runOnUiThread because Otto calls subscribers on the thread that
        // posted the event.
        if (event.getEventcode() == 144) {
            Bundle updateBundle = event.getmBundle();
            int actiontype = updateBundle.getInt("actionType");
            if (actiontype == 11) {
                ((Activity) mContext).runOnUiThread(() -> {
                    mCountPishi = pishiFragment.getDataCount();
                    TabLayout.Tab tab = tbsPishiBeizhu.getTabAt(0);
                    if (tab != null) {
                        String text = getString(R.string.text_lingdao_pishi, mCountPishi);
                        tab.setText(text);
                    }
                });
            }
            if (actiontype == 22) {
                ((Activity) mContext).runOnUiThread(() -> {
                    mCountBeizhu = beizhuFragment.getDataCount();
                    TabLayout.Tab tab = tbsPishiBeizhu.getTabAt(1);
                    if (tab != null) {
                        String text = getString(R.string.text_beizhu, mCountBeizhu);
                        tab.setText(text);
                    }
                });
            }
        }

    }

    private void initTabsLayout() {
        // Tabs start as fill and scrollable; the TabLayoutHelper created below is then set to
        // adjust the tab mode automatically.
        tbsPishiBeizhu.setTabGravity(TabLayout.GRAVITY_FILL);
        tbsPishiBeizhu.setTabMode(TabLayout.MODE_SCROLLABLE);
        tbsPishiBeizhu.addOnTabSelectedListener(new BaseTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
            }
        });
        tbsPishiBeizhu.setupWithViewPager(vpPishiBeizhu);
        TabLayoutHelper tabLayoutHelper = new TabLayoutHelper(tbsPishiBeizhu, vpPishiBeizhu);
        tabLayoutHelper.setAutoAdjustTabModeEnabled(true);
        tabLayoutHelper.setIndicator(tbsPishiBeizhu, 10, 0, 0);
    }

    /**
     * Only stores the height, so it must be called before createView; a later call does not re-pad
     * the current view.
     */
    public void updatePaddingTop(int mTabContainerHeight) {
        mActionTabHeight = mTabContainerHeight;
    }

    @Override
    public void onDestroy() {
        // The request is cancelled first so its callback cannot reach the views of a destroyed
        // fragment. Then the bus registration from initLayout is removed so no more title updates
        // arrive.
        if (mPishiBeizhuDisposable != null) {
            mPishiBeizhuDisposable.dispose();
        }
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
