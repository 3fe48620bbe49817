/*
 * Binds NetWorkCheckActivity's title, result text and round progress bar by id, failing at bind
 * time if any is missing or of the wrong type. It routes debounced clicks on the action bar back
 * view to onClick. unbind clears those fields and the listener, and throws if called a second
 * time.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.RoundProgressBar;
import com.saitron.art.R;

public class NetWorkCheckActivity_ViewBinding implements Unbinder {
  private NetWorkCheckActivity target;

  private View view7f090175;

  public NetWorkCheckActivity_ViewBinding(final NetWorkCheckActivity target, View source) {
    this.target = target;

    View view;
    target.mActionbarTitle = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'mActionbarTitle'", TextView.class);
    target.mCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_network_check_result, "field 'mCheckResult'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_network_check, "field 'progressBar'", RoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    view7f090175 = view;
    // This listener is the only path into the activity's onClick, so the id check there must match
    // this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetWorkCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionbarTitle = null;
    target.mCheckResult = null;
    target.progressBar = null;

    view7f090175.setOnClickListener(null);
    view7f090175 = null;
  }
}
