/*
 * Binds the six view fields of ContactListFragment to their views, looking each one up by id
 * inside the given layout root, and clears them again on unbind. The constructor must run before
 * the fragment touches those fields, and unbind may only run once.
 */
package com.solraren.art.tongxunlu.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.CustomDownLoadMaskView;
import com.lib.saitronlib.view.NoScrollListView;
import com.saitron.art.R;

public class ContactListFragment_ViewBinding implements Unbinder {
  private ContactListFragment target;

  /**
   * Each lookup is required: a missing id or a view of the wrong class fails at once, and the
   * message names the field.
   */
  public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
    this.target = target;

    target.listViewTongxunluLianxirenSelectPerson =
        Utils.findRequiredViewAsType(source, R.id.listView_tongxunlu_lianxiren_select_person, "field 'listViewTongxunluLianxirenSelectPerson'", NoScrollListView.class);
    target.progressBarLoadingContent =
        Utils.findRequiredViewAsType(source, R.id.progressBar_loading_content, "field 'progressBarLoadingContent'", ProgressBar.class);
    target.customDownLoadMaskViewLoadingContent =
        Utils.findRequiredViewAsType(source, R.id.customDownLoadMaskView_loading_content, "field 'customDownLoadMaskViewLoadingContent'", CustomDownLoadMaskView.class);
    target.tvPersonEmpty = Utils.findRequiredViewAsType(source, R.id.tv_person_empty, "field 'tvPersonEmpty'", TextView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    target.svContactList = Utils.findRequiredViewAsType(source, R.id.sv_contact_list, "field 'svContactList'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ContactListFragment target = this.target;
    // Dropping target first makes a second unbind throw. The field assignments below then let go
    // of the fragment's references to its views.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewTongxunluLianxirenSelectPerson = null;
    target.progressBarLoadingContent = null;
    target.customDownLoadMaskViewLoadingContent = null;
    target.tvPersonEmpty = null;
    target.cbSelectAll = null;
    target.svContactList = null;
  }
}
