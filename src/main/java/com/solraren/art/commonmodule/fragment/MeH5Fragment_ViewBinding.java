/*
 * Finds the X5WebView with id webView_me and assigns it to the fragment's field. unbind sets it
 * back to null and throws IllegalStateException if the bindings were already cleared.
 */
package com.solraren.art.commonmodule.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.util.X5WebView;
import com.saitron.art.R;

public class MeH5Fragment_ViewBinding implements Unbinder {
  private MeH5Fragment target;

  public MeH5Fragment_ViewBinding(MeH5Fragment target, View source) {
    this.target = target;

    target.webViewMe = Utils.findRequiredViewAsType(source, R.id.webView_me, "field 'webViewMe'", X5WebView.class);
  }

  @Override
  public void unbind() {
    MeH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewMe = null;
  }
}
