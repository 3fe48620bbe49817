/*
 * Finds the fragment's three views by id in the given root view and assigns them to its fields,
 * failing when a view is missing or has another type. unbind clears those fields and may run only
 * once.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.MyDjContentView;
import com.saitron.art.R;

public class GongWenDetailQianPiJianFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private GongWenDetailQianPiJianFragment target;

  public GongWenDetailQianPiJianFragment_ViewBinding(GongWenDetailQianPiJianFragment target,
      View source) {
    this.target = target;

    target.djContentView = Utils.findRequiredViewAsType(source, R.id.djContentView_gongwen_detail_qianpijian_content, "field 'djContentView'", MyDjContentView.class);
    target.textViewOpenAipFailed = Utils.findRequiredViewAsType(source, R.id.textView_open_aip_failed, "field 'textViewOpenAipFailed'", TextView.class);
    target.linearLayoutDatalistEmptyContent = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'linearLayoutDatalistEmptyContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GongWenDetailQianPiJianFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.djContentView = null;
    target.textViewOpenAipFailed = null;
    target.linearLayoutDatalistEmptyContent = null;
  }
}
