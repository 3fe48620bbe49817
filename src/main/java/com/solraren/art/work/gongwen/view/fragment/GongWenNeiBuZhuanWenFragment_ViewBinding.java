/*
 * Binds GongWenNeiBuZhuanWenFragment to its layout. The constructor looks up the ListView by id
 * and stores it in the fragment's field, and unbind sets that field back to null.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenNeiBuZhuanWenFragment_ViewBinding implements Unbinder {
  private GongWenNeiBuZhuanWenFragment target;

  public GongWenNeiBuZhuanWenFragment_ViewBinding(GongWenNeiBuZhuanWenFragment target,
      View source) {
    this.target = target;

    // Throws if the id is not found in source or if the view found is not a ListView.
    target.lvGongwenNeizhuanLiucheng = Utils.findRequiredViewAsType(source, R.id.lv_gongwen_neizhuan_liucheng, "field 'lvGongwenNeizhuanLiucheng'", ListView.class);
  }

  @Override
  public void unbind() {
    GongWenNeiBuZhuanWenFragment target = this.target;
    // target is cleared first, so any repeated unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGongwenNeizhuanLiucheng = null;
  }
}
