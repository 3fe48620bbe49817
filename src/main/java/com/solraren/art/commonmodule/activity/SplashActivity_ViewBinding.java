/*
 * Assigns SplashActivity's four view fields from the given root view and clears them on unbind.
 * findRequiredViewAsType fails when an id is missing or has another type, and its message names
 * the field.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.viewpagerWelcome = Utils.findRequiredViewAsType(source, R.id.viewpager_welcome, "field 'viewpagerWelcome'", ViewPager.class);
    target.imageViewSplashTitle = Utils.findRequiredViewAsType(source, R.id.imageView_splash_title, "field 'imageViewSplashTitle'", ImageView.class);
    target.etUsernameHidden = Utils.findRequiredViewAsType(source, R.id.et_username_hidden, "field 'etUsernameHidden'", EditText.class);
    target.etPasswordHidden = Utils.findRequiredViewAsType(source, R.id.et_password_hidden, "field 'etPasswordHidden'", EditText.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // unbind may run only once. target is nulled on the first call, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerWelcome = null;
    target.imageViewSplashTitle = null;
    target.etUsernameHidden = null;
    target.etPasswordHidden = null;
  }
}
