/*
 * Connects SetUnLockPwdFragment's input view and next-step button to views in the inflated layout,
 * and forwards clicks on the button to its onClick. unbind reverses all of this and may be called
 * once.
 */
package com.solraren.art.anquan.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.PwdInputView;
import com.saitron.art.R;

public class SetUnLockPwdFragment_ViewBinding implements Unbinder {
  private SetUnLockPwdFragment target;

  /**
   * Retained so unbind can detach the listener even after the fragment's field has been cleared.
   */
  private View tvAnquanSetupMimaNextstepView;

  public SetUnLockPwdFragment_ViewBinding(final SetUnLockPwdFragment target, View source) {
    this.target = target;

    View view;
    target.pwdInputView = Utils.findRequiredViewAsType(source, R.id.pwd_input_view, "field 'pwdInputView'", PwdInputView.class);
    // Throws an exception naming the field and method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_anquan_setup_mima_nextstep, "field 'tvAnquanSetupMimaNextstep' and method 'onClick'");
    target.tvAnquanSetupMimaNextstep = Utils.castView(view, R.id.tv_anquan_setup_mima_nextstep, "field 'tvAnquanSetupMimaNextstep'", TextView.class);
    tvAnquanSetupMimaNextstepView = view;
    // Filters rapid repeated clicks before calling target.onClick. Clicks triggered by
    // performClick in the fragment also go through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetUnLockPwdFragment target = this.target;
    // Guards against a second unbind; target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdInputView = null;
    target.tvAnquanSetupMimaNextstep = null;

    tvAnquanSetupMimaNextstepView.setOnClickListener(null);
    tvAnquanSetupMimaNextstepView = null;
  }
}
