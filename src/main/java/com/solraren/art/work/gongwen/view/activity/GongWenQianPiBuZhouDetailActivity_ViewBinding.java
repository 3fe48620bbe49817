/*
 * Binds GongWenQianPiBuZhouDetailActivity's seven view fields to the layout. Only the back button
 * gets a click listener, which forwards to onClick(View). That button is also kept in a field so
 * unbind can remove its listener. unbind nulls all seven fields and throws IllegalStateException
 * if called again.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.saitron.art.R;

public class GongWenQianPiBuZhouDetailActivity_ViewBinding implements Unbinder {
  private GongWenQianPiBuZhouDetailActivity target;

  /**
   * Held only for unbind, which detaches the listener and drops the reference.
   */
  private View relativeLayoutBackView;

  public GongWenQianPiBuZhouDetailActivity_ViewBinding(
      final GongWenQianPiBuZhouDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing or the view's
    // type does not match, so the layout must contain all seven ids.
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.gongwenStepTabs = Utils.findRequiredViewAsType(source, R.id.gongwen_step_tabs, "field 'gongwenStepTabs'", TabLayout.class);
    target.viewPagerGongwenStepContent = Utils.findRequiredViewAsType(source, R.id.viewPager_gongwen_step_content, "field 'viewPagerGongwenStepContent'", UnScrollViewPager.class);
    target.ivActionbarRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    relativeLayoutBackView = view;
    // Debounced: taps that arrive before the next frame reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // toolbarContent is declared as a plain View, so this lookup needs no type argument.
    target.toolbarContent = Utils.findRequiredView(source, R.id.toolbar_content, "field 'toolbarContent'");
    target.flGongwenTab = Utils.findRequiredViewAsType(source, R.id.fl_gongwen_tab, "field 'flGongwenTab'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GongWenQianPiBuZhouDetailActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;
    target.gongwenStepTabs = null;
    target.viewPagerGongwenStepContent = null;
    target.ivActionbarRightMenu = null;
    target.relativeLayoutActionbarBack = null;
    target.toolbarContent = null;
    target.flGongwenTab = null;

    relativeLayoutBackView.setOnClickListener(null);
    relativeLayoutBackView = null;
  }
}
