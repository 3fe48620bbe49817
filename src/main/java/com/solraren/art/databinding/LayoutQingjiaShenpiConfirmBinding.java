/*
 * Holds typed references to the three views of a layout bound through data binding: a
 * ConstraintLayout and two TextViews. The constructor passes the root and local field count to
 * ViewDataBinding and then only stores the views it is given.
 */
package com.solraren.art.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutQingjiaShenpiConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutQingjia;

  @NonNull
  public final TextView tvQingjiaLikai;

  @NonNull
  public final TextView tvQingjiaQueren;

  protected LayoutQingjiaShenpiConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layoutQingjia, TextView tvQingjiaLikai,
      TextView tvQingjiaQueren) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutQingjia = layoutQingjia;
    this.tvQingjiaLikai = tvQingjiaLikai;
    this.tvQingjiaQueren = tvQingjiaQueren;
  }
}
