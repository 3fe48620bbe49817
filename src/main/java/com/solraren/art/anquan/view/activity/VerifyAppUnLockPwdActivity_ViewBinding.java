/*
 * Binds VerifyAppUnLockPwdActivity's password input and error text view from source into its
 * fields, failing if either is missing or has another type. unbind clears both.
 */
package com.solraren.art.anquan.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.PwdInputView;
import com.saitron.art.R;

public class VerifyAppUnLockPwdActivity_ViewBinding implements Unbinder {
  private VerifyAppUnLockPwdActivity target;

  public VerifyAppUnLockPwdActivity_ViewBinding(VerifyAppUnLockPwdActivity target, View source) {
    this.target = target;

    target.verifyUnlockPwdInputView = Utils.findRequiredViewAsType(source, R.id.verify_unlock_pwd_input_view, "field 'verifyUnlockPwdInputView'", PwdInputView.class);
    target.tvAnquanVerifyNumberPwdError = Utils.findRequiredViewAsType(source, R.id.tv_anquan_verify_number_pwd_error, "field 'tvAnquanVerifyNumberPwdError'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyAppUnLockPwdActivity target = this.target;
    // Throws on a repeat unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyUnlockPwdInputView = null;
    target.tvAnquanVerifyNumberPwdError = null;
  }
}
