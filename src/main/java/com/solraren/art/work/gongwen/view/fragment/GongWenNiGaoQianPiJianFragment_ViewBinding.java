/*
 * ButterKnife binding for the fragment. The constructor looks up the required content view by id
 * and assigns it to the fragment's field, and unbind clears that field again.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.MyDjContentView;
import com.saitron.art.R;

public class GongWenNiGaoQianPiJianFragment_ViewBinding implements Unbinder {
  private GongWenNiGaoQianPiJianFragment target;

  public GongWenNiGaoQianPiJianFragment_ViewBinding(GongWenNiGaoQianPiJianFragment target,
      View source) {
    this.target = target;

    target.djContentView = Utils.findRequiredViewAsType(source, R.id.djView_gongwen_nigao_qianpijian_content, "field 'djContentView'", MyDjContentView.class);
  }

  @Override
  public void unbind() {
    GongWenNiGaoQianPiJianFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.djContentView = null;
  }
}
