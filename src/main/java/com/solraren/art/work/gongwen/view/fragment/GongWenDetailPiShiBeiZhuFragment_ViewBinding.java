/*
 * Binds the three views of GongWenDetailPiShiBeiZhuFragment by id from an inflated layout and
 * clears them again. The constructor fills the fragment's fields; unbind sets them back to null
 * and works once per binding.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.saitron.art.R;

public class GongWenDetailPiShiBeiZhuFragment_ViewBinding implements Unbinder {
  private GongWenDetailPiShiBeiZhuFragment target;

  public GongWenDetailPiShiBeiZhuFragment_ViewBinding(GongWenDetailPiShiBeiZhuFragment target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; the quoted field name identifies the
    // failing field when the view is missing.
    target.flPishiBeizhuContainer = Utils.findRequiredViewAsType(source, R.id.fl_pishi_beizhu_container, "field 'flPishiBeizhuContainer'", FrameLayout.class);
    target.tbsPishiBeizhu = Utils.findRequiredViewAsType(source, R.id.tabs_gongwen_pishi_beizhu, "field 'tbsPishiBeizhu'", TabLayout.class);
    target.vpPishiBeizhu = Utils.findRequiredViewAsType(source, R.id.vp_gongwen_pishi_beizhu, "field 'vpPishiBeizhu'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GongWenDetailPiShiBeiZhuFragment target = this.target;
    // A second unbind call throws, since the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPishiBeizhuContainer = null;
    target.tbsPishiBeizhu = null;
    target.vpPishiBeizhu = null;
  }
}
