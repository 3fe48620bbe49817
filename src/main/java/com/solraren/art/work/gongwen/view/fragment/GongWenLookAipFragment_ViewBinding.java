/*
 * Binds GongWenLookAipFragment to its layout. The constructor looks up the DJContentView by id and
 * stores it in the fragment's field, and unbind clears that field again.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltemex.showpdf.DJContentView;
import com.saitron.art.R;

public class GongWenLookAipFragment_ViewBinding implements Unbinder {
  private GongWenLookAipFragment target;

  public GongWenLookAipFragment_ViewBinding(GongWenLookAipFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or if the view found is not a DJContentView.
    target.djContentViewGongwenLookAip = Utils.findRequiredViewAsType(source, R.id.djContentView_gongwen_look_aip, "field 'djContentViewGongwenLookAip'", DJContentView.class);
  }

  @Override
  public void unbind() {
    GongWenLookAipFragment target = this.target;
    // target is set to null before the field is cleared, so a second unbind call throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.djContentViewGongwenLookAip = null;
  }
}
