/*
 * Connects the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.solraren.art.tongxunlu.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class ContactSearchFragment_ViewBinding implements Unbinder {
    private ContactSearchFragment target;

    /**
     * Each lookup requires the view to exist and be of the given class; the quoted field name is
     * used in the failure message.
     */
    public ContactSearchFragment_ViewBinding(ContactSearchFragment target, View source) {
        this.target = target;

        target.listViewContactSearchResult = Utils.findRequiredViewAsType(source, R.id.listView_contact_search_result, "field 'listViewContactSearchResult'", ListView.class);
        target.linearLayoutLoadingContent = Utils.findRequiredViewAsType(source, R.id.ll_loading_content, "field 'linearLayoutLoadingContent'", LinearLayout.class);
        target.imageViewDatalistEmpty = Utils.findRequiredViewAsType(source, R.id.imageView_datalist_empty, "field 'imageViewDatalistEmpty'", ImageView.class);
        target.textViewDatalistEmpty = Utils.findRequiredViewAsType(source, R.id.textView_datalist_empty, "field 'textViewDatalistEmpty'", TextView.class);
        target.linearLayoutDatalistEmptyContent = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'linearLayoutDatalistEmptyContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContactSearchFragment target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listViewContactSearchResult = null;
        target.linearLayoutLoadingContent = null;
        target.imageViewDatalistEmpty = null;
        target.textViewDatalistEmpty = null;
        target.linearLayoutDatalistEmptyContent = null;
    }
}
