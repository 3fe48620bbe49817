/*
 * ButterKnife binding for the activity. The constructor finds the two required views by id, stores
 * them in the activity's fields, and attaches a debouncing click listener to the back area that
 * forwards to onClick. unbind reverses this and may run once.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class FenChengBuZhouActivity_ViewBinding implements Unbinder {
  private FenChengBuZhouActivity target;

  private View viewActionbarBack;

  @UiThread
  public FenChengBuZhouActivity_ViewBinding(final FenChengBuZhouActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_gongwen_fencheng_buzhou_content, "field 'flContent'", FrameLayout.class);
    target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'tvActionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not call windowBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FenChengBuZhouActivity target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.tvActionbarTitle = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
