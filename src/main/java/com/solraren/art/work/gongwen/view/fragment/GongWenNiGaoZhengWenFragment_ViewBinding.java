/*
 * Sets the fragment's three view fields to the views with matching IDs under the given root, and
 * each lookup must succeed with the expected type. unbind sets those fields to null and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltemex.showpdf.DJContentView;
import com.saitron.art.R;

public class GongWenNiGaoZhengWenFragment_ViewBinding implements Unbinder {
  private GongWenNiGaoZhengWenFragment target;

  public GongWenNiGaoZhengWenFragment_ViewBinding(GongWenNiGaoZhengWenFragment target,
      View source) {
    this.target = target;

    target.llGongwenNigaoZhengwenUpload = Utils.findRequiredViewAsType(source, R.id.ll_gongwen_nigao_zhengwen_upload, "field 'llGongwenNigaoZhengwenUpload'", LinearLayout.class);
    target.djContentView = Utils.findRequiredViewAsType(source, R.id.djView_gongwen_nigao_zhengwen_content, "field 'djContentView'", DJContentView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_nigao_zhengwen_upload, "field 'tvUpload'", TextView.class);
  }

  @Override
  public void unbind() {
    GongWenNiGaoZhengWenFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGongwenNigaoZhengwenUpload = null;
    target.djContentView = null;
    target.tvUpload = null;
  }
}
