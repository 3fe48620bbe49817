/*
 * Binds the contact-selection screen's views into CommonSelectContactActivity fields and sends
 * clicks on four of them to the activity's single onClick method. Those four clickable views are
 * also kept in this object's own fields so unbind can detach their listeners; the other views are
 * only looked up and cast. Construction and unbind are marked for the UI thread, and unbind may
 * run only once.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.saitronlib.view.HorizontalListView;
import com.saitron.art.R;
import com.solraren.widget.CustomSearchView;

public class CommonSelectContactActivity_ViewBinding implements Unbinder {
  private CommonSelectContactActivity target;

  private View view7f0904b1;

  private View view7f0904b0;

  private View view7f09025a;

  private View view7f09026b;

  @UiThread
  public CommonSelectContactActivity_ViewBinding(CommonSelectContactActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSelectContactActivity_ViewBinding(final CommonSelectContactActivity target, View source) {
    this.target = target;

    View view;
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.top_textView, "field 'topTextView'", TextView.class);
    // The view is looked up once and then cast, so the same View object can be kept for listener
    // removal; the description string names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_selected_data, "field 'tvSelectedData' and method 'onClick'");
    target.tvSelectedData = Utils.castView(view, R.id.tv_selected_data, "field 'tvSelectedData'", TextView.class);
    view7f0904b1 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // reaches onClick once; all four views share that one onClick, which can only tell them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_ok, "field 'tvSelectOk' and method 'onClick'");
    target.tvSelectOk = Utils.castView(view, R.id.tv_select_ok, "field 'tvSelectOk'", TextView.class);
    view7f0904b0 = view;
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
    view = Utils.findRequiredView(source, R.id.rl_common_search, "field 'relativeLayoutCommonSearch' and method 'onClick'");
    target.relativeLayoutCommonSearch = Utils.castView(view, R.id.rl_common_search, "field 'relativeLayoutCommonSearch'", RelativeLayout.class);
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views get no click handler and are only bound.
    target.relativeLayoutSelectedDanwei = Utils.findRequiredViewAsType(source, R.id.relativeLayout_selected_danwei, "field 'relativeLayoutSelectedDanwei'", RelativeLayout.class);
    target.hivTongxunluAddress = Utils.findRequiredViewAsType(source, R.id.hiv_tongxunlu_address, "field 'hivTongxunluAddress'", HorizontalListView.class);
    target.ivActionbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    target.ivActionbarRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu'", ImageView.class);
    target.frameLayoutCreateGroupSelectPerson = Utils.findRequiredViewAsType(source, R.id.frameLayout_create_group_select_person, "field 'frameLayoutCreateGroupSelectPerson'", FrameLayout.class);
    target.frameLayoutContactSearchContent = Utils.findRequiredViewAsType(source, R.id.frameLayout_contact_search_content, "field 'frameLayoutContactSearchContent'", FrameLayout.class);
    target.searchViewCommonSearch = Utils.findRequiredViewAsType(source, R.id.searchView_common_search, "field 'searchViewCommonSearch'", CustomSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSelectContactActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;
    target.tvSelectedData = null;
    target.tvSelectOk = null;
    target.relativeLayoutActionbarBack = null;
    target.relativeLayoutCommonSearch = null;
    target.relativeLayoutSelectedDanwei = null;
    target.hivTongxunluAddress = null;
    target.ivActionbarLeft = null;
    target.ivActionbarRightMenu = null;
    target.frameLayoutCreateGroupSelectPerson = null;
    target.frameLayoutContactSearchContent = null;
    target.searchViewCommonSearch = null;

    // Removing the listeners drops the inner listener objects, which hold target, so the views no
    // longer keep the activity reachable through them.
    view7f0904b1.setOnClickListener(null);
    view7f0904b1 = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
  }
}
