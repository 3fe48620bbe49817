/*
 * Connects LianXiRenH5Fragment's webViewContact field to the webView_contact view found in the
 * given root view, and unbind clears that field again.
 */
package com.solraren.art.tongxunlu.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.util.X5WebView;
import com.saitron.art.R;

public class LianXiRenH5Fragment_ViewBinding implements Unbinder {
  private LianXiRenH5Fragment target;

  public LianXiRenH5Fragment_ViewBinding(LianXiRenH5Fragment target, View source) {
    this.target = target;

    target.webViewContact = Utils.findRequiredViewAsType(source, R.id.webView_contact, "field 'webViewContact'", X5WebView.class);
  }

  @Override
  public void unbind() {
    LianXiRenH5Fragment target = this.target;
    // A second unbind throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewContact = null;
  }
}
