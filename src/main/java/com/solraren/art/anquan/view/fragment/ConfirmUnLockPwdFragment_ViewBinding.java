/*
 * Connects ConfirmUnLockPwdFragment's annotated fields to views in the inflated layout and routes
 * clicks on the OK button to its onClick. The constructor looks up each required view by id.
 * unbind clears the fragment's fields and the click listener, and may be called only once per
 * instance.
 */
package com.solraren.art.anquan.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.PwdInputView;
import com.saitron.art.R;

public class ConfirmUnLockPwdFragment_ViewBinding implements Unbinder {
  private ConfirmUnLockPwdFragment target;

  /**
   * Kept separately so unbind can remove the click listener after the target's field has been
   * nulled.
   */
  private View tvAnquanSetupMimaOkView;

  public ConfirmUnLockPwdFragment_ViewBinding(final ConfirmUnLockPwdFragment target, View source) {
    this.target = target;

    View view;
    target.confirmPwdInputView = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_input_view, "field 'confirmPwdInputView'", PwdInputView.class);
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the onClick method.
    view = Utils.findRequiredView(source, R.id.tv_anquan_setup_mima_ok, "field 'tvAnquanSetupMimaOk' and method 'onClick'");
    target.tvAnquanSetupMimaOk = Utils.castView(view, R.id.tv_anquan_setup_mima_ok, "field 'tvAnquanSetupMimaOk'", TextView.class);
    tvAnquanSetupMimaOkView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to target.onClick.
    // Clicks from performClick also pass through it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAnquanSetupMimaConfirmFailed = Utils.findRequiredViewAsType(source, R.id.tv_anquan_setup_mima_confirm_failed, "field 'tvAnquanSetupMimaConfirmFailed'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmUnLockPwdFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmPwdInputView = null;
    target.tvAnquanSetupMimaOk = null;
    target.tvAnquanSetupMimaConfirmFailed = null;

    tvAnquanSetupMimaOkView.setOnClickListener(null);
    tvAnquanSetupMimaOkView = null;
  }
}
