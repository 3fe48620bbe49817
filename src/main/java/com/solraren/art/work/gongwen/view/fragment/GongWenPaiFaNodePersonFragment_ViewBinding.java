/*
 * Sets the fragment's list field to the ListView with the matching ID, failing if it is missing or
 * of another type. unbind sets the field to null and can run only once.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenPaiFaNodePersonFragment_ViewBinding implements Unbinder {
  private GongWenPaiFaNodePersonFragment target;

  public GongWenPaiFaNodePersonFragment_ViewBinding(GongWenPaiFaNodePersonFragment target,
      View source) {
    this.target = target;

    target.lvGongwenPaifaNodePersonList = Utils.findRequiredViewAsType(source, R.id.lv_gongwen_paifa_node_person_list, "field 'lvGongwenPaifaNodePersonList'", ListView.class);
  }

  @Override
  public void unbind() {
    GongWenPaiFaNodePersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGongwenPaifaNodePersonList = null;
  }
}
