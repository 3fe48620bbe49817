/*
 * Binds the fragment's three view fields to their layout views by id, and sets them back to null
 * when unbound.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenNiGaoFuJianFragment_ViewBinding implements Unbinder {
  private GongWenNiGaoFuJianFragment target;

  public GongWenNiGaoFuJianFragment_ViewBinding(GongWenNiGaoFuJianFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type; the string names the field in
    // that error.
    target.rvGongwenNigaoFujian = Utils.findRequiredViewAsType(source, R.id.rv_gongwen_nigao_fujian, "field 'rvGongwenNigaoFujian'", RecyclerView.class);
    target.llGongWenNigaoFuJianUpload = Utils.findRequiredViewAsType(source, R.id.ll_gongwen_nigao_fujian_upload, "field 'llGongWenNigaoFuJianUpload'", LinearLayout.class);
    target.tvFujianUpload = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_nigao_fujian_upload, "field 'tvFujianUpload'", TextView.class);
  }

  @Override
  public void unbind() {
    GongWenNiGaoFuJianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGongwenNigaoFujian = null;
    target.llGongWenNigaoFuJianUpload = null;
    target.tvFujianUpload = null;
  }
}
