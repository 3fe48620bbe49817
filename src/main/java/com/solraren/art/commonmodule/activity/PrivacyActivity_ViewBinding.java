/*
 * Binds PrivacyActivity's progress bar, WebView and title text by id, each required and
 * type-checked. It sends debounced clicks on the action bar back view to viewClick. unbind nulls
 * those fields, removes the listener and throws on a second call.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View view7f090175;

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webView'", WebView.class);
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'viewClick'");
    view7f090175 = view;
    // The listener captures the final target, so the back view keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A null target means unbind already ran, and the view field it would detach is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.topTextView = null;

    view7f090175.setOnClickListener(null);
    view7f090175 = null;
  }
}
