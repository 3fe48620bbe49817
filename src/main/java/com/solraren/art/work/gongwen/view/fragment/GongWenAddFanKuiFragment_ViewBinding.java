/*
 * Wires GongWenAddFanKuiFragment to its inflated layout. The constructor finds each required view,
 * assigns the five bound fields, and routes four clickable views to target.onClick. unbind
 * reverses this by clearing the fields and the listeners, and it may run only once.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenAddFanKuiFragment_ViewBinding implements Unbinder {
  private GongWenAddFanKuiFragment target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners.
   */
  private View tvSelectFankuiGongwenView;
  private View ivDialogCloseView;
  private View tvAddFankuiOkView;
  private View ivAddFankuiFujianView;

  @UiThread
  public GongWenAddFanKuiFragment_ViewBinding(final GongWenAddFanKuiFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    // The document title view is both a bound field and a click source, so it is looked up once,
    // cast for the field, and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_select_fankui_gongwen, "field 'tvGongwenTitle' and method 'onClick'");
    target.tvGongwenTitle = Utils.castView(view, R.id.tv_select_fankui_gongwen, "field 'tvGongwenTitle'", TextView.class);
    tvSelectFankuiGongwenView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment, for
    // example a second tap on the submit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvFankuiFujian = Utils.findRequiredViewAsType(source, R.id.lv_fankui_fujian, "field 'lvFankuiFujian'", ListView.class);
    target.etFankuiContent = Utils.findRequiredViewAsType(source, R.id.et_fankui_content, "field 'etFankuiContent'", EditText.class);
    target.flChulizhong = Utils.findRequiredViewAsType(source, R.id.fl_chulizhong, "field 'flChulizhong'", FrameLayout.class);
    // Close, submit and add attachment are only click sources and have no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
    ivDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_fankui_ok, "method 'onClick'");
    tvAddFankuiOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_fankui_fujian, "method 'onClick'");
    ivAddFankuiFujianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GongWenAddFanKuiFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment keeps no reference to destroyed views; any fragment
    // code that runs later must check them for null.
    target.tvDialogTitle = null;
    target.tvGongwenTitle = null;
    target.lvFankuiFujian = null;
    target.etFankuiContent = null;
    target.flChulizhong = null;

    // Removing each listener stops these views from keeping this binding, and through it the
    // fragment, reachable.
    tvSelectFankuiGongwenView.setOnClickListener(null);
    tvSelectFankuiGongwenView = null;
    ivDialogCloseView.setOnClickListener(null);
    ivDialogCloseView = null;
    tvAddFankuiOkView.setOnClickListener(null);
    tvAddFankuiOkView = null;
    ivAddFankuiFujianView.setOnClickListener(null);
    ivAddFankuiFujianView = null;
  }
}
