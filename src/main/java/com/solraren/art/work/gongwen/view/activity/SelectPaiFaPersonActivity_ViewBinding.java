/*
 * Connects SelectPaiFaPersonActivity's annotated fields to views found by id in the given source
 * view. It routes clicks on four views to the activity's onClick through debouncing listeners.
 * unbind undoes both steps and can run only once.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.saitronlib.view.HorizontalListView;
import com.saitron.art.R;

public class SelectPaiFaPersonActivity_ViewBinding implements Unbinder
{
	/**
	 * Set to null by unbind, which marks the bindings as cleared.
	 */
	private SelectPaiFaPersonActivity target;

	/**
	 * The clickable views are kept so that unbind can remove their listeners.
	 */
	private View view7f090409;

	private View view7f090407;

	private View view7f0901b7;

	private View view7f0903a6;

	public SelectPaiFaPersonActivity_ViewBinding(final SelectPaiFaPersonActivity target, View source)
	{
		this.target = target;

		View view;
		// Each lookup throws when the id is missing or the view has the wrong type; the quoted
		// text names the field in that error.
		target.hivZuzhijiagouAddress = Utils.findRequiredViewAsType(source, R.id.hiv_zuzhijiagou_address, "field 'hivZuzhijiagouAddress'", HorizontalListView.class);
		target.buttonGongwenPaifaSelectPersonCancel = Utils.findRequiredViewAsType(source, R.id.button_gongwen_paifa_select_person_cancel, "field 'buttonGongwenPaifaSelectPersonCancel'", TextView.class);
		target.buttonGongwenPaifaSelectPersonOk = Utils.findRequiredViewAsType(source, R.id.button_gongwen_paifa_select_person_ok, "field 'buttonGongwenPaifaSelectPersonOk'", TextView.class);
		// The cancel and ok buttons and the content frame are bound as fields only, with no click
		// handling.
		target.flGongwenDetailPaifaSelectPersonContent = Utils.findRequiredViewAsType(source, R.id.fl_gongwen_detail_paifa_select_person_content, "field 'flGongwenDetailPaifaSelectPersonContent'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_selected_paifa_person_content, "field 'tvSelectedPaifaPersonContent' and method 'onClick'");
		target.tvSelectedPaifaPersonContent = Utils.castView(view, R.id.tv_selected_paifa_person_content, "field 'tvSelectedPaifaPersonContent'", TextView.class);
		view7f090409 = view;
		// DebouncingOnClickListener ignores rapid repeat clicks before passing one on to the
		// activity.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.tv_select_paifa_person_ok, "field 'tvSelectPaifaPersonOk' and method 'onClick'");
		target.tvSelectPaifaPersonOk = Utils.castView(view, R.id.tv_select_paifa_person_ok, "field 'tvSelectPaifaPersonOk'", TextView.class);
		view7f090407 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});

		// The back layout and the close text have no field; they are looked up only to forward
		// clicks.
		view = Utils.findRequiredView(source, R.id.ll_gongwen_paifa_select_person_back, "method 'onClick'");
		view7f0901b7 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_gongwen_detail_select_person_close, "method 'onClick'");
		view7f0903a6 = view;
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
		SelectPaiFaPersonActivity target = this.target;
		// A second call throws, because the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.hivZuzhijiagouAddress = null;
		target.buttonGongwenPaifaSelectPersonCancel = null;
		target.buttonGongwenPaifaSelectPersonOk = null;
		target.flGongwenDetailPaifaSelectPersonContent = null;
		target.tvSelectedPaifaPersonContent = null;
		target.tvSelectPaifaPersonOk = null;

		// Clearing the listeners drops the views' references to the activity through the anonymous
		// listeners.
		view7f090409.setOnClickListener(null);
		view7f090409 = null;
		view7f090407.setOnClickListener(null);
		view7f090407 = null;
		view7f0901b7.setOnClickListener(null);
		view7f0901b7 = null;
		view7f0903a6.setOnClickListener(null);
		view7f0903a6 = null;
	}
}
