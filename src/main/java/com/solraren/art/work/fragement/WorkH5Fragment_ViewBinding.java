/*
 * Finds the required ScrollWebView with id webView_work under the source view and assigns it to
 * the fragment's webViewWork field. unbind clears that field, and a second unbind throws
 * IllegalStateException.
 */
package com.solraren.art.work.fragement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.ScrollWebView;
import com.saitron.art.R;

public class WorkH5Fragment_ViewBinding implements Unbinder {
  private WorkH5Fragment target;

  @UiThread
  public WorkH5Fragment_ViewBinding(WorkH5Fragment target, View source) {
    this.target = target;

    target.webViewWork = Utils.findRequiredViewAsType(source, R.id.webView_work, "field 'webViewWork'", ScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkH5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field so that a repeat call hits the check above.
    this.target = null;

    target.webViewWork = null;
  }
}
