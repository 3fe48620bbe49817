/*
 * Binds the read-detail fragment's views. The constructor looks up the six count and name
 * TextViews in the inflated view and stores them in the fragment's fields, and unbind clears them
 * again. It leaves the fragment's own unbinder field untouched.
 */
package com.solraren.art.work.tongzhigongao.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class TongZhiGongGaoReadDetailFragment_ViewBinding implements Unbinder {
  private TongZhiGongGaoReadDetailFragment target;

  /**
   * A lookup fails at bind time if the layout lacks an id or a view has a different class, not
   * later when bindDataToView writes to it.
   */
  public TongZhiGongGaoReadDetailFragment_ViewBinding(TongZhiGongGaoReadDetailFragment target,
      View source) {
    this.target = target;

    target.tvTongzhiGonggaoSendedPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_tongzhi_gonggao_sended_person_count, "field 'tvTongzhiGonggaoSendedPersonCount'", TextView.class);
    target.tvTongzhiGonggaoSendedPerson = Utils.findRequiredViewAsType(source, R.id.tv_tongzhi_gonggao_sended_person, "field 'tvTongzhiGonggaoSendedPerson'", TextView.class);
    target.tvTongzhiGonggaoUnreadPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_tongzhi_gonggao_unread_person_count, "field 'tvTongzhiGonggaoUnreadPersonCount'", TextView.class);
    target.tvTongzhiGonggaoUnreadPerson = Utils.findRequiredViewAsType(source, R.id.tv_tongzhi_gonggao_unread_person, "field 'tvTongzhiGonggaoUnreadPerson'", TextView.class);
    target.tvTongzhiGonggaoReadedPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_tongzhi_gonggao_readed_person_count, "field 'tvTongzhiGonggaoReadedPersonCount'", TextView.class);
    target.tvTongzhiGonggaoReadedPerson = Utils.findRequiredViewAsType(source, R.id.tv_tongzhi_gonggao_readed_person, "field 'tvTongzhiGonggaoReadedPerson'", TextView.class);
  }

  @Override
  public void unbind() {
    TongZhiGongGaoReadDetailFragment target = this.target;
    // Clearing target first makes a repeat call fail with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTongzhiGonggaoSendedPersonCount = null;
    target.tvTongzhiGonggaoSendedPerson = null;
    target.tvTongzhiGonggaoUnreadPersonCount = null;
    target.tvTongzhiGonggaoUnreadPerson = null;
    target.tvTongzhiGonggaoReadedPersonCount = null;
    target.tvTongzhiGonggaoReadedPerson = null;
  }
}
