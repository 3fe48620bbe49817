/*
 * Attaches a GongWenShangBaoCanHuiUserFragment to its layout: the constructor assigns the title
 * view and the llCanHuiUser list from required ids and routes clicks on the close, confirm and add
 * views to the fragment's onClick through debouncing listeners. unbind, allowed once, nulls those
 * fields and detaches all three listeners.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenShangBaoCanHuiUserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private GongWenShangBaoCanHuiUserFragment target;

  /**
   * The three click views are kept only so unbind can detach their listeners.
   */
  private View view14dc;

  private View view57a1;

  private View vieweec4;

  public GongWenShangBaoCanHuiUserFragment_ViewBinding(final GongWenShangBaoCanHuiUserFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    // If ll_canhui_user_list is missing or not a LinearLayout this throws here, before the
    // fragment's createView reads it.
    target.llCanHuiUser = Utils.findRequiredViewAsType(source, R.id.ll_canhui_user_list, "field 'llCanHuiUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
    view14dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shangbao_canhui_ok, "method 'onClick'");
    view57a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_canhui_user, "method 'onClick'");
    vieweec4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenShangBaoCanHuiUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.llCanHuiUser = null;

    // Detaching each listener drops the anonymous listener's reference to the fragment.
    view14dc.setOnClickListener(null);
    view14dc = null;
    view57a1.setOnClickListener(null);
    view57a1 = null;
    vieweec4.setOnClickListener(null);
    vieweec4 = null;
  }
}
