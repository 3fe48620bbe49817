/*
 * Assigns the five view fields of LianXiRenTongXunLuFragment from the given root view and clears
 * them again on unbind. unbind can run once per binding, and calling it a second time throws
 * IllegalStateException.
 */
package com.solraren.art.tongxunlu.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class LianXiRenTongXunLuFragment_ViewBinding implements Unbinder {
	private LianXiRenTongXunLuFragment target;

	public LianXiRenTongXunLuFragment_ViewBinding(LianXiRenTongXunLuFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when an id is missing or its view has a different type, and
		// the quoted field name identifies the failing field in that error.
		target.listViewContactDanwei = Utils.findRequiredViewAsType(source, R.id.listView_contact_danwei, "field 'listViewContactDanwei'", ListView.class);
		target.linearLayoutLoadingContent = Utils.findRequiredViewAsType(source, R.id.ll_loading_content, "field 'linearLayoutLoadingContent'", LinearLayout.class);
		target.scrollViewContactContent = Utils.findRequiredViewAsType(source, R.id.scrollView_contact_content, "field 'scrollViewContactContent'", ScrollView.class);
		target.textViewContactOrganization = Utils.findRequiredViewAsType(source, R.id.textView_contact_organization, "field 'textViewContactOrganization'", TextView.class);
		target.llContactContent = Utils.findRequiredViewAsType(source, R.id.ll_contact_content, "field 'llContactContent'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		LianXiRenTongXunLuFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is dropped before the fields are nulled, so a repeat call fails at the
		// check above.
		this.target = null;

		// All five fields are nulled, so the fragment must not touch them after unbind.
		target.listViewContactDanwei = null;
		target.linearLayoutLoadingContent = null;
		target.scrollViewContactContent = null;
		target.textViewContactOrganization = null;
		target.llContactContent = null;
	}
}
