/*
 * Lets the user pick dispatch recipients from an organisation tree that the server returns as one
 * flat list. Once the server responds, pullDataToView adds a synthetic root.
 * getNextNodeAndPullToView then takes the children of the chosen node, adds a new fragment level
 * and appends that node's label to the breadcrumb bar. The breadcrumb list and the fragment back
 * stack grow and shrink together, one entry per level, so back and breadcrumb taps pop both.
 * fillSelectPersonToList keeps the chosen people. Confirming turns them into an id string inside
 * the incoming document entity and returns it with RESULT_OK.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.tongxunlu.view.adapter.NavigationHlvAdapter;
import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.solraren.art.work.gongwen.model.NodePersonEntity;
import com.solraren.art.work.gongwen.view.CommonCustomDialog;
import com.solraren.art.work.gongwen.view.fragment.GongWenPaiFaNodePersonFragment;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;
import com.lib.saitronlib.log.Logger;
import com.lib.saitronlib.view.HorizontalListView;
import com.lib.saitronlib.view.SaitronToast;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 派发页面，选择人员界面
 */
public class SelectPaiFaPersonActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	/**
	 * Read from the start bundle, defaulting to 0; the value 1 makes fillSelectPersonToList keep a
	 * single selection, and any other value allows several.
	 */
	private int choiceMode;

	/**
	 * 所有选中的人员列表
	 */
	private final ArrayList<BaseEntity> selectNodePersonList = new ArrayList<>();
	@BindView (R.id.fl_gongwen_detail_paifa_select_person_content)
	FrameLayout flGongwenDetailPaifaSelectPersonContent;
	@BindView (R.id.tv_selected_paifa_person_content)
	TextView tvSelectedPaifaPersonContent;
	@BindView (R.id.tv_select_paifa_person_ok)
	TextView tvSelectPaifaPersonOk;
	/**
	 * 存储 组织机构名称信息的list
	 */
	private ArrayList<String> zuzhijiagouAddressList;
	/**
	 * 上次点击的
	 */
	private BaseEntity lastSelectedEntity;
	@BindView (R.id.hiv_zuzhijiagou_address)
	HorizontalListView hivZuzhijiagouAddress;
	/**
	 * After every change to the breadcrumb list, setLastData is given the new last index and
	 * notifyDataSetChanged is called.
	 */
	private NavigationHlvAdapter navigationHlvAdapter;
	@BindView (R.id.button_gongwen_paifa_select_person_cancel)
	TextView buttonGongwenPaifaSelectPersonCancel;
	@BindView (R.id.button_gongwen_paifa_select_person_ok)
	TextView buttonGongwenPaifaSelectPersonOk;

	/**
	 * Assigned only in getNextNodeAndPullToView. onItemClick relies on at least one level having
	 * been shown; handlePersonSelectBack asks the activity for its fragment manager.
	 */
	private FragmentManager fragmentManager;
	private Context mContext;
	/**
	 * Held so onDestroy can cancel the node request; it stays null when the start bundle is
	 * missing.
	 */
	private Disposable nodePersonDisposable;

	@Override
	public void initializeBefore()
	{
		mContext = this;
		// Registers with the bus so timeOver receives events; onDestroy unregisters.
		BusProvider.getInstance().register(this);
	}

	@Override
	public int setLayout()
	{
		BaseApplication.addDestroyActivity(this, "SelectPaiFaPersonActivity");
		return R.layout.activity_select_pai_fa_person;
	}

	@Override
	public void createViews(Bundle savedInstanceState)
	{
		ButterKnife.bind(this);
		// The breadcrumb starts empty; the root label is only added after the server responds.
		zuzhijiagouAddressList = new ArrayList<>();
		navigationHlvAdapter = new NavigationHlvAdapter(mContext, zuzhijiagouAddressList);
		hivZuzhijiagouAddress.setAdapter(navigationHlvAdapter);
		// Taps on breadcrumb labels go to onItemClick.
		hivZuzhijiagouAddress.setOnItemClickListener(this);
	}

	private void pullDataToView(ArrayList<NodePersonEntity> nodePersonEntities)
	{
		// Top-level entries are those whose pid equals "-1", so this root's id selects them in
		// getNextNodeAndPullToView.
		NodePersonEntity organizeTreeEntity = new NodePersonEntity();
		organizeTreeEntity.setId("-1");
		organizeTreeEntity.setText(getString(R.string.text_zuzhijiagou_root));
		getNextNodeAndPullToView(nodePersonEntities, organizeTreeEntity);
	}

	@Override
	public void initializeAfter()
	{
		//nodeId 节点号   flowId 流程id
		Bundle bundle = getIntent().getBundleExtra("bundle_info");
		// Without the start bundle no request is made and the screen stays empty.
		if (bundle == null)
		{
			showToast(getString(R.string.data_error));
			return;
		}

		// Missing keys fall back to multiple choice (0) and empty flow and node ids.
		choiceMode = bundle.getInt("choiceMode", 0);
		String flowId = bundle.getString("flowid", "");
		String nodeId = bundle.getString("nodeid", "");

		nodePersonDisposable = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class).selectNextNodePerson(flowId, nodeId)
				.compose(ResponseTransformer.handleResult())
				.compose(SchedulerProvider.getInstance().applySchedulers())
				.subscribe(nodePersonEntityList -> {
					// An empty list adds no fragment, so fragmentManager stays unassigned.
					if (nodePersonEntityList.size() > 0)
					{
						// 界面初始化
						pullDataToView(new ArrayList<>(nodePersonEntityList));
					}
					else
					{
						SaitronToast.showTopToast(SelectPaiFaPersonActivity.this, "节点人员为空");
					}
				}, throwable -> {
					// Only ApiException errors show a message; other errors show nothing.
					if (throwable instanceof ApiException)
					{
						ApiException exception = (ApiException) throwable;
						showToast(exception.getDisplayMessage());
					}
				});
	}

	@OnClick ({
			R.id.tv_selected_paifa_person_content,
			R.id.tv_gongwen_detail_select_person_close,
			R.id.tv_select_paifa_person_ok,
			R.id.ll_gongwen_paifa_select_person_back
	})
	public void onClick(View v)
	{

		// A tap on the selected-count text reaches default and does nothing.
		switch (v.getId())
		{
		case R.id.tv_gongwen_detail_select_person_close:
			setResult(RESULT_CANCELED);
			windowBack();
			break;
		case R.id.tv_select_paifa_person_ok:
			pullDataAndReturn();
			break;
		case R.id.ll_gongwen_paifa_select_person_back:
			handlePersonSelectBack();
			break;
		default:
			break;
		}

	}

	@Subscribe
	public void timeOver(EventConstant timerEven)
	{
		// Event code 130 triggers the timeout dialog; Otto calls subscribers on the posting
		// thread, so the dialog is shown through runOnUiThread.
		if (timerEven.getEventcode() == 130)
		{
			Logger.d("TimerTag", "选择人员，收到倒计时结束事件，提示");
			runOnUiThread(() -> CommonCustomDialog.showGongWenZhanYongTimeOutDialog(SelectPaiFaPersonActivity.this));

		}

	}

	protected void pullDataAndReturn()
	{

		// With nothing selected the screen stays open and only a toast is shown.
		if (selectNodePersonList.size() == 0)
		{
			showToast("请选择派发人员");
			return;
		}
		String uids = generateUids();
		// Selections can only exist once the tree was built, and building it required this bundle.
		Bundle resultBundle = getIntent().getBundleExtra("bundle_info");

		String dutiesId = resultBundle.getString("dutiesid");
		String laiwenDutiesId = resultBundle.getString("laiwen_dutiesid", "");
		GongWenEntity gongWenEntity;

		// Types 1011 to 1016 reuse the entity passed in under "gongwenentity"; any other type,
		// including a missing key (0), starts from a new empty entity.
		int commonActionType = resultBundle.getInt("COMMON_ACTION_TYPE");
		if (commonActionType == 1011)
		{
			gongWenEntity = resultBundle.getParcelable("gongwenentity");
		}
		else if (commonActionType == 1012)
		{
			gongWenEntity = resultBundle.getParcelable("gongwenentity");
		}
		else if (commonActionType == 1013)
		{
			gongWenEntity = resultBundle.getParcelable("gongwenentity");
		}
		else if (commonActionType == 1014)
		{
			gongWenEntity = resultBundle.getParcelable("gongwenentity");
		}
		else if (commonActionType == 1015)
		{
			gongWenEntity = resultBundle.getParcelable("gongwenentity");
		}
		else if (commonActionType == 1016)
		{
			gongWenEntity = resultBundle.getParcelable("gongwenentity");
		}
		else
		{
			gongWenEntity = new GongWenEntity();
		}
		// If the bundle lacked the parcelable, no result is set and the screen stays open.
		if (gongWenEntity != null)
		{
			gongWenEntity.setActionRun("1");
			gongWenEntity.setNextDealPerson(uids);
			gongWenEntity.setFnextline(resultBundle.getString("nextline"));
			gongWenEntity.setDefaultpersontype("0");
			gongWenEntity.setNextpasstype(resultBundle.getString("nextpasstype"));
			Bundle bundle = new Bundle();
			// The caller must read the key "gongwenEntity", which differs in case from the input
			// key "gongwenentity".
			bundle.putParcelable("gongwenEntity", gongWenEntity);
			bundle.putString("laiwen_dutiesid", laiwenDutiesId);
			bundle.putString("dutiesid", dutiesId);
			// Reuses the start intent but replaces its "bundle_info" with a bundle that holds only
			// these three entries.
			Intent intent = getIntent();
			intent.putExtra("bundle_info", bundle);
			setResult(RESULT_OK, intent);
			windowBack();
		}
	}


	/**
	 * Joins the ids of the selected people in selection order, removing every "u" from each id;
	 * for example, "u12" then "u7" gives "12,7". An entry that is not a NodePersonEntity adds an
	 * empty slot, as in "12,,7".
	 */
	private String generateUids()
	{
		StringBuilder stringBuilder = new StringBuilder();
		for (int index = 0; index < selectNodePersonList.size(); index++)
		{
			BaseEntity baseEntity = selectNodePersonList.get(index);
			String id = "";
			if (baseEntity instanceof NodePersonEntity)
			{
				NodePersonEntity nodePersonEntity = (NodePersonEntity) baseEntity;
				id = nodePersonEntity.getId().replace("u", "");
			}
			if (index == selectNodePersonList.size() - 1)
			{
				stringBuilder.append(id);
			}
			else
			{
				stringBuilder.append(id);
				stringBuilder.append(",");
			}
		}
		return stringBuilder.toString();
	}

	private void handlePersonSelectBack()
	{

		// Each tree level adds one back-stack entry. Above one entry, the last label and its
		// fragment are removed; at the root, or before any level exists (count 0), the screen
		// closes as cancelled.
		int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
		if (backStackEntryCount > 1)
		{
			zuzhijiagouAddressList.remove(zuzhijiagouAddressList.size() - 1);
			navigationHlvAdapter.notifyDataSetChanged();
			fragmentManager.popBackStackImmediate();
		}
		else
		{
			// 回退到上级页面
			setResult(RESULT_CANCELED);
			windowBack();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Tapping the current (last) label, or any label while only the root is shown, changes
		// nothing.
		if (position == zuzhijiagouAddressList.size() - 1)
		{
			// 最后一项， 不处理
			return;
		}
		if (zuzhijiagouAddressList.size() > 1)
		{
			if (position < zuzhijiagouAddressList.size() - 1)
			{
				// 点击非最后一项
				for (int index = zuzhijiagouAddressList.size() - 1; index > position; index--)
				{
					if (index == 0)
					{
						// 不处理根目录
						break;
					}
					zuzhijiagouAddressList.remove(index);
					if (fragmentManager.getBackStackEntryCount() > 1)
					{
						fragmentManager.popBackStack();
					}
				}
				// Marks the tapped label as the new last one.
				navigationHlvAdapter.setLastData(zuzhijiagouAddressList.size() - 1);
				navigationHlvAdapter.notifyDataSetChanged();
			}
			else
			{
				zuzhijiagouAddressList.remove(position);
				navigationHlvAdapter.setLastData(zuzhijiagouAddressList.size() - 1);
				navigationHlvAdapter.notifyDataSetChanged();

				if (fragmentManager.getBackStackEntryCount() > 1)
				{
					fragmentManager.popBackStack();
				}
			}

		}
	}

	/**
	 * 已选择人员， 填充到选择list中
	 *
	 * @param baseEntity 选中的人员
	 * @param isSelected 是否是选中状态
	 */
	public void fillSelectPersonToList(BaseEntity baseEntity, boolean isSelected)
	{

		// In single-choice mode, a new pick clears the previous entity's flag and replaces it in
		// the list. For example, picking A then B leaves [B] with A unselected; deselecting B
		// empties the list and resets lastSelectedEntity.
		if (choiceMode == 1)
		{
			if (lastSelectedEntity != null)
			{
				// 取消上次点击
				if (lastSelectedEntity instanceof NodePersonEntity)
				{
					NodePersonEntity nodePersonEntity = (NodePersonEntity) lastSelectedEntity;
					nodePersonEntity.setSelected(false);
				}

				if (isSelected)
				{
					selectNodePersonList.remove(lastSelectedEntity);
					selectNodePersonList.add(baseEntity);
					lastSelectedEntity = baseEntity;
				}
				else
				{
					selectNodePersonList.remove(baseEntity);
					lastSelectedEntity = null;
				}
			}
			else
			{
				// 记录此次点击
				lastSelectedEntity = baseEntity;
				if (isSelected)
				{
					selectNodePersonList.add(baseEntity);
				}
				else
				{
					selectNodePersonList.remove(baseEntity);
				}
			}
		}
		else
		{
			// In multiple-choice mode, selecting the same entity twice adds it twice, and each
			// deselect removes only its first match.
			if (isSelected)
			{
				selectNodePersonList.add(baseEntity);
			}
			else
			{
				selectNodePersonList.remove(baseEntity);
			}
		}
		// Refreshes both count labels and enables the confirm text only while at least one person
		// is selected.
		tvSelectedPaifaPersonContent.setText(getString(R.string.text_selected_paifa_person_count, selectNodePersonList.size()));
		tvSelectPaifaPersonOk.setText(getString(R.string.text_selected_paifa_person_count_ok, selectNodePersonList.size()));
		tvSelectPaifaPersonOk.setEnabled(selectNodePersonList.size() > 0);
	}

	public void getNextNodeAndPullToView(ArrayList<NodePersonEntity> allDatas, NodePersonEntity baseEntity)
	{
		// The label is added before the fragment, so the label count matches the back-stack count.
		pullNodeEntityToNav(baseEntity);
		// 根据选中的 baseEntity 得到下一级 dataList
		ArrayList<NodePersonEntity> secondNode = new ArrayList<>();
		for (NodePersonEntity nodePersonEntity : allDatas)
		{
			// Children are nodes whose pid equals the given id; TextUtils.equals treats two nulls
			// as equal.
			if (TextUtils.equals(nodePersonEntity.getPid(), baseEntity.getId()))
			{
				secondNode.add(nodePersonEntity);
			}
		}
		// 准备数据
		Bundle bundle = new Bundle();
		bundle.putSerializable("secondNode", secondNode);
		// The full flat list goes along as "allNodes" besides this level's children.
		bundle.putSerializable("allNodes", allDatas);
		Fragment fragment = new GongWenPaiFaNodePersonFragment();
		fragment.setArguments(bundle);

		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 设置Fragment切换动画
		fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_right_enter,
				R.anim.fragment_alpha_exit, R.anim.fragment_alpha_enter,
				R.anim.fragment_slide_right_exit);
		// Uses add rather than replace, so the previous level stays underneath and shows again
		// when this entry is popped.
		fragmentTransaction.add(R.id.fl_gongwen_detail_paifa_select_person_content, fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		// Runs the commit at once, so the back-stack count is current when the back button and
		// breadcrumb handlers read it.
		fragmentManager.executePendingTransactions();

	}

	private void pullNodeEntityToNav(NodePersonEntity nodePersonEntity)
	{
		zuzhijiagouAddressList.add(nodePersonEntity.getText());
		navigationHlvAdapter.setLastData(zuzhijiagouAddressList.size() - 1);
		navigationHlvAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 17 that carries data is processed further.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		if (requestCode == 17)
		{
			if (data == null)
			{
				return;
			}
			Bundle dataBundle = data.getBundleExtra("bundle_info");
			ArrayList<BaseEntity> selectedPersonList = dataBundle.getParcelableArrayList("selectedPersonList");
			StringBuilder stringBuilder = new StringBuilder();
			for (BaseEntity baseEntity : selectedPersonList)
			{
				NodePersonEntity nodePersonEntity = (NodePersonEntity) baseEntity;
				stringBuilder.append(nodePersonEntity.getId());
				stringBuilder.append(",");
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		// Cancels a pending node request so its callbacks don't run against a destroyed screen.
		if (nodePersonDisposable != null)
		{
			nodePersonDisposable.dispose();
		}
	}
}
