/*
 * Looks up the views of GongWenNiGaoActivity by id, stores them in the activity's fields, and
 * connects four of them to its single onClick method. The constructor does every lookup at once
 * and throws if any required id is missing. It keeps each clickable view in its own field so
 * unbind can detach that view's listener later. unbind nulls every bound field, removes the four
 * listeners and drops the target; a second call throws.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.saitron.art.R;

public class GongWenNiGaoActivity_ViewBinding implements Unbinder {
  private GongWenNiGaoActivity target;

  /**
   * Held only so unbind can remove the listener, since the activity's own field is nulled before
   * the listeners are detached.
   */
  private View viewBack;

  private View viewPaifa;

  private View viewRight;

  private View viewShouxie;

  public GongWenNiGaoActivity_ViewBinding(final GongWenNiGaoActivity target, View source) {
    this.target = target;

    View view;
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.tabsGongwenNigao = Utils.findRequiredViewAsType(source, R.id.tabs_gongwen_nigao, "field 'tabsGongwenNigao'", TabLayout.class);
    target.viewPagerGongwenNigao = Utils.findRequiredViewAsType(source, R.id.viewPager_gongwen_nigao, "field 'viewPagerGongwenNigao'", UnScrollViewPager.class);
    target.gvGongwenDetailBottomButton = Utils.findRequiredViewAsType(source, R.id.gv_gongwen_detail_bottom_button, "field 'gvGongwenDetailBottomButton'", GridView.class);
    target.llGongwenDetailBottomQianpiMenu = Utils.findRequiredViewAsType(source, R.id.ll_gongwen_detail_bottom_qianpi_menu, "field 'llGongwenDetailBottomQianpiMenu'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing id reports
    // every binding that depends on it.
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    viewBack = view;
    // The debouncing listener drops taps that come in before the previous click has been handled;
    // all four listeners pass the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa' and method 'onClick'");
    target.tvActionbarPaifa = Utils.castView(view, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa'", TextView.class);
    viewPaifa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_actionbar_right, "field 'tvActionbarRight' and method 'onClick'");
    target.tvActionbarRight = Utils.castView(view, R.id.tv_actionbar_right, "field 'tvActionbarRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIbMenu = Utils.findRequiredViewAsType(source, R.id.ll_gongwen_detail_shoushi_caozuo, "field 'llIbMenu'", LinearLayout.class);
    // The handwriting button gets only a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.ib_gongwen_detail_shoushi_shouxie, "method 'onClick'");
    viewShouxie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenNiGaoActivity target = this.target;
    // target is copied to a local before being nulled so the fields can still be cleared; the null
    // check makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;
    target.tabsGongwenNigao = null;
    target.viewPagerGongwenNigao = null;
    target.gvGongwenDetailBottomButton = null;
    target.llGongwenDetailBottomQianpiMenu = null;
    target.relativeLayoutActionbarBack = null;
    target.tvActionbarPaifa = null;
    target.tvActionbarRight = null;
    target.llIbMenu = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPaifa.setOnClickListener(null);
    viewPaifa = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewShouxie.setOnClickListener(null);
    viewShouxie = null;
  }
}
