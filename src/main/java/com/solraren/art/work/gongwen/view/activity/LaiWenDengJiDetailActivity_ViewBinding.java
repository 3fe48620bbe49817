/*
 * Connects the detail screen's layout to the activity's fields and routes taps on three views (the
 * back area, the paifa text and the right menu icon) to the activity's onClick. The constructor
 * finds each view by id under a root view, checks its type and stores it in the activity. It keeps
 * the three clickable views in its own fields so that unbind can null every activity field and
 * detach those listeners. Build it once on the UI thread after the layout is set; unbind may run
 * only once.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.saitron.art.R;

public class LaiWenDengJiDetailActivity_ViewBinding implements Unbinder {
  private LaiWenDengJiDetailActivity target;

  private View view7f0a0001;

  private View view7f0a0002;

  private View view7f0a0003;

  @UiThread
  public LaiWenDengJiDetailActivity_ViewBinding(LaiWenDengJiDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaiWenDengJiDetailActivity_ViewBinding(final LaiWenDengJiDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not under source, findRequiredView throws and puts this description in the
    // message.
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    // castView throws with the description if the found view is not a RelativeLayout.
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    view7f0a0001 = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous tap's re-enable has
    // run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa' and method 'onClick'");
    target.tvActionbarPaifa = Utils.castView(view, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa'", TextView.class);
    view7f0a0002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu' and method 'onClick'");
    target.ivActionbarRightMenu = Utils.castView(view, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu'", ImageView.class);
    view7f0a0003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPagerLaiwenDetailContent = Utils.findRequiredViewAsType(source, R.id.viewPager_laiwen_detail_content, "field 'viewPagerLaiwenDetailContent'", UnScrollViewPager.class);
    target.linearLayoutContentLoadingError = Utils.findRequiredViewAsType(source, R.id.linearLayout_content_loading_error, "field 'linearLayoutContentLoadingError'", LinearLayout.class);
    target.laiwenDetailTabs = Utils.findRequiredViewAsType(source, R.id.laiwen_detail_tabs, "field 'laiwenDetailTabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaiWenDengJiDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing later on
    // the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutActionbarBack = null;
    target.topTextView = null;
    target.tvActionbarPaifa = null;
    target.ivActionbarRightMenu = null;
    target.viewPagerLaiwenDetailContent = null;
    target.linearLayoutContentLoadingError = null;
    target.laiwenDetailTabs = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    view7f0a0001.setOnClickListener(null);
    view7f0a0001 = null;
    view7f0a0002.setOnClickListener(null);
    view7f0a0002 = null;
    view7f0a0003.setOnClickListener(null);
    view7f0a0003 = null;
  }
}
