/*
 * Wires LookAipActivity's views once its layout exists. The constructor fills topTextView and
 * sends clicks on the back bar to target.onClick. unbind clears both and may run only once.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class LookAipActivity_ViewBinding implements Unbinder {
  private LookAipActivity target;

  private View viewActionbarBack;

  @UiThread
  public LookAipActivity_ViewBinding(LookAipActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookAipActivity_ViewBinding(final LookAipActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView, and the message names the field.
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookAipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;

    // Removing the listener and the view reference stops the bar from pointing back at the
    // activity.
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
