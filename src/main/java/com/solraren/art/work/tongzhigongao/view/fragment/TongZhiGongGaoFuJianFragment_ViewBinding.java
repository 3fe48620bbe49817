/*
 * Binds the attachment fragment's views. The constructor finds the five views by id and assigns
 * them to the fragment's fields, and unbind sets those fields back to null; the fragment reaches
 * unbind through the Unbinder it stores from ButterKnife.bind.
 */
package com.solraren.art.work.tongzhigongao.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class TongZhiGongGaoFuJianFragment_ViewBinding implements Unbinder {
  private TongZhiGongGaoFuJianFragment target;

  public TongZhiGongGaoFuJianFragment_ViewBinding(TongZhiGongGaoFuJianFragment target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or the view has another type, naming the
    // field in the message.
    target.imageViewDatalistEmpty = Utils.findRequiredViewAsType(source, R.id.imageView_datalist_empty, "field 'imageViewDatalistEmpty'", ImageView.class);
    target.textViewDatalistEmpty = Utils.findRequiredViewAsType(source, R.id.textView_datalist_empty, "field 'textViewDatalistEmpty'", TextView.class);
    target.linearLayoutDatalistEmptyContent = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'linearLayoutDatalistEmptyContent'", LinearLayout.class);
    target.rvGongwenDetailFujian = Utils.findRequiredViewAsType(source, R.id.rv_gongwen_detail_fujian, "field 'rvGongwenDetailFujian'", RecyclerView.class);
    target.flFujianContainer = Utils.findRequiredViewAsType(source, R.id.fl_fujian_container, "field 'flFujianContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TongZhiGongGaoFuJianFragment target = this.target;
    // Guards against a second unbind, which throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewDatalistEmpty = null;
    target.textViewDatalistEmpty = null;
    target.linearLayoutDatalistEmptyContent = null;
    target.rvGongwenDetailFujian = null;
    target.flFujianContainer = null;
  }
}
