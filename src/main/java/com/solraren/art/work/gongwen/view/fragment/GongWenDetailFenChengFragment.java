/*
 * Shows the FenCheng info of one document: the operator, the time, and a list of detail entries.
 * createView binds the views, may pad the container and attaches the list adapter. initData calls
 * loadFenChengInfo, which reads the document from the arguments, requests its info for the current
 * user, and fills the two text views and the adapter. The request subscription is kept so
 * onDestroyView can dispose it before unbinding the views. This stops a late response from writing
 * into cleared fields.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.FenChengEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.adapter.FenChengDetailStateListAppDataAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class GongWenDetailFenChengFragment extends BaseFragment {
    @BindView(R.id.fl_fencheng_container)
    ConstraintLayout flFenchengContainer;

    @BindView(R.id.tv_fencheng_caozuoren)
    TextView tvFenchengCaozuoren;
    @BindView(R.id.tv_fencheng_shijian)
    TextView tvFenchengTime;

    @BindView(R.id.nslv_fencheng_detail)
    ListView listView;


    private Context mContext;
    /**
     * Top padding used only in full-screen mode. It stays 0 unless updatePaddingTop runs before
     * createView.
     */
    private int mActionTabHeight;
    private Unbinder unbinder;
    /**
     * Holds the running info request so it can be cancelled when the view goes away.
     */
    private Disposable fenChengDisposable;

    private FenChengDetailStateListAppDataAdapter appDataAdapter;


    /**
     * Callers pass arguments that carry the document as a Parcelable under "gongwenentity", which
     * loadFenChengInfo reads.
     */
    public static GongWenDetailFenChengFragment newInstance(Bundle args) {
        GongWenDetailFenChengFragment fragment = new GongWenDetailFenChengFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_fencheng;
    }

    @Override
    public void initialize(Bundle bundle) {
        mContext = getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // When the full-screen flag is on, the container is shifted down by mActionTabHeight. When
        // it is off or unset it defaults to false, and there is no padding. This line relies on
        // mContext from initialize.
        boolean deleteStatusBar = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", Boolean.FALSE);
        if (deleteStatusBar){
            flFenchengContainer.setPadding(0, mActionTabHeight, 0, 0);
        }

        appDataAdapter = new FenChengDetailStateListAppDataAdapter(mContext);
        listView.setAdapter(appDataAdapter);
    }

    @Override
    public void initData() {
        loadFenChengInfo();
    }

    public void updatePaddingTop(int top) {
        mActionTabHeight = top;
    }

    @Override
    public void onDestroyView() {
        // Disposing first means the success callback cannot run after unbind below has nulled the
        // text views and list.
        if (fenChengDisposable != null) {
            fenChengDisposable.dispose();
            fenChengDisposable = null;
        }
        // The null check and reset keep a repeated onDestroyView from calling unbind twice, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    private void loadFenChengInfo(){
        // If no document is stored under "gongwenentity", the method shows a data-error toast and
        // makes no request.
        GongWenEntity entity = (GongWenEntity) getArguments().getParcelable("gongwenentity");
        if (entity == null){
            showToast(getString(R.string.data_error));
            return;
        }
        String duiesId = entity.getDuties_id();
        String userId = SpUtil.getinstance(mContext).getUserId();

        // The new subscription replaces any earlier one held in fenChengDisposable.
        fenChengDisposable = RetrofitManager.getInstance()
                .getRetrofit()
                .create(ServerApi.class)
                .getFenChengInfo(userId,duiesId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(result -> {
                    // The result is cast to FenChengEntity. Its detail collection is copied into a
                    // new ArrayList before it reaches the adapter.
                    FenChengEntity fenChengEntity = (FenChengEntity) result;
                    tvFenchengCaozuoren.setText(fenChengEntity.getCaozuoren());
                    tvFenchengTime.setText(fenChengEntity.getFenchengshijian());
                    ArrayList stringArrayList = new ArrayList<>(fenChengEntity.getFenchengdetail());
                    appDataAdapter.setItems(stringArrayList);
                }, throwable -> {
                    // Failures other than ApiException produce no message.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        Utils.showToast(mContext, apiException.getDisplayMessage());
                    }
                });
    }
}
