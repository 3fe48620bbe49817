/*
 * Binds the three view fields of QianShouFanKuiListAdapter.ViewHolder from a row view using
 * ButterKnife's required-view lookup, which throws if an id is absent or the view has another
 * type. unbind clears those fields again.
 */
package com.solraren.art.work.gongwen.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraren.widget.NoScrollRecyclerView;
import com.lib.saitronlib.view.NoScrollListView;
import com.saitron.art.R;

public class QianShouFanKuiListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QianShouFanKuiListAdapter.ViewHolder target;

  public QianShouFanKuiListAdapter$ViewHolder_ViewBinding(QianShouFanKuiListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvFankuiYijian = Utils.findRequiredViewAsType(source, R.id.tv_fankui_yijian, "field 'tvFankuiYijian'", TextView.class);
    target.nslvFankuiFujian = Utils.findRequiredViewAsType(source, R.id.nslv_fankui_fujian, "field 'nslvFankuiFujian'", NoScrollRecyclerView.class);
    target.nslvFankuiGongwen = Utils.findRequiredViewAsType(source, R.id.nslv_fankui_gongwen, "field 'nslvFankuiGongwen'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    QianShouFanKuiListAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFankuiYijian = null;
    target.nslvFankuiFujian = null;
    target.nslvFankuiGongwen = null;
  }
}
