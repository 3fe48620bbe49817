/*
 * Generated ButterKnife binding that looks up the fragment's five views by id when constructed and
 * stores them in its fields, then sets those fields back to null on unbind. ButterKnife.bind in
 * createView builds it, and onDestroyView calls unbind.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenDetailFuJianFragment_ViewBinding implements Unbinder {
  private GongWenDetailFuJianFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has another view type;
   * the quoted field name appears in that error.
   */
  public GongWenDetailFuJianFragment_ViewBinding(GongWenDetailFuJianFragment target, View source) {
    this.target = target;

    target.imageViewDatalistEmpty = Utils.findRequiredViewAsType(source, R.id.imageView_datalist_empty, "field 'imageViewDatalistEmpty'", ImageView.class);
    target.textViewDatalistEmpty = Utils.findRequiredViewAsType(source, R.id.textView_datalist_empty, "field 'textViewDatalistEmpty'", TextView.class);
    target.linearLayoutDatalistEmptyContent = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'linearLayoutDatalistEmptyContent'", LinearLayout.class);
    target.rvGongwenDetailFujian = Utils.findRequiredViewAsType(source, R.id.rv_gongwen_detail_fujian, "field 'rvGongwenDetailFujian'", RecyclerView.class);
    target.flFujianContainer = Utils.findRequiredViewAsType(source, R.id.fl_fujian_container, "field 'flFujianContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GongWenDetailFuJianFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewDatalistEmpty = null;
    target.textViewDatalistEmpty = null;
    target.linearLayoutDatalistEmptyContent = null;
    target.rvGongwenDetailFujian = null;
    target.flFujianContainer = null;
  }
}
