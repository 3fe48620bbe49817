/*
 * Finds VerifyOldUnLockPwdFragment's input view and error label by id and assigns them to its
 * fields. No click listener is set, because the fragment declares no click handler. unbind nulls
 * both fields and may be called once.
 */
package com.solraren.art.anquan.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.PwdInputView;
import com.saitron.art.R;

public class VerifyOldUnLockPwdFragment_ViewBinding implements Unbinder {
  private VerifyOldUnLockPwdFragment target;

  public VerifyOldUnLockPwdFragment_ViewBinding(VerifyOldUnLockPwdFragment target, View source) {
    this.target = target;

    target.pwdInputView = Utils.findRequiredViewAsType(source, R.id.pwd_input_view, "field 'pwdInputView'", PwdInputView.class);
    target.tvAnquanVerifyNumberPwdError = Utils.findRequiredViewAsType(source, R.id.tv_anquan_verify_number_pwd_error, "field 'tvAnquanVerifyNumberPwdError'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyOldUnLockPwdFragment target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdInputView = null;
    target.tvAnquanVerifyNumberPwdError = null;
  }
}
