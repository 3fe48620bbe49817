/*
 * Connects LoginActivity to its layout. The constructor stores the two ClearEditText fields, the
 * debug icon and the version text in the activity. It sends clicks on the debug icon, tv_ca_login
 * and the login button to onclick through debouncing listeners. unbind clears those fields and the
 * three listeners once, and a second call throws IllegalStateException.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.ClearEditText;
import com.saitron.art.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the debug icon so unbind can detach its click listener.
   */
  private View view7f09014b;

  /**
   * Holds tv_ca_login, which is only a click target and not a field of the activity.
   */
  private View view7f090362;

  /**
   * Holds the login button, which is also only a click target.
   */
  private View view7f09004a;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editTextLoginUsername = Utils.findRequiredViewAsType(source, R.id.editText_login_username, "field 'editTextLoginUsername'", ClearEditText.class);
    target.editTextLoginPassword = Utils.findRequiredViewAsType(source, R.id.editText_login_password, "field 'editTextLoginPassword'", ClearEditText.class);
    // Looked up as a plain View first because the debug icon is both a field (cast below) and a
    // click target.
    view = Utils.findRequiredView(source, R.id.imageView_debug_config, "field 'imageViewDebugConfig' and method 'onclick'");
    target.imageViewDebugConfig = Utils.castView(view, R.id.imageView_debug_config, "field 'imageViewDebugConfig'", ImageView.class);
    view7f09014b = view;
    // DebouncingOnClickListener drops extra taps that come right after the first, so a quick
    // double tap does not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ca_login, "method 'onclick'");
    view7f090362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onclick'");
    view7f09004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextLoginUsername = null;
    target.editTextLoginPassword = null;
    target.imageViewDebugConfig = null;
    target.tvAppVersion = null;

    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
    view7f090362.setOnClickListener(null);
    view7f090362 = null;
    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
  }
}
