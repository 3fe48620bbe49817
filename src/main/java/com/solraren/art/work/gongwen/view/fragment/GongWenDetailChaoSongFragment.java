/*
 * Shows the 抄送 entries of one document on the document detail screen. createView binds the views,
 * may pad the container and attaches the list adapter. initData reads the document from the
 * fragment arguments, fetches that document's entries for the current user from the server, and
 * hands the list to the adapter. The adapter reports back through onListEmpty, which toggles the
 * empty-state layout, and onDestroyView releases the view bindings.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.view.adapter.ChaoSongDetailListAppDataAdapter;
import com.solraren.base.BaseFragment;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.lib.saitronlib.listener.OnListSizeEmptyListener;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文详情页面->抄送信息
 */
public class GongWenDetailChaoSongFragment extends BaseFragment implements OnListSizeEmptyListener {
    @BindView(R.id.fl_chaosong_container)
    FrameLayout flChaosongContainer;
    @BindView(R.id.lv_gongwen_detail_chaosong)
    ListView lvGongwenDetailChaosong;
    @BindView(R.id.ll_datalist_empty)
    LinearLayout llDataEmpty;

    /**
     * Set in createView and used in onDestroyView to clear the bound views.
     */
    private Unbinder unbinder;
    private Context mContext;

    /**
     * Top padding in pixels, used only in full-screen mode. It stays 0 unless updatePaddingTop
     * runs before createView.
     */
    private int mActionTabHeight;
    private ChaoSongDetailListAppDataAdapter listAppDataAdapter;

    /**
     * Callers pass arguments that carry the document as a Parcelable under "gongwenentity", and
     * initData reads it from there.
     */
    public static GongWenDetailChaoSongFragment newInstance(Bundle args) {
        GongWenDetailChaoSongFragment fragment = new GongWenDetailChaoSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_gongwen_detail_chaosong;
    }

    @Override
    public void initialize(Bundle bundle) {
        mContext = getActivity();
    }

    @Override
    public void createView(View view, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // When the full-screen flag is on, the container is shifted down by mActionTabHeight. When
        // the flag is off or unset it defaults to false, and no padding is applied. This line
        // reads mContext, so initialize must have run first.
        boolean deleteStatusBar = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", Boolean.FALSE);
        if (deleteStatusBar) {
            flChaosongContainer.setPadding(0, mActionTabHeight, 0, 0);
        }

        listAppDataAdapter = new ChaoSongDetailListAppDataAdapter(mContext);
        // The listener is registered before setAdapter, so the adapter can call onListEmpty for
        // the lists it receives.
        listAppDataAdapter.setOnlistsizeemptyListener(this);

        lvGongwenDetailChaosong.setAdapter(listAppDataAdapter);
    }

    @Override
    public void initData() {
        GongWenEntity entity = (GongWenEntity) getArguments().getParcelable("gongwenentity");
        // Without a document there is no duties id to query. A data-error toast is shown and no
        // request is made.
        if (entity == null) {
            showToast(getString(R.string.data_error));
            return;
        }
        String duiesId = entity.getDuties_id();
        String userId = SpUtil.getinstance(mContext).getUserId();
        RetrofitManager.getInstance()
                .getRetrofit()
                .create(ServerApi.class)
                .getChaoSongInfo(userId, duiesId)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(chaoSongDetailEntities -> {
                    // The response can arrive after the view was destroyed. With no view, the
                    // result is dropped instead of touching the adapter.
                    if (getView() == null) {
                        return;
                    }
                    // The response is treated as a raw List and copied into a new ArrayList for
                    // setItems.
                    ArrayList data = new ArrayList<>((List) chaoSongDetailEntities);
                    listAppDataAdapter.setItems(data);
                }, throwable -> {
                    // Only an ApiException shows its display message. Any other failure is ignored
                    // without notice.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        Utils.showToast(mContext, apiException.getDisplayMessage());
                    }
                });
    }

    /**
     * This only stores the value. It takes effect in the next createView, not on a view that
     * already exists.
     */
    public void updatePaddingTop(int top) {
        mActionTabHeight = top;
    }

    @Override
    public void onListEmpty(boolean isEmpty) {
        if (isEmpty) {
            llDataEmpty.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the empty-state layout but keeps its space in the layout.
            llDataEmpty.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
