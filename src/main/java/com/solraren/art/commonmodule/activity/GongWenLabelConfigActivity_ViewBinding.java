/*
 * Connects GongWenLabelConfigActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's field and sends clicks on the add text view and the back
 * layout to the activity's onClick through debouncing listeners. unbind undoes this only once: it
 * clears the fields and detaches both listeners, and a second call throws IllegalStateException.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenLabelConfigActivity_ViewBinding implements Unbinder {
  private GongWenLabelConfigActivity target;

  /**
   * Holds the add text view so unbind can detach its click listener.
   */
  private View view7f090340;

  /**
   * Holds the back layout, which is only a click target and not a field of the activity.
   */
  private View view7f09025a;

  public GongWenLabelConfigActivity_ViewBinding(final GongWenLabelConfigActivity target,
      View source) {
    this.target = target;

    View view;
    target.lvLabels = Utils.findRequiredViewAsType(source, R.id.lv_gongwen_label, "field 'lvLabels'", ListView.class);
    // Looked up as a plain View first because the same view is both a field (cast below) and a
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_paifa, "field 'tvAddLabel' and method 'onClick'");
    target.tvAddLabel = Utils.castView(view, R.id.tv_actionbar_paifa, "field 'tvAddLabel'", TextView.class);
    view7f090340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActionbarLeft = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'tvActionbarLeft'", TextView.class);
    target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'llDataEmpty'", LinearLayout.class);
    target.tvDataListEmpty = Utils.findRequiredViewAsType(source, R.id.textView_datalist_empty, "field 'tvDataListEmpty'", TextView.class);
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
    GongWenLabelConfigActivity target = this.target;
    // target is nulled on the first unbind, so this check turns a second unbind into an exception
    // rather than a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvLabels = null;
    target.tvAddLabel = null;
    target.tvActionbarLeft = null;
    target.llDataEmpty = null;
    target.tvDataListEmpty = null;

    view7f090340.setOnClickListener(null);
    view7f090340 = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
  }
}
