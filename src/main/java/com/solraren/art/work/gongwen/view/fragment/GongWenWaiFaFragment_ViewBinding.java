/*
 * Binds GongWenWaiFaFragment's lvGongwenWaifaLiucheng to the required ListView in its layout,
 * throwing if it is missing or of another type, and unbind, allowed once, clears that field.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenWaiFaFragment_ViewBinding implements Unbinder {
  private GongWenWaiFaFragment target;

  public GongWenWaiFaFragment_ViewBinding(GongWenWaiFaFragment target, View source) {
    this.target = target;

    target.lvGongwenWaifaLiucheng = Utils.findRequiredViewAsType(source, R.id.lv_gongwen_waifa_liucheng, "field 'lvGongwenWaifaLiucheng'", ListView.class);
  }

  @Override
  public void unbind() {
    GongWenWaiFaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGongwenWaifaLiucheng = null;
  }
}
