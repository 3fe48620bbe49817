/*
 * Binds VerifyAppUnLockGestureActivity's attempts text view and gesture view from source into its
 * fields, failing if either id is missing or has another type. unbind clears both fields.
 */
package com.solraren.art.anquan.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.PwdGestureView;
import com.saitron.art.R;

public class VerifyAppUnLockGestureActivity_ViewBinding implements Unbinder {
  private VerifyAppUnLockGestureActivity target;

  public VerifyAppUnLockGestureActivity_ViewBinding(VerifyAppUnLockGestureActivity target,
      View source) {
    this.target = target;

    target.tvAnquanVerifyNumberPwd = Utils.findRequiredViewAsType(source, R.id.tv_anquan_verify_number_pwd, "field 'tvAnquanVerifyNumberPwd'", TextView.class);
    target.pwdViewVerifyGesture = Utils.findRequiredViewAsType(source, R.id.pwd_view_verify_gesture, "field 'pwdViewVerifyGesture'", PwdGestureView.class);
  }

  @Override
  public void unbind() {
    VerifyAppUnLockGestureActivity target = this.target;
    // Throws on a second unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnquanVerifyNumberPwd = null;
    target.pwdViewVerifyGesture = null;
  }
}
