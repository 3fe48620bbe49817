/*
 * Binds the two views that GongWenGuanliH5Activity uses into its fields and clears them on unbind.
 * A lookup fails with the quoted field description if the id is not in the layout. unbind nulls
 * target first, so calling it a second time throws.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;
import com.tencent.smtt.sdk.WebView;

public class GongWenGuanliH5Activity_ViewBinding implements Unbinder {
  private GongWenGuanliH5Activity target;

  public GongWenGuanliH5Activity_ViewBinding(GongWenGuanliH5Activity target, View source) {
    this.target = target;

    target.webViewGongwen = Utils.findRequiredViewAsType(source, R.id.webView_gongwen, "field 'webViewGongwen'", WebView.class);
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
  }

  @Override
  public void unbind() {
    GongWenGuanliH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewGongwen = null;
    target.vStatusbar = null;
  }
}
