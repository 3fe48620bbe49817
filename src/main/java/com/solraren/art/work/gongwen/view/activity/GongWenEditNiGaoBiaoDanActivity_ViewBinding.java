/*
 * Binds the four views of the form-editing activity by id and routes clicks on the back area to
 * the activity's onClick through a debounced listener. unbind() nulls those fields and removes
 * that listener, and it throws if called a second time.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.util.X5WebView;
import com.saitron.art.R;

public class GongWenEditNiGaoBiaoDanActivity_ViewBinding implements Unbinder {
  private GongWenEditNiGaoBiaoDanActivity target;

  /**
   * Held only so unbind() can clear the listener set in the constructor, which captures the
   * activity.
   */
  private View relativeLayoutActionbarBackClickView;

  public GongWenEditNiGaoBiaoDanActivity_ViewBinding(final GongWenEditNiGaoBiaoDanActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, so the layout must contain all four views.
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    relativeLayoutActionbarBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivActionbarRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu'", ImageView.class);
    target.webViewGongwenNigaoEditBiaodan = Utils.findRequiredViewAsType(source, R.id.webView_gongwen_nigao_edit_biaodan, "field 'webViewGongwenNigaoEditBiaodan'", X5WebView.class);
  }

  @Override
  public void unbind() {
    // Reading target and then clearing it first makes a repeated unbind() fail fast instead of
    // nulling fields a second time.
    GongWenEditNiGaoBiaoDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;
    target.relativeLayoutActionbarBack = null;
    target.ivActionbarRightMenu = null;
    target.webViewGongwenNigaoEditBiaodan = null;

    relativeLayoutActionbarBackClickView.setOnClickListener(null);
    relativeLayoutActionbarBackClickView = null;
  }
}
