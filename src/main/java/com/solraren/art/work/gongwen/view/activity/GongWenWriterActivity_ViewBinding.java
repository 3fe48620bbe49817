/*
 * Binds GongWenWriterActivity's two view fields and attaches debounced click listeners to four
 * buttons. All four listeners forward to onClick(View), which dispatches on the view id. The
 * buttons have no activity field, so their views are kept here only so unbind can remove the
 * listeners. unbind clears everything once and throws IllegalStateException on a second call.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenWriterActivity_ViewBinding implements Unbinder {
  private GongWenWriterActivity target;

  private View relativeLayoutBackView;

  private View cancelView;

  private View cleanView;

  private View okView;

  public GongWenWriterActivity_ViewBinding(final GongWenWriterActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionbarLeft = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'tvActionbarLeft'", TextView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_writer_content, "field 'flContent'", FrameLayout.class);
    // The description names only the method because no field receives this view; a missing id
    // still fails the lookup.
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    relativeLayoutBackView = view;
    // Debounced: repeated taps before the next frame reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dj_writer_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dj_writer_clean, "method 'onClick'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dj_writer_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenWriterActivity target = this.target;
    // A null target means unbind already ran and the button fields below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionbarLeft = null;
    target.flContent = null;

    // Removing the listeners ends the views' references to the activity held through the anonymous
    // classes.
    relativeLayoutBackView.setOnClickListener(null);
    relativeLayoutBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
