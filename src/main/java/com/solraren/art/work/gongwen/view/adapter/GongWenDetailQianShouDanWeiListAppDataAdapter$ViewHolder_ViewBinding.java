/*
 * Wires each view field of the adapter's ViewHolder to its child view in a row and clears those
 * fields again. The constructor looks up each field by resource id with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has the wrong type. unbind
 * nulls the same fields. It can succeed only once per binding: a second call finds target already
 * null and throws IllegalStateException.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.saitronlib.view.NoScrollListView;
import com.saitron.art.R;

public class GongWenDetailQianShouDanWeiListAppDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards; that null is how a repeated unbind is detected.
   */
  private GongWenDetailQianShouDanWeiListAppDataAdapter.ViewHolder target;

  public GongWenDetailQianShouDanWeiListAppDataAdapter$ViewHolder_ViewBinding(GongWenDetailQianShouDanWeiListAppDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when source has no view with this id or
    // the view has another type.
    target.tvQianshouDanwei = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_detail_qianshou_danwei, "field 'tvQianshouDanwei'", TextView.class);
    target.rlFankuiContent = Utils.findRequiredViewAsType(source, R.id.rl_fankui_content, "field 'rlFankuiContent'", RelativeLayout.class);
    target.tvJushouLiyou = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_detail_jushou_liyou, "field 'tvJushouLiyou'", TextView.class);
    target.llQianshouContent = Utils.findRequiredViewAsType(source, R.id.ll_qianshou_content, "field 'llQianshouContent'", LinearLayout.class);
    target.tvQianshouShijian = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_detail_qianshou_shijian, "field 'tvQianshouShijian'", TextView.class);
    target.tvQianshouState = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_detail_qianshou_state, "field 'tvQianshouState'", TextView.class);
    target.tvQianshouPerson = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_detail_qianshou_person, "field 'tvQianshouPerson'", TextView.class);
    target.tvFankuiState = Utils.findRequiredViewAsType(source, R.id.tv_fankui_state, "field 'tvFankuiState'", TextView.class);
    target.nslvFanKuiContent = Utils.findRequiredViewAsType(source, R.id.nslv_fankui_yijian, "field 'nslvFanKuiContent'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    GongWenDetailQianShouDanWeiListAppDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above rejects any later call.
    this.target = null;

    target.tvQianshouDanwei = null;
    target.rlFankuiContent = null;
    target.tvJushouLiyou = null;
    target.llQianshouContent = null;
    target.tvQianshouShijian = null;
    target.tvQianshouState = null;
    target.tvQianshouPerson = null;
    target.tvFankuiState = null;
    target.nslvFanKuiContent = null;
  }
}
