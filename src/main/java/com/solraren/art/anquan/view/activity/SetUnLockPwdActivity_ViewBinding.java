/*
 * Wires SetUnLockPwdActivity to its layout. The constructor finds the title text view and the
 * back-button view in source, failing if either is absent, and routes debounced clicks to
 * target.onClick. unbind clears those references and the listener.
 */
package com.solraren.art.anquan.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class SetUnLockPwdActivity_ViewBinding implements Unbinder {
  private SetUnLockPwdActivity target;

  private View viewActionbarBack;

  public SetUnLockPwdActivity_ViewBinding(final SetUnLockPwdActivity target, View source) {
    this.target = target;

    View view;
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SetUnLockPwdActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;

    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
