/*
 * Shows a dialog docked at the right edge where the user adds a leader instruction or annotation
 * to the entry passed in its arguments under "gongwenentity". When the view is created, the dialog
 * sets the type to index 1 of gongwen_pishi_type, fills a row of chips that copy their text into
 * the content box, and requests the leader list from ServerApi. The type row and the leader row
 * each open an OptionsPickerDialogFragment, whose callback writes back into tvPishiType's tag or
 * into nodePersonEntity. Confirm validates the content, posts a multipart form, broadcasts event
 * 143 on the bus with the saved LeaderPiShiEntity, and dismisses.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerDialogFragment;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.LeaderPiShiEntity;
import com.solraren.art.work.gongwen.model.NodePersonEntity;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.solraren.widget.FlowLayout;
import com.lib.saitronlib.utils.ScreenUtil;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class GongWenAddPishiBeizhuFragment extends DialogFragment {

	@BindView(R.id.tv_dialog_title)
	TextView tvDialogTitle;
	@BindView(R.id.tv_pishi_type)
	TextView tvPishiType;
	@BindView(R.id.tv_pishi_user)
	TextView tvPishiUser;
	@BindView(R.id.et_pishi_content)
	EditText etPishiContent;
	@BindView(R.id.fl_pishi_beizhu_biaoqian)
	FlowLayout flBiaoqian;

	/**
	 * Set from getActivity in onCreate and used for toasts, SpUtil lookups and building the chip
	 * TextViews.
	 */
	private Context mContext;
	Unbinder unbinder;
	/**
	 * Leader chosen in the user picker; it stays null until a pick is made, and then
	 * addPishiBeizhu substitutes the current user.
	 */
	private NodePersonEntity nodePersonEntity;
	/**
	 * Null until the leader request succeeds; after that it holds the server list with the current
	 * user guaranteed present.
	 */
	private List<NodePersonEntity> mUserList;

	/**
	 * The args should carry the "gongwenentity" parcelable, which is read only when the user
	 * confirms.
	 */
	public static GongWenAddPishiBeizhuFragment newInstance(Bundle args) {
		GongWenAddPishiBeizhuFragment fragment = new GongWenAddPishiBeizhuFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroyView.
		BusProvider.getInstance().register(this);
		mContext = getActivity();
		setStyle(DialogFragment.STYLE_NORMAL, R.style.customTheme);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Dialog dialog = getDialog();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		int width = ScreenUtil.getScreenWidth(mContext);
		ScreenUtil.getScreenHeight(mContext);
		WindowManager.LayoutParams params = window.getAttributes();

		// 将对话框宽度设置为屏幕宽度3/4
		params.width = width / 4 * 3;
		//直接设置窗口动画
		params.windowAnimations = R.style.RightDialogAnimation;
		// The width is computed as width/4*3 with integer division first, so a 1080-pixel screen
		// gives 270*3=810 and a 1083-pixel screen also gives 810.
		window.setAttributes(params);
		window.setGravity(Gravity.RIGHT);
		View view = inflater.inflate(R.layout.fragment_gongwen_add_pishibeizhu, container, false);
		// Binding and data loading run only after the layout is inflated, because createView binds
		// ButterKnife fields against this view.
		createView(view, container, savedInstanceState);
		return view;
	}

	public void createView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		unbinder = ButterKnife.bind(this, view);
		tvDialogTitle.setText(R.string.title_dialog_pishi_beizhu);
		getArguments();

		// The title chip is built with isTitle true, so it gets no background and no click
		// handler, and as the first child it leads the row.
		TextView tv = createTv(getString(R.string.text_changyong_yijian), true);
		flBiaoqian.addView(tv);

		String[] StrArr = getResources().getStringArray(R.array.gongwen_pishi_type);
		// This needs gongwen_pishi_type to have at least two entries; the tag stores the Integer
		// index 1, which is later sent as comments.type.
		tvPishiType.setText(StrArr[1]);
		tvPishiType.setTag(1);
		// The request is asynchronous, so tvPishiUser stays empty until the response arrives.
		loadPishiBeizhuUser();
		initBiaoqianData();

	}

	@OnClick({R.id.iv_dialog_close, R.id.tv_pishi_type, R.id.tv_pishi_user, R.id.tv_add_pishibeizhu_ok})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_dialog_close:
				// The isAdded check avoids calling dismiss when the fragment is no longer
				// attached.
				if (isAdded()) {
					dismiss();
				}
				break;
			case R.id.tv_pishi_type:
				showPishiTypeDialogFragment();
				break;
			case R.id.tv_pishi_user:
				showPishiUserDialogFragment();
				break;
			case R.id.tv_add_pishibeizhu_ok:
				addPishiBeizhu();
				break;
		}
	}


	private void showPishiUserDialogFragment() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("pishiUserPicker");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		Bundle bundle = new Bundle();
		ArrayList<String> options2Items = new ArrayList<>();
		// Before the leader list loads, the picker opens with an empty list instead of failing on
		// null.
		if (mUserList == null) {
			mUserList = new ArrayList<>();
		}
		for (NodePersonEntity entity : mUserList) {
			options2Items.add(entity.getName());
		}
		bundle.putStringArrayList("dataList", options2Items);
		// The index is the position of the current label, and it is -1 when that label is not
		// among the names (for example, before the list loads).
		bundle.putInt("index", options2Items.indexOf(tvPishiUser.getText().toString()));
		OptionsPickerDialogFragment.newInstance(bundle, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// options1 indexes mUserList directly because the names were added in the same
				// order.
				nodePersonEntity = mUserList.get(options1);
				tvPishiUser.setText(nodePersonEntity.getName());
			}
		})
				.show(fm, "pishiUserPicker");
	}

	private void showPishiTypeDialogFragment() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("pishiTypePicker");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		Bundle bundle = new Bundle();
		String options[] = getResources().getStringArray(R.array.gongwen_pishi_type);
		List<String> arrayList = Arrays.asList(options);
		// The fixed-size Arrays.asList view is copied into an ArrayList because putStringArrayList
		// requires one.
		ArrayList<String> options2Items = new ArrayList<>(arrayList);
		bundle.putStringArrayList("dataList", options2Items);
		bundle.putInt("index", options2Items.indexOf(tvPishiType.getText().toString()));
		OptionsPickerDialogFragment.newInstance(bundle, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				tvPishiType.setText(options[options1]);
				// The tag keeps the array position, so the submitted type is the index and not the
				// label text.
				tvPishiType.setTag(options1);
			}
		})
				.show(fm, "pishiTypePicker");
	}

	/**
	 * 初始化常用意见标签
	 */
	private void initBiaoqianData() {
		String[] StrArr = getResources().getStringArray(R.array.pishi_beizhu_changyong_biaoqian);

		// Each entry becomes a clickable chip appended after the title chip.
		for (String str : StrArr) {
			TextView tv = createTv(str, false);
			flBiaoqian.addView(tv);
		}
	}

	private TextView createTv(String str, boolean isTitle) {

		RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins and padding are raw pixel values, so they are not scaled for screen density.
		textViewLayoutParams.topMargin = 8;
		textViewLayoutParams.bottomMargin = 8;
		textViewLayoutParams.leftMargin = 8;
		textViewLayoutParams.rightMargin = 8;
		TextView tv = new TextView(mContext);
		tv.setText(str);
		tv.setPadding(16, 6, 16, 6);
		if (isTitle) {
			tv.setTextColor(getResources().getColor(R.color.app_text_color));
		} else {
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.shape_gongwen_detail_wenzi_biaoqian);
		}
		tv.setLayoutParams(textViewLayoutParams);
		if (!isTitle) {
			// A click replaces the whole content with the chip text rather than appending to it.
			Utils.viewClicks(tv, view -> etPishiContent.setText(str));

		}
		return tv;
	}

	/**
	 * 加载批示用户列表
	 */
	private void loadPishiBeizhuUser() {
		// The same id is used both as the request parameter and for the presence check below.
		String currentUserId = SpUtil.getinstance(mContext).getUserId();

		RetrofitManager.getInstance().getRetrofit()
				.create(ServerApi.class).getPishiBeizhuUser(currentUserId)
				.compose(ResponseTransformer.handleResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(list -> {
					boolean isCurrentUser = false;
					for (NodePersonEntity entity : list) {
						// TextUtils.equals tolerates null ids on either side.
						if (TextUtils.equals(currentUserId, entity.getId())) {
							isCurrentUser = true;
							break;
						}
					}
					//若列表中没有当前用户 则将当前用户追加到列表顶部用于默认显示
					if (!isCurrentUser) {
						String currentUserName = SpUtil.getinstance(mContext).getUserName();
						NodePersonEntity entity = new NodePersonEntity();
						entity.setId(currentUserId);
						entity.setName(currentUserName);
						// For example, if the server returns [A, B] without the current user C,
						// the list becomes [C, A, B] and C is shown by default.
						list.add(0, entity);
					}
					mUserList = list;
					// The binding is cleared in onDestroyView, so a late response only stores the
					// list and skips the UI update.
					if (tvPishiUser == null) {
						return;
					}
					// The list always has an element here, because an empty response gets the
					// current user prepended.
					if (mUserList.get(0) != null) {
						String name = mUserList.get(0).getName();
						tvPishiUser.setText(name);
					} else {
						String currentUserName = SpUtil.getinstance(mContext).getUserName();
						tvPishiUser.setText(currentUserName);
					}
				}, e -> {
					// Only ApiException shows a message; any other error is silently dropped.
					if (e instanceof ApiException) {
						ApiException ex = (ApiException) e;
						Utils.showToast(mContext, ex.getDisplayMessage());
					}
				});
	}

	/**
	 * 新增公文批示批注
	 */
	private void addPishiBeizhu() {
		Bundle bundle = getArguments();
		// Checks run in this order: missing entry, empty content, then length over 200, and each
		// failure shows a toast and returns without sending.
		GongWenEntity gongWenTaiZhangEntity = bundle.getParcelable("gongwenentity");
		if (gongWenTaiZhangEntity == null) {
			Utils.showToast(mContext, getString(R.string.data_error));
			return;
		}
		if (TextUtils.isEmpty(etPishiContent.getText().toString())) {
			Utils.showToast(mContext, getString(R.string.text_content_notempty));
			return;
		}
		if (checkContent()) {
			Utils.showToast(mContext, getString(R.string.text_length_toolong));
			return;
		}
		String currentUserId = SpUtil.getinstance(mContext).getUserId();
		String currentUserName = SpUtil.getinstance(mContext).getUserName();
		// If no leader was picked, the current user from SpUtil is used as the leader.
		if (nodePersonEntity == null) {
			nodePersonEntity = new NodePersonEntity();
			nodePersonEntity.setId(currentUserId);
			nodePersonEntity.setName(currentUserName);
		}
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MediaType.get("multipart/form-data"));
		builder.addFormDataPart("userid", currentUserId);
		builder.addFormDataPart("comments.leaderID", nodePersonEntity.getId());
		builder.addFormDataPart("comments.leaderName", nodePersonEntity.getName());
		builder.addFormDataPart("comments.dutiesID", gongWenTaiZhangEntity.getDuties_id());
		builder.addFormDataPart("comments.comments", etPishiContent.getText().toString());
		// The tag's toString gives the index text, for example "1" for the default type.
		builder.addFormDataPart("comments.type", tvPishiType.getTag().toString());

		RetrofitManager.getInstance().getRetrofit()
				.create(ServerApi.class).addPishiBeizhu(builder.build())
				.compose(ResponseTransformer.handleResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe((LeaderPiShiEntity entity) -> {
					// The bundle carries the saved entity; listeners tell the cases apart by
					// actionType 11 or 22, and a type other than 0 or 1 posts nothing but still
					// dismisses.
					Bundle mBundle = new Bundle();
					mBundle.putParcelable("pishiEntity", entity);
					//新增批示
					if (entity.getType() == 0) {
						mBundle.putInt("actionType", 11);
						BusProvider.getInstance().post(new EventConstant(143, mBundle));
					} else if (entity.getType() == 1) { //新增批注
						mBundle.putInt("actionType", 22);
						BusProvider.getInstance().post(new EventConstant(143, mBundle));
					}
					if (isAdded()) {
						dismiss();
					}

				}, e -> {
					if (e instanceof ApiException) {
						ApiException ex = (ApiException) e;
						Utils.showToast(mContext, ex.getDisplayMessage());
					}
				});
	}

	/**
	 * 检查输入的内容是否超出长度限制
	 */
	private boolean checkContent() {
		String content = etPishiContent.getText().toString();
		// The length is counted in UTF-16 chars, so a 201-char text returns true and a 200-char
		// text passes.
		int maxLength = 200;
		if (!TextUtils.isEmpty(content) && content.length() > maxLength) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The bus unregistration is paired with the register call in onCreate.
		BusProvider.getInstance().unregister(this);
		unbinder.unbind();
	}
}
