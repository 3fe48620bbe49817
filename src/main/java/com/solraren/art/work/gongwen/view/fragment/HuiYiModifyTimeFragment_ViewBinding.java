/*
 * Binds HuiYiModifyTimeFragment's title and time label and gives three views debounced click
 * listeners that all call the fragment's `onClick`. The time label serves both as a field and as a
 * click target, so it is fetched once and then cast. The three clicked views are kept in fields so
 * `unbind` can remove their listeners. `unbind` also sets the two fields and the target to null,
 * and a repeated call throws IllegalStateException.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class HuiYiModifyTimeFragment_ViewBinding implements Unbinder {
  private HuiYiModifyTimeFragment target;

  private View view7f090383;

  private View view7f090164;

  private View view7f090391;

  public HuiYiModifyTimeFragment_ViewBinding(final HuiYiModifyTimeFragment target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    // A single required lookup serves both the field and the click binding; the cast checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_fankui_shixian, "field 'tvShixian' and method 'onClick'");
    target.tvShixian = Utils.castView(view, R.id.tv_fankui_shixian, "field 'tvShixian'", TextView.class);
    view7f090383 = view;
    // The debouncing listener ignores taps that come in quick succession, so repeated taps on OK
    // are less likely to send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_ok, "method 'onClick'");
    view7f090391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HuiYiModifyTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvShixian = null;

    // Removing each listener before dropping the reference keeps the views from holding on to the
    // fragment after unbind.
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090391.setOnClickListener(null);
    view7f090391 = null;
  }
}
