/*
 * Wires GongWenPaiFaZiLiuChengSelectActivity to its layout. The constructor looks up each required
 * view in source and stores it in the activity's fields. Clicks on four of those views go to the
 * activity's single onClick(View), which must tell them apart by id. Those four views are also
 * kept here so unbind can detach their listeners. unbind clears every field it set and may run
 * only once; a second call throws IllegalStateException.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.saitronlib.view.HorizontalListView;
import com.saitron.art.R;

public class GongWenPaiFaZiLiuChengSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GongWenPaiFaZiLiuChengSelectActivity target;

  /**
   * Kept only so unbind can remove its click listener; the other three view fields below follow
   * the same pattern.
   */
  private View relativeLayoutBackView;

  private View tvDanweiPersonView;

  private View tvOkView;

  private View tvCloseView;

  public GongWenPaiFaZiLiuChengSelectActivity_ViewBinding(
      final GongWenPaiFaZiLiuChengSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent from
    // source or the view has another type, so the layout and these fields must stay in step.
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    relativeLayoutBackView = view;
    // The debounced listener lets a burst of taps before the next frame reach onClick once. Every
    // handler passes the tapped view on, so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ziliucheng_selected_danwei_person, "field 'tvZiliuchengSelectedDanweiPerson' and method 'onClick'");
    target.tvZiliuchengSelectedDanweiPerson = Utils.castView(view, R.id.tv_ziliucheng_selected_danwei_person, "field 'tvZiliuchengSelectedDanweiPerson'", TextView.class);
    tvDanweiPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ziliucheng_selected_ok, "field 'tvZiliuchengSelectedOk' and method 'onClick'");
    target.tvZiliuchengSelectedOk = Utils.castView(view, R.id.tv_ziliucheng_selected_ok, "field 'tvZiliuchengSelectedOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get fields but no listener, so unbind only has to null their fields.
    target.flSelectNextnodePersonContent = Utils.findRequiredViewAsType(source, R.id.fl_select_nextnode_person_content, "field 'flSelectNextnodePersonContent'", FrameLayout.class);
    target.llSelectNextnodePersonContent = Utils.findRequiredViewAsType(source, R.id.ll_select_nextnode_person_content, "field 'llSelectNextnodePersonContent'", LinearLayout.class);
    target.hivZuzhijiagouAddress = Utils.findRequiredViewAsType(source, R.id.hiv_zuzhijiagou_address, "field 'hivZuzhijiagouAddress'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.tv_actionbar_left_close, "field 'tvActionbarLeftClose' and method 'onClick'");
    target.tvActionbarLeftClose = Utils.castView(view, R.id.tv_actionbar_left_close, "field 'tvActionbarLeftClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenPaiFaZiLiuChengSelectActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach setOnClickListener on view
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;
    target.relativeLayoutActionbarBack = null;
    target.tvZiliuchengSelectedDanweiPerson = null;
    target.tvZiliuchengSelectedOk = null;
    target.flSelectNextnodePersonContent = null;
    target.llSelectNextnodePersonContent = null;
    target.hivZuzhijiagouAddress = null;
    target.tvActionbarLeftClose = null;

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer keep the activity reachable.
    relativeLayoutBackView.setOnClickListener(null);
    relativeLayoutBackView = null;
    tvDanweiPersonView.setOnClickListener(null);
    tvDanweiPersonView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
