/*
 * Loads the signing steps of one document from the server and lists them in a StepRecyclerView,
 * opening a detail screen when a middle step is tapped. createView binds the views and attaches
 * the adapter with this fragment as click listener, and initData starts the request only when a
 * network is available. The result either fills the adapter or shows the empty view, and the
 * loading mask is hidden in both cases; failures show the error layout instead. onDestroyView
 * cancels the request and releases the bindings.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.QianPiBuZhouEntity;
import com.solraren.art.work.gongwen.view.StepRecyclerView;
import com.solraren.art.work.gongwen.view.activity.GongWenQianPiBuZhouDetailActivity;
import com.solraren.art.work.gongwen.view.adapter.GongWenQianPiBuZhouListAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.util.ServerApi;
import com.solraren.widget.CustomDownLoadMaskView;
import com.lib.saitronlib.utils.NetworkUtils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;

public class GongWenDetailQianPiBuZhouFragment extends BaseFragment implements GongWenQianPiBuZhouListAdapter.OnItemClickLitener {

    @BindView(R.id.recyclerView_gongwen_qianpi_buzhou)
    StepRecyclerView recyclerViewGongwenQianpiBuzhou;
    @BindView(R.id.customDownLoadMaskView_loading_content)
    CustomDownLoadMaskView customDownLoadMaskViewLoadingContent;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout llDatalistEmpty;
    @BindView(R.id.rl_buzhou_container)
    RelativeLayout rlBuzhouContainer;
    @BindView(R.id.linearLayout_content_loading_error)
    LinearLayout llLoadingError;
    private GongWenQianPiBuZhouListAdapter adapter;
    private Context mContext;
    /**
     * Top padding in pixels from updatePaddingTop, read only in createView and only when the
     * full-screen preference is on.
     */
    private int mActionTabHeight;
    private Unbinder mUnbinder;
    private Disposable mDisposable;

    public static GongWenDetailQianPiBuZhouFragment newInstance(final Bundle extra) {
        GongWenDetailQianPiBuZhouFragment fragment = new GongWenDetailQianPiBuZhouFragment();
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mContext = getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        mUnbinder = ButterKnife.bind(this, view);
        adapter = new GongWenQianPiBuZhouListAdapter(mContext);
        //设置布局管理器
        recyclerViewGongwenQianpiBuzhou.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        recyclerViewGongwenQianpiBuzhou.setAdapter(adapter);
        //设置点击监听
        adapter.setOnItemClickLitener(this);
        boolean fullScreenMode = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false);
        if (fullScreenMode) {
            rlBuzhouContainer.setPadding(0, mActionTabHeight, 0, 0);
        }
    }

    @Override
    public void initData() {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            loadDataFromServer();
        } else {
            // Without a network only this toast is shown; no request is made and the list stays
            // unfilled.
            showToast("网络不可用");
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_qianpibuzhou;
    }

    //设置顶部距离
    public void updatePaddingTop(int mTabContainerHeight) {
        mActionTabHeight = mTabContainerHeight;
    }

    private void loadDataFromServer() {
        // The arguments must carry the document under "gongwenentity"; its duties id and the
        // stored user id select the steps to load.
        Bundle extra = getArguments();
        if (extra == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        GongWenEntity infoEntity = extra.getParcelable("gongwenentity");
        if (infoEntity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String gongwenid = infoEntity.getDuties_id();
        String userid = SpUtil.getinstance(mContext).getUserId();
        ServerApi api = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class);
        // Any earlier request is cancelled so only one subscription can write into the views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = api.loadQianpibuzhou(userid, gongwenid)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(responseBody -> {
                    // A non-empty result is copied into a new list for the adapter; an empty one
                    // only reveals the empty-data layout.
                    if (responseBody.size() > 0) {
                        ArrayList<QianPiBuZhouEntity> datalist = new ArrayList<>(responseBody);
                        adapter.setDataItems(datalist);
                    } else {
                        llDatalistEmpty.setVisibility(View.VISIBLE);
                    }
                    customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
                }, throwable -> {
                    // Every failure shows the error layout and hides the mask, but only an
                    // ApiException also shows a toast with its display message.
                    llLoadingError.setVisibility(View.VISIBLE);
                    customDownLoadMaskViewLoadingContent.setVisibility(View.INVISIBLE);
                    if (throwable instanceof ApiException) {
                        showToast(((ApiException) throwable).getDisplayMessage());
                    }
                });

    }

    @Override
    public void onItemClick(View view, QianPiBuZhouEntity entity, int position, ArrayList<QianPiBuZhouEntity> datalist) {
        // The first and last rows never open details. With 5 steps only positions 1, 2 and 3 do,
        // and a single-step list opens nothing.
        if (position > 0 && position != datalist.size() - 1) {
            openQianPiBuZhouGongWenInfo(entity, position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    private void openQianPiBuZhouGongWenInfo(QianPiBuZhouEntity entity, int position) {
        // A value of "0" in either the form or the content field means there is no detail, so only
        // a toast is shown. Otherwise both values go to GongWenQianPiBuZhouDetailActivity inside a
        // bundle under "bundle_info".
        if (TextUtils.equals(entity.getSepfilebiaodan(), "0") || TextUtils.equals(entity.getSepfilecontent(), "0")) {
            showToast("无此签批步骤详情");
        } else {
            Intent intent = new Intent();
            Bundle bundle2 = new Bundle();
            bundle2.putString("sepfilecontent", entity.getSepfilecontent());
            bundle2.putString("sepfilebiaodan", entity.getSepfilebiaodan());

            intent.putExtra("bundle_info", bundle2);
            intent.setClass(mContext, GongWenQianPiBuZhouDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before unbinding so a late callback cannot touch views that
        // unbind has set to null. Both fields are then nulled so a repeated call skips them, since
        // a second unbind would throw.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }


}
