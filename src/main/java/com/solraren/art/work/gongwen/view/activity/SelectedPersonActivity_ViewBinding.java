/*
 * Binds SelectedPersonActivity's header text, confirm button and list by id. It forwards clicks on
 * the confirm button and the action-bar back area to onClick through debouncing listeners, and
 * unbind clears all of this once.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class SelectedPersonActivity_ViewBinding implements Unbinder
{
	private SelectedPersonActivity target;

	/**
	 * The two clickable views are kept so unbind can remove their listeners.
	 */
	private View view7f090041;

	private View view7f09025a;

	public SelectedPersonActivity_ViewBinding(final SelectedPersonActivity target, View source)
	{
		this.target = target;

		View view;
		// Each lookup throws if the id is missing or has the wrong type, naming the field in the
		// message.
		target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_selected_person_ok, "field 'btnSelectedPersonOk' and method 'onClick'");
		target.btnSelectedPersonOk = Utils.castView(view, R.id.btn_selected_person_ok, "field 'btnSelectedPersonOk'", Button.class);
		view7f090041 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.lvSelectedPerson = Utils.findRequiredViewAsType(source, R.id.lv_selected_person, "field 'lvSelectedPerson'", ListView.class);
		// The back area has no field; it is looked up only to forward clicks.
		view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
		view7f09025a = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind()
	{
		SelectedPersonActivity target = this.target;
		// A repeated unbind throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.topTextView = null;
		target.btnSelectedPersonOk = null;
		target.lvSelectedPerson = null;

		// Removing the listeners drops the views' references back to the activity.
		view7f090041.setOnClickListener(null);
		view7f090041 = null;
		view7f09025a.setOnClickListener(null);
		view7f09025a = null;
	}
}
