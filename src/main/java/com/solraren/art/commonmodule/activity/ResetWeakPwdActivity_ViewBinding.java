/*
 * Binds ResetWeakPwdActivity's back icon, title, right menu image and fragment container by id,
 * each required and type-checked. It sends debounced clicks on the action bar back view to
 * onClick. unbind reverses this in one pass: it nulls the four fields, detaches the listener and
 * throws if the bindings were already cleared.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class ResetWeakPwdActivity_ViewBinding implements Unbinder {
  private ResetWeakPwdActivity target;

  private View view7f090175;

  public ResetWeakPwdActivity_ViewBinding(final ResetWeakPwdActivity target, View source) {
    this.target = target;

    View view;
    target.ivActionbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.topimg = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right_menu, "field 'topimg'", ImageView.class);
    target.frameLayoutResetUsernamePwdContent = Utils.findRequiredViewAsType(source, R.id.frameLayout_reset_username_pwd_content, "field 'frameLayoutResetUsernamePwdContent'", FrameLayout.class);
    // The back view is looked up untyped because only its listener is needed; findRequiredView
    // still fails if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    view7f090175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local lets the fields be cleared after this.target is nulled, and
    // that null marks the bindings as cleared.
    ResetWeakPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarLeft = null;
    target.topTextView = null;
    target.topimg = null;
    target.frameLayoutResetUsernamePwdContent = null;

    view7f090175.setOnClickListener(null);
    view7f090175 = null;
  }
}
