/*
 * Connects GongWenLabelEditActivity to its layout. The constructor fills the label field, the save
 * text view and the left title from the view tree and routes clicks on the save text view and the
 * back layout to onClick through debouncing listeners. unbind clears those fields and listeners
 * once, and a second call throws IllegalStateException.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenLabelEditActivity_ViewBinding implements Unbinder {
  private GongWenLabelEditActivity target;

  /**
   * Holds the save text view so unbind can remove its listener.
   */
  private View view7f090341;

  /**
   * Holds the back layout, which is only a click target and not a field of the activity.
   */
  private View view7f09025a;

  public GongWenLabelEditActivity_ViewBinding(final GongWenLabelEditActivity target, View source) {
    this.target = target;

    View view;
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_gongwen_label, "field 'etLabel'", EditText.class);
    // Looked up as a plain View first because it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_right, "field 'tvSaveLabel' and method 'onClick'");
    target.tvSaveLabel = Utils.castView(view, R.id.tv_actionbar_right, "field 'tvSaveLabel'", TextView.class);
    view7f090341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionbarLeft = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'tvActionbarLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenLabelEditActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLabel = null;
    target.tvSaveLabel = null;
    target.tvActionbarLeft = null;

    view7f090341.setOnClickListener(null);
    view7f090341 = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
  }
}
