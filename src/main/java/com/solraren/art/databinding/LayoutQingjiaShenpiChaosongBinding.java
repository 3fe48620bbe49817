/*
 * Binding holder for a layout that exposes the chaosong and shenpi TextViews.
 */
package com.solraren.art.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutQingjiaShenpiChaosongBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvQingjiaChaosong;

  @NonNull
  public final TextView tvQingjiaShenpi;

  /**
   * Stores the two located views in final fields, chaosong first, in the order the subclass passes
   * them.
   */
  protected LayoutQingjiaShenpiChaosongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvQingjiaChaosong, TextView tvQingjiaShenpi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvQingjiaChaosong = tvQingjiaChaosong;
    this.tvQingjiaShenpi = tvQingjiaShenpi;
  }
}
