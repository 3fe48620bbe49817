/*
 * Shows the details of a BeiWangEntity fetched for the entry passed under "gongwenentity". The
 * entry's remind value and the current user id are sent to ServerApi.getBeiWangInfo, and the
 * result is cached and written into text views. Bus event 147 carrying "beiWangEntity" overwrites
 * the cached fields and redraws. When the AIP_FULLSCREEN_ENABLE preference is true, the container
 * gets a top padding equal to the height last passed to updatePaddingTop.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.BeiWangEntity;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.base.BaseFragment;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

public class GongWenDetailBeiWangFragment extends BaseFragment {

	@BindView(R.id.tv_biaoti)
	TextView tvBiaoti;
	@BindView(R.id.tv_beiwang_laiwen_danwei)
	TextView tvBeiwangLaiwenDanwei;
	@BindView(R.id.tv_leader_pishi)
	TextView tvLeaderPishi;
	@BindView(R.id.tv_shixian_yaoqiu)
	TextView tvShixianYaoqiu;
	@BindView(R.id.tv_tixing_riqi)
	TextView tvTixingRiqi;
	@BindView(R.id.tv_shifou_tixing)
	TextView tvShifouTixing;
	@BindView(R.id.tv_banjie_zhuangtai)
	TextView tvBanjieZhuangtai;
	@BindView(R.id.fl_beiwang_container)
	FrameLayout flBeiWangContainer;

	private Context mContext;
	private Unbinder unbinder;
	private BeiWangEntity mEntity;
	/**
	 * Read only in createView; it is 0 unless updatePaddingTop ran before that point.
	 */
	private int mActionTabHeight;

	public static GongWenDetailBeiWangFragment newInstance(Bundle bundle) {
		GongWenDetailBeiWangFragment fragment = new GongWenDetailBeiWangFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void initialize(Bundle args) {
		mContext = getActivity();
		// Registered for event 147 and unregistered in onDestroyView.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void createView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		unbinder = ButterKnife.bind(this, view);
		boolean isFullScreen = SpUtil.getinstance(mContext).getBoolean("AIP_FULLSCREEN_ENABLE", false);
		if (isFullScreen) {
			flBeiWangContainer.setPadding(0, mActionTabHeight, 0, 0);
		}
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		// If the entry is missing, a toast is shown and no request is made.
		GongWenEntity gongWenEntity = bundle.getParcelable("gongwenentity");
		if (gongWenEntity == null) {
			showToast(getString(R.string.data_error));
			return;
		}

		String currentUserId = SpUtil.getinstance(mContext).getUserId();

		RetrofitManager.getInstance().getRetrofit()
				.create(ServerApi.class).getBeiWangInfo(currentUserId, gongWenEntity.getRemind())
				.compose(ResponseTransformer.handleResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(entity -> {
					// If the view is gone, the result is dropped and mEntity stays unset.
					if (getView() == null) {
						return;
					}
					mEntity = entity;
					bindDataToView(entity);
				}, e -> {
					if (e instanceof ApiException) {
						ApiException ex = (ApiException) e;
						Utils.showToast(mContext, ex.getDisplayMessage());
					} else {
						// Errors that are not ApiException show the toString of a wrapping
						// Exception.
						Utils.showToast(mContext, new Exception(e).toString());
					}
				});
	}

	/**
	 * 将数据绑定到控件上
	 */
	private void bindDataToView(BeiWangEntity entity) {
		tvBiaoti.setText(entity.getBiaoti());
		tvBeiwangLaiwenDanwei.setText(entity.getFromEnter());
		tvLeaderPishi.setText(entity.getLeaderOpinion());
		tvShixianYaoqiu.setText(entity.getRequire());

		// An empty remind time clears the date text.
		String RemindTime = entity.getRemindTime();

		// Only the text before the first space is kept, so "X Y" displays as "X"; text with no
		// space is shown whole.
		if (!TextUtils.isEmpty(RemindTime)) {
			if (RemindTime.contains(" ")) {
				RemindTime = RemindTime.substring(0, RemindTime.indexOf(" "));
			}
			tvTixingRiqi.setText(RemindTime);
		} else {
			tvTixingRiqi.setText("");
		}
		// Only the value 1 counts as yes, and any other value shows "否".
		tvShifouTixing.setText(entity.getIsRemind() == 1 ? "是" : "否");
		// The finish state sets both the label and its color, using 1 for finished and any other
		// value for unfinished.
		if (entity.getIsFinish() == 1) {
			tvBanjieZhuangtai.setText(R.string.yiban_yibanjie);
			tvBanjieZhuangtai.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_yiqianshou));
		} else {
			tvBanjieZhuangtai.setText(R.string.yiban_weibanjie);
			tvBanjieZhuangtai.setTextColor(mContext.getResources().getColor(R.color.gongwen_state_weiqianshou));
		}
	}

	/**
	 * Returns null until the first load succeeds.
	 */
	public BeiWangEntity getEntityInfo() {
		return mEntity;
	}

	@Subscribe
	public void updateInfo(EventConstant eventConstant) {
		int eventcode = eventConstant.getEventcode();

		// Only code 147 is handled, and every other event is ignored.
		if (eventcode == 147) {

			((Activity) mContext).runOnUiThread(() -> {
				Bundle mBundle = eventConstant.getmBundle();
				BeiWangEntity entity = mBundle.getParcelable("beiWangEntity");
				// A bundle without the entity leaves both the cache and the views unchanged.
				if (entity != null) {
					// The fields are copied into the cached entity so that getEntityInfo reflects
					// the edit, and the views are then redrawn from the incoming entity.
					mEntity.setBiaoti(entity.getBiaoti());
					mEntity.setFromEnter(entity.getFromEnter());
					mEntity.setLeaderOpinion(entity.getLeaderOpinion());
					mEntity.setRemindTime(entity.getRemindTime());
					mEntity.setIsRemind(entity.getIsRemind());
					mEntity.setRequire(entity.getRequire());
					mEntity.setIsFinish(entity.getIsFinish());
					bindDataToView(entity);
				}
			});
		}

	}

	/**
	 * This only stores the height; the padding is applied in createView, so a call made after that
	 * has no visible effect.
	 */
	public void updatePaddingTop(int actionTabHeight) {
		mActionTabHeight = actionTabHeight;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding is released first, and then the bus registration from initialize is undone.
		unbinder.unbind();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public int initLayout() {
		return R.layout.fragment_gongwen_detail_beiwang;
	}
}
