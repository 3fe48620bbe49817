/*
 * Binds the five views of GongWenDetailQianPiBuZhouFragment by id from an inflated layout: the
 * step list, the loading mask, the empty-data and error layouts, and the padded container. unbind
 * clears them again. The fragment's onDestroyView calls unbind and then drops its Unbinder, so
 * unbind is not reached twice from there.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.art.work.gongwen.view.StepRecyclerView;
import com.solraren.widget.CustomDownLoadMaskView;
import com.saitron.art.R;

public class GongWenDetailQianPiBuZhouFragment_ViewBinding implements Unbinder {
  private GongWenDetailQianPiBuZhouFragment target;

  public GongWenDetailQianPiBuZhouFragment_ViewBinding(GongWenDetailQianPiBuZhouFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing from the layout or has a
    // different type, so layout ids and these types must stay in step.
    target.recyclerViewGongwenQianpiBuzhou = Utils.findRequiredViewAsType(source, R.id.recyclerView_gongwen_qianpi_buzhou, "field 'recyclerViewGongwenQianpiBuzhou'", StepRecyclerView.class);
    target.customDownLoadMaskViewLoadingContent = Utils.findRequiredViewAsType(source, R.id.customDownLoadMaskView_loading_content, "field 'customDownLoadMaskViewLoadingContent'", CustomDownLoadMaskView.class);
    target.llDatalistEmpty = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'llDatalistEmpty'", LinearLayout.class);
    target.rlBuzhouContainer = Utils.findRequiredViewAsType(source, R.id.rl_buzhou_container, "field 'rlBuzhouContainer'", RelativeLayout.class);
    target.llLoadingError = Utils.findRequiredViewAsType(source, R.id.linearLayout_content_loading_error, "field 'llLoadingError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GongWenDetailQianPiBuZhouFragment target = this.target;
    // Calling unbind again after the target was dropped throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewGongwenQianpiBuzhou = null;
    target.customDownLoadMaskViewLoadingContent = null;
    target.llDatalistEmpty = null;
    target.rlBuzhouContainer = null;
    target.llLoadingError = null;
  }
}
