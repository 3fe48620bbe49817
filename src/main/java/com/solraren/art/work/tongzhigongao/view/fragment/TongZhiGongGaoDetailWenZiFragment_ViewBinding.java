/*
 * Binds the notice text fragment's views. The constructor looks up the six views by id in the
 * inflated layout and writes them into the fragment's package-visible fields, and unbind nulls
 * those same fields so the fragment stops holding the view tree.
 */
package com.solraren.art.work.tongzhigongao.view.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class TongZhiGongGaoDetailWenZiFragment_ViewBinding implements Unbinder {
  private TongZhiGongGaoDetailWenZiFragment target;

  public TongZhiGongGaoDetailWenZiFragment_ViewBinding(TongZhiGongGaoDetailWenZiFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is absent from the layout or the view is not
    // of the named class, with the quoted field name in the message.
    target.scTongzhigonggaoDetailNeirong = Utils.findRequiredViewAsType(source, R.id.sc_tongzhigonggao_detail_neirong, "field 'scTongzhigonggaoDetailNeirong'", ScrollView.class);
    target.tvNotificaDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_notifica_detail_title, "field 'tvNotificaDetailTitle'", TextView.class);
    target.tvNotificaDetailCreator = Utils.findRequiredViewAsType(source, R.id.tv_notifica_detail_creator, "field 'tvNotificaDetailCreator'", TextView.class);
    target.tvNotificaDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_notifica_detail_time, "field 'tvNotificaDetailTime'", TextView.class);
    target.tvNotificaDetailNeirong = Utils.findRequiredViewAsType(source, R.id.tv_notifica_detail_neirong, "field 'tvNotificaDetailNeirong'", TextView.class);
    target.tvChuangJianRen = Utils.findRequiredViewAsType(source, R.id.tv_chuangjianren, "field 'tvChuangJianRen'", TextView.class);
  }

  @Override
  public void unbind() {
    TongZhiGongGaoDetailWenZiFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scTongzhigonggaoDetailNeirong = null;
    target.tvNotificaDetailTitle = null;
    target.tvNotificaDetailCreator = null;
    target.tvNotificaDetailTime = null;
    target.tvNotificaDetailNeirong = null;
    target.tvChuangJianRen = null;
  }
}
