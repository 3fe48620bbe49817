/*
 * Shows, in a ListView, the unit list returned by ServerApi.getQianshouInfo for the GongWenEntity
 * stored under the "gongwenentity" argument key. initialize keeps the hosting activity as context
 * and registers on the bus. createView binds the views and may add a top padding. initData sends
 * the request, and its result goes to setDataToView, which builds the adapter or switches to the
 * empty layout. The padding height comes from updatePaddingTop, so that call has to happen before
 * createView for the padding to use it.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.QianShouFanKuiDanWeiEntity;
import com.solraren.art.work.gongwen.model.QianShouInfoEntity;
import com.solraren.art.work.gongwen.view.adapter.GongWenDetailQianShouDanWeiListAppDataAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;

import retrofit2.Retrofit;

/**
 * 公文详情页的签收情况
 * 把gongwenentity这个类作为参数传过来，这个类里面有一个ID的字段，用这个字段去网络请求，请求对应的签收情况
 * 然后给界面赋值
 */

public class GongWenDetailQianShouQingKuangFragment extends BaseFragment {

    /**
     * Hosting activity, set in initialize; used for the preference lookup and as the adapter's
     * context.
     */
    private Context mContext;
    /**
     * Top padding in pixels, 0 until updatePaddingTop stores a value.
     */
    private int mActionTabHeight;

    @BindView(R.id.lv_gongwen_detail_qianshou_qingkuang)
    ListView lvGongwenDetailQianshouQingkuang;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout linearLayoutDatalistEmptyContent;
    @BindView(R.id.rl_qianshou_qingkuang_container)
    RelativeLayout rlQianshouContainer;

    public GongWenDetailQianShouQingKuangFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is expected to carry a GongWenEntity under "gongwenentity"; without it initData
     * shows a data error toast and sends no request.
     */
    public static GongWenDetailQianShouQingKuangFragment newInstance(Bundle bundle) {
        GongWenDetailQianShouQingKuangFragment fragment = new GongWenDetailQianShouQingKuangFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initialize(Bundle bundle) {
        mContext = getActivity();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void createView(View rootView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // Padding is applied only when the "AIP_FULLSCREEN_ENABLE" preference is true, and the
        // height is read at this moment, so a later updatePaddingTop call does not change it.
        if (SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false)) {
            // 全面屏手机
            rlQianshouContainer.setPadding(0, mActionTabHeight, 0, 0);
        }
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        GongWenEntity gongwenentity = arguments.getParcelable("gongwenentity");
        //签收情况
        if (gongwenentity == null) {
            showToast(getString(R.string.data_error));

            return;
        }
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        ServerApi serverApi = retrofit.create(ServerApi.class);
        // The duties id of the entity selects the record on the server; a success goes to
        // setDataToView, while an error shows a toast only when it is an ApiException and is
        // otherwise dropped with no visible change.
        serverApi.getQianshouInfo(gongwenentity.getDuties_id())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(qianShouInfoEntity ->
                        setDataToView(qianShouInfoEntity), throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        showToast(apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * A null entity or a null list leaves the screen as laid out; the adapter receives both the
     * list and the whole entity.
     */
    public void setDataToView(QianShouInfoEntity qianShouInfoEntity) {
        if (qianShouInfoEntity != null) {
            ArrayList<QianShouFanKuiDanWeiEntity> fankuidanweilist = qianShouInfoEntity.getFankuidanweilist();
            if (fankuidanweilist != null) {
                GongWenDetailQianShouDanWeiListAppDataAdapter qianshouAdapter = new GongWenDetailQianShouDanWeiListAppDataAdapter(mContext, fankuidanweilist, qianShouInfoEntity);
                lvGongwenDetailQianshouQingkuang.setAdapter(qianshouAdapter);
                // Only an empty list switches to the empty layout; a list with items keeps the
                // default visibility.
                if (fankuidanweilist.size() == 0) {
                    fankuiDanWeiListEmpty(true);
                }
            }
        }

    }

    /**
     * Only stores the height; it takes effect when createView reads it.
     */
    public void updatePaddingTop(int mActionTabHeight) {
        this.mActionTabHeight = mActionTabHeight;
    }

    /**
     * True shows the empty layout and hides the list with INVISIBLE, so it still takes up space;
     * false only hides the empty layout and does not make the list visible again.
     */
    public void fankuiDanWeiListEmpty(boolean isEmpty) {
        if (isEmpty) {
            linearLayoutDatalistEmptyContent.setVisibility(View.VISIBLE);
            lvGongwenDetailQianshouQingkuang.setVisibility(View.INVISIBLE);
        } else {
            linearLayoutDatalistEmptyContent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_qianshou_qingkuang;
    }

}
