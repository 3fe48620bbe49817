/*
 * Connects HuiYiCanHuiShangBaoFragment's four view fields to the views with matching ids in the
 * inflated layout. Each lookup is required and type-checked, and the quoted field name is passed
 * along for the error message. `unbind` sets the fields and the held target to null, so the
 * fragment's later null checks see cleared views. Calling `unbind` a second time throws
 * IllegalStateException.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class HuiYiCanHuiShangBaoFragment_ViewBinding implements Unbinder {
  private HuiYiCanHuiShangBaoFragment target;

  public HuiYiCanHuiShangBaoFragment_ViewBinding(HuiYiCanHuiShangBaoFragment target,
      View source) {
    this.target = target;

    target.flCanHuiShangBaoContainer = Utils.findRequiredViewAsType(source, R.id.fl_canhui_shangbao_container, "field 'flCanHuiShangBaoContainer'", FrameLayout.class);
    target.tvBaosongJiezhiTime = Utils.findRequiredViewAsType(source, R.id.tv_baosong_jiezhi_time, "field 'tvBaosongJiezhiTime'", TextView.class);
    target.tvBaosongState = Utils.findRequiredViewAsType(source, R.id.tv_baosong_state, "field 'tvBaosongState'", TextView.class);
    target.eplvCanhuiDanweiList = Utils.findRequiredViewAsType(source, R.id.eplv_canhui_baosong_list, "field 'eplvCanhuiDanweiList'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    HuiYiCanHuiShangBaoFragment target = this.target;
    // The target is cleared before the fields, so this guard makes a repeated unbind fail instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCanHuiShangBaoContainer = null;
    target.tvBaosongJiezhiTime = null;
    target.tvBaosongState = null;
    target.eplvCanhuiDanweiList = null;
  }
}
