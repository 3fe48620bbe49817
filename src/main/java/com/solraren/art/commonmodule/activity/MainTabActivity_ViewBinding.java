/*
 * Looks up the views of a MainTabActivity inside a given root view, stores them in the activity's
 * fields, and sends clicks on the search and right-menu image views to the activity's onClick. The
 * constructor does every lookup at once. The two clickable views are also kept here so that unbind
 * can remove their listeners. unbind then nulls every bound field and both listeners. It can
 * succeed only once, because a second call throws IllegalStateException.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.NestRadioGroup;
import com.saitron.art.R;

public class MainTabActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; setting it to null in unbind is what marks the
   * bindings as cleared.
   */
  private MainTabActivity target;

  /**
   * The search image view, kept only so unbind can detach its click listener.
   */
  private View view7f0c0350;

  /**
   * The right-menu image view, kept for the same reason as view7f0c0350.
   */
  private View view7f0c03ab;

  /**
   * Each findRequired call throws if source has no view with that id, so a layout that lacks any
   * of these ids fails here rather than at first use.
   */
  public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
    this.target = target;

    View view;
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.mainRadiogroup = Utils.findRequiredViewAsType(source, R.id.main_radiogroup, "field 'mainRadiogroup'", NestRadioGroup.class);
    target.ivActionbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    target.tabRboTongxunlu = Utils.findRequiredViewAsType(source, R.id.tab_rbo_tongxunlu, "field 'tabRboTongxunlu'", RadioButton.class);
    target.tabRboWork = Utils.findRequiredViewAsType(source, R.id.tab_rbo_work, "field 'tabRboWork'", RadioButton.class);
    target.tabRboMe = Utils.findRequiredViewAsType(source, R.id.tab_rbo_me, "field 'tabRboMe'", RadioButton.class);
    // A single lookup serves both the field and the listener, and the description names both, so a
    // failure message points at either use.
    view = Utils.findRequiredView(source, R.id.imageView_actionbar_search, "field 'imageViewActionbarSearch' and method 'onClick'");
    target.imageViewActionbarSearch = Utils.castView(view, R.id.imageView_actionbar_search, "field 'imageViewActionbarSearch'", ImageView.class);
    view7f0c0350 = view;
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view on so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.relativeLayoutActionbarBack = Utils.findRequiredViewAsType(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu' and method 'onClick'");
    target.ivActionbarRightMenu = Utils.castView(view, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu'", ImageView.class);
    view7f0c03ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvActionbarMaintabTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_maintab_title, "field 'tvActionbarMaintabTitle'", TextView.class);
    // Bound as a plain View with no type cast, as are vStatusbar, vActionbarBg and viewMask below.
    target.toolBarContent = Utils.findRequiredView(source, R.id.toolbar_content, "field 'toolBarContent'");
    target.rlActionbarContent = Utils.findRequiredViewAsType(source, R.id.rl_actionbar_content, "field 'rlActionbarContent'", RelativeLayout.class);
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
    target.vActionbarBg = Utils.findRequiredView(source, R.id.v_actionbar_bg, "field 'vActionbarBg'");
    target.ivTabZhushou = Utils.findRequiredViewAsType(source, R.id.iv_tab_zhushou, "field 'ivTabZhushou'", ImageView.class);
    target.ivMohuBg = Utils.findRequiredViewAsType(source, R.id.iv_Mohu_Bg, "field 'ivMohuBg'", ImageView.class);
    target.viewMask = Utils.findRequiredView(source, R.id.view_maintab_mask, "field 'viewMask'");
  }

  @Override
  public void unbind() {
    MainTabActivity target = this.target;
    // Makes unbind single-use: after the first call target is null and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContent = null;
    target.mainRadiogroup = null;
    target.ivActionbarLeft = null;
    target.tabRboTongxunlu = null;
    target.tabRboWork = null;
    target.tabRboMe = null;
    target.imageViewActionbarSearch = null;
    target.topTextView = null;
    target.relativeLayoutActionbarBack = null;
    target.ivActionbarRightMenu = null;
    target.tvActionbarMaintabTitle = null;
    target.toolBarContent = null;
    target.rlActionbarContent = null;
    target.vStatusbar = null;
    target.vActionbarBg = null;
    target.ivTabZhushou = null;
    target.ivMohuBg = null;
    target.viewMask = null;

    // The anonymous listeners capture the activity, so detaching them stops these views from
    // keeping it reachable after unbind.
    view7f0c0350.setOnClickListener(null);
    view7f0c0350 = null;
    view7f0c03ab.setOnClickListener(null);
    view7f0c03ab = null;
  }
}
