/*
 * ButterKnife binder for SetGestureUnLockActivity: it fills four view fields, routes the back
 * button to target.onClick, and clears all of them in unbind.
 */
package com.solraren.art.anquan.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.PwdGestureView;
import com.saitron.art.R;

public class SetGestureUnLockActivity_ViewBinding implements Unbinder {
  private SetGestureUnLockActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view7f09025a;

  public SetGestureUnLockActivity_ViewBinding(final SetGestureUnLockActivity target,
                                              View source) {
    this.target = target;

    View view;
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwdView'", PwdGestureView.class);
    target.tvAnquanSetupGesturePwdNotice = Utils.findRequiredViewAsType(source, R.id.tv_anquan_setup_gesture_pwd_notice, "field 'tvAnquanSetupGesturePwdNotice'", TextView.class);
    target.tvAnquanSetupGesturePwdContent = Utils.findRequiredViewAsType(source, R.id.tv_anquan_setup_gesture_pwd_content, "field 'tvAnquanSetupGesturePwdContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    view7f09025a = view;
    // The debouncing listener drops further clicks until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetGestureUnLockActivity target = this.target;
    // A second unbind is rejected because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;
    target.pwdView = null;
    target.tvAnquanSetupGesturePwdNotice = null;
    target.tvAnquanSetupGesturePwdContent = null;

    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
  }
}
