/*
 * Binding holder for a layout that exposes a leixing TextView and its title TextView.
 */
package com.solraren.art.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutQingjiaLeixingBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvQingjiaLeixing;

  @NonNull
  public final TextView tvQingjiaLeixingTitle;

  /**
   * Keeps both located views in final fields, with the value view before the title view; the
   * subclass must pass its bindings slots in this same order.
   */
  protected LayoutQingjiaLeixingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvQingjiaLeixing, TextView tvQingjiaLeixingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvQingjiaLeixing = tvQingjiaLeixing;
    this.tvQingjiaLeixingTitle = tvQingjiaLeixingTitle;
  }
}
