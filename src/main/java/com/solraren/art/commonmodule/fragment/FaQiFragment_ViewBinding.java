/*
 * Finds the X5WebView with id webView_faqi in the inflated view and stores it in the fragment's
 * field. unbind clears that field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.solraren.art.commonmodule.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.util.X5WebView;
import com.saitron.art.R;

public class FaQiFragment_ViewBinding implements Unbinder {
  private FaQiFragment target;

  public FaQiFragment_ViewBinding(FaQiFragment target, View source) {
    this.target = target;

    target.webViewFaqi = Utils.findRequiredViewAsType(source, R.id.webView_faqi, "field 'webViewFaqi'", X5WebView.class);
  }

  @Override
  public void unbind() {
    FaQiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewFaqi = null;
  }
}
