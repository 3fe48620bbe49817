/*
 * Connects ContactDetailActivity's view fields to the views under a source root, throwing when a
 * required view is missing or has the wrong type. It also attaches click listeners to the search
 * row and the back button, and both call the activity's onClick. The two clickable views are kept
 * in fields so that unbind() can detach their listeners; unbind() then nulls every field and may
 * be called only once.
 */
package com.solraren.art.tongxunlu.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.saitronlib.view.HorizontalListView;
import com.saitron.art.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  private ContactDetailActivity target;

  /**
   * Holds the search row view so its listener can be removed in unbind().
   */
  private View view7f09026b;

  /**
   * Holds the back button view for the same reason.
   */
  private View view7f09025a;

  @UiThread
  public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivActionbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.frameLayoutContactContent = Utils.findRequiredViewAsType(source, R.id.frameLayout_contact_content, "field 'frameLayoutContactContent'", FrameLayout.class);
    target.horizontalListViewContactAddress = Utils.findRequiredViewAsType(source, R.id.horizontalListView_contact_address, "field 'horizontalListViewContactAddress'", HorizontalListView.class);
    target.frameLayoutContactSearchContent = Utils.findRequiredViewAsType(source, R.id.frameLayout_contact_search_content, "field 'frameLayoutContactSearchContent'", FrameLayout.class);
    // The view is looked up untyped first because it is both cast into a field and given a
    // listener; the description names both so an error message can point to either.
    view = Utils.findRequiredView(source, R.id.rl_common_search, "field 'relativeLayoutCommonSearch' and method 'onClick'");
    target.relativeLayoutCommonSearch = Utils.castView(view, R.id.rl_common_search, "field 'relativeLayoutCommonSearch'", RelativeLayout.class);
    view7f09026b = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchViewCommonSearch = Utils.findRequiredViewAsType(source, R.id.searchView_common_search, "field 'searchViewCommonSearch'", SearchView.class);
    target.ivActionbarRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactDetailActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarLeft = null;
    target.topTextView = null;
    target.frameLayoutContactContent = null;
    target.horizontalListViewContactAddress = null;
    target.frameLayoutContactSearchContent = null;
    target.relativeLayoutCommonSearch = null;
    target.relativeLayoutActionbarBack = null;
    target.searchViewCommonSearch = null;
    target.ivActionbarRightMenu = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
  }
}
