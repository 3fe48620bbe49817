/*
 * Binding holder for a layout that exposes two TextViews, one for the end time and one for the
 * start time.
 */
package com.solraren.art.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutQingjiaDatetimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvQingjiaEndTime;

  @NonNull
  public final TextView tvQingjiaStartTime;

  /**
   * Stores the located views in final fields; the end-time view comes first in the parameter
   * order.
   */
  protected LayoutQingjiaDatetimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvQingjiaEndTime, TextView tvQingjiaStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvQingjiaEndTime = tvQingjiaEndTime;
    this.tvQingjiaStartTime = tvQingjiaStartTime;
  }
}
