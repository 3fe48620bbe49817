/*
 * Shows the people passed in under "selectedPersonList" and a header that shows either their count
 * or back text, depending on "action_type". On confirm, it posts bus event 155 with the list,
 * returns the same list with RESULT_OK and closes with a slide-down animation. Bus event 120
 * updates the header count. Event 130 shows the timeout dialog, but only while this screen is in
 * the foreground.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.action.EventConstant;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.view.CommonCustomDialog;
import com.solraren.art.work.gongwen.view.adapter.SelectedPersonListAppDataAdapter;
import com.solraren.base.BaseActivity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.ActivityUtils;
import com.lib.saitronlib.log.Logger;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 已选人员页面
 */
public class SelectedPersonActivity extends BaseActivity
{

	@BindView(R.id.lv_selected_person)
	ListView lvSelectedPerson;

	@BindView(R.id.btn_selected_person_ok)
	Button btnSelectedPersonOk;

	@BindView(R.id.topTextView)
	TextView topTextView;

	private ArrayList<BaseEntity> mSelectedPersonList;

	@Override
	public void initializeBefore()
	{
	}

	@Override
	public int setLayout()
	{
		// Registration happens in setLayout rather than initializeBefore; onDestroy unregisters.
		BusProvider.getInstance().register(this);
		BaseApplication.addDestroyActivity(this, "SelectedPersonActivity");
		return R.layout.activity_selected_person;
	}

	@Override
	public void createViews(Bundle savedInstanceState)
	{
		ButterKnife.bind(this);
	}

	@Override
	public void initializeAfter()
	{

		Bundle bundle = getIntent().getBundleExtra("bundle_info");
		// Requires the start intent to carry "bundle_info"; the list itself may be absent.
		mSelectedPersonList = bundle.getParcelableArrayList("selectedPersonList");
		if (mSelectedPersonList != null)
		{
			Bundle selectedPersonBundle = new Bundle();
			selectedPersonBundle.putInt("selectedCount", mSelectedPersonList.size());
			// Calls the subscriber method directly with a local event 120, so the initial header
			// uses the same logic as later bus updates.
			updateSelectedCount(new EventConstant(120, selectedPersonBundle));
		}

		SelectedPersonListAppDataAdapter personListAppDataAdapter = new SelectedPersonListAppDataAdapter(this);
		// Called even when the list is null, in which case the header keeps its layout text.
		personListAppDataAdapter.setItems(mSelectedPersonList);
		lvSelectedPerson.setAdapter(personListAppDataAdapter);
	}

	@Subscribe
	public void updateSelectedCount(EventConstant eventConstant)
	{
		if (eventConstant.getEventcode() == 120)
		{
			Intent startIntent = getIntent();
			Bundle intentBundle = startIntent.getBundleExtra("bundle_info");
			// Action type 1002 shows back text instead of a count; a missing key counts as 1001.
			int format = intentBundle.getInt("action_type", 1001);
			if (format == 1002)
			{
				topTextView.setText(R.string.text_back);
			}
			else
			{
				int selectedCount = eventConstant.getmBundle().getInt("selectedCount");
				topTextView.setText(getString(R.string.text_selected_person_count, selectedCount));
			}
		}
	}

	@OnClick({R.id.btn_selected_person_ok, R.id.relativeLayout_actionbar_back})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_selected_person_ok:
			{
				Bundle bundle = new Bundle();
				// The list is both posted on the bus and returned as the activity result.
				bundle.putParcelableArrayList("selectedPersonList", mSelectedPersonList);
				BusProvider.getInstance().post(new EventConstant(155, bundle));
				pullDataAndBack();
				break;
			}

			case R.id.relativeLayout_actionbar_back:
			{
				onBackPressed();
				break;
			}
		}
	}

	@Subscribe
	public void timeOver(EventConstant timerEven)
	{
		if (timerEven.getEventcode() == 130)
		{
			// Unlike SelectPaiFaPersonActivity, the dialog appears only if this screen is in the
			// foreground.
			if (ActivityUtils.isForeground(this))
			{
				Logger.d("TimerTag", "选择人员，收到倒计时结束事件，提示");
				runOnUiThread(() -> CommonCustomDialog.showGongWenZhanYongTimeOutDialog(SelectedPersonActivity.this));

			}
		}

	}

	private void pullDataAndBack()
	{
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("selectedPersonList", mSelectedPersonList);
		// The result bundle holds only the list, replacing the intent's original "bundle_info".
		intent.putExtra("bundle_info", bundle);
		setResult(RESULT_OK, intent);
		// The result is set before closing so that it is delivered.
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		windowBack();
		// Set right after windowBack so the closing uses the fade-in and slide-down animations.
		overridePendingTransition(R.anim.activity_alpha_enter_anim, R.anim.activity_slide_exit_up_to_bottom);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
}
