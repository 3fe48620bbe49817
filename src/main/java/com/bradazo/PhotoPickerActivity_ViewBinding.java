/*
 * Connects PhotoPickerActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view by id, casts it into the matching field and sets
 * debounced listeners that forward clicks on the submit and back views to onClick. unbind reverses
 * this by clearing the fields and detaching the listeners, and it can run only once.
 */
package com.bradazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
  private PhotoPickerActivity target;

  /**
   * Kept so that unbind can remove the listeners set here.
   */
  private View tvActionbarPaifaView;
  private View relativeLayoutActionbarBackView;

  public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
    this.target = target;

    View view;
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.topimg = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right_menu, "field 'topimg'", ImageView.class);
    // Uses the untyped lookup because the same view also gets a listener; the string names both
    // the field and the method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa' and method 'onClick'");
    target.tvActionbarPaifa = Utils.castView(view, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa'", TextView.class);
    tvActionbarPaifaView = view;
    // Debouncing drops rapid repeat clicks, so a double tap on submit does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    relativeLayoutActionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoPickerActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;
    target.topimg = null;
    target.tvActionbarPaifa = null;
    target.relativeLayoutActionbarBack = null;

    tvActionbarPaifaView.setOnClickListener(null);
    tvActionbarPaifaView = null;
    relativeLayoutActionbarBackView.setOnClickListener(null);
    relativeLayoutActionbarBackView = null;
  }
}
