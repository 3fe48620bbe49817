/*
 * Looks up the list view and the empty-state layout for the instruction/note list fragment and
 * assigns them to its fields; unbind clears both fields and throws IllegalStateException if called
 * again.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenLingDaoPiShiBeiZhuFragment_ViewBinding implements Unbinder {
  private GongWenLingDaoPiShiBeiZhuFragment target;

  @UiThread
  public GongWenLingDaoPiShiBeiZhuFragment_ViewBinding(
      GongWenLingDaoPiShiBeiZhuFragment target, View source) {
    this.target = target;

    target.lvPiShiBeiZhu = Utils.findRequiredViewAsType(source, R.id.lv_lingdao_pishi_beizhu, "field 'lvPiShiBeiZhu'", ListView.class);
    target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'llDataEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GongWenLingDaoPiShiBeiZhuFragment target = this.target;
    // target is nulled on the first call, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPiShiBeiZhu = null;
    target.llDataEmpty = null;
  }
}
