/*
 * Connects ResetPwdFragment to its layout. It finds the submit button and the three ClearEditText
 * fields and assigns them to the fragment. It also routes submit-button clicks to the fragment's
 * onClick through a DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls every
 * bound field and removes the click listener, so the button no longer refers to the fragment.
 */
package com.solraren.art.commonmodule.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.ClearEditText;
import com.saitron.art.R;

public class ResetPwdFragment_ViewBinding implements Unbinder {
  private ResetPwdFragment target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View submitButtonView;

  public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
    this.target = target;

    View view;
    // The view is found once and used both for the btnSubmit field and for the click listener.
    view = Utils.findRequiredView(source, R.id.button_reset_pwd_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.button_reset_pwd_submit, "field 'btnSubmit'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.editTextResetPwdOld = Utils.findRequiredViewAsType(source, R.id.editText_reset_pwd_old, "field 'editTextResetPwdOld'", ClearEditText.class);
    target.editTextResetPwdNew = Utils.findRequiredViewAsType(source, R.id.editText_reset_pwd_new, "field 'editTextResetPwdNew'", ClearEditText.class);
    target.editTextResetPwdConfirm = Utils.findRequiredViewAsType(source, R.id.editText_reset_pwd_confirm, "field 'editTextResetPwdConfirm'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    ResetPwdFragment target = this.target;
    // A second unbind fails here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.editTextResetPwdOld = null;
    target.editTextResetPwdNew = null;
    target.editTextResetPwdConfirm = null;

    // Removing the listener drops the listener's reference to the fragment.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
