/*
 * Binds the edit-memo fragment's views and click handlers to a given root view, and releases them
 * again. The constructor looks up each required view by id and assigns it to the fragment's field.
 * It also routes clicks on the date text, close icon and confirm button to the fragment's onClick,
 * keeping those three views so unbind can detach their listeners. unbind clears every field and
 * listener, and a second call throws IllegalStateException.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenEditBeiWangFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private GongWenEditBeiWangFragment target;

  /**
   * Holds the tv_tixing_riqi view so unbind can remove its click listener; the two fields below do
   * the same for iv_dialog_close and tv_filter_ok.
   */
  private View view7f09041d;

  private View view7f090164;

  private View view7f090391;

  @UiThread
  public GongWenEditBeiWangFragment_ViewBinding(final GongWenEditBeiWangFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view has another type,
    // and its message names the field.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.etBiaoti = Utils.findRequiredViewAsType(source, R.id.et_wenjian_biaoti, "field 'etBiaoti'", EditText.class);
    target.etLaiWenDanWei = Utils.findRequiredViewAsType(source, R.id.et_laiwen_danwei, "field 'etLaiWenDanWei'", EditText.class);
    target.etLingDaoPiShi = Utils.findRequiredViewAsType(source, R.id.et_lingdao_pishi, "field 'etLingDaoPiShi'", EditText.class);
    target.etShiXianYaoQiu = Utils.findRequiredViewAsType(source, R.id.et_shixian_yaoqiu, "field 'etShiXianYaoQiu'", EditText.class);
    target.spinnerTixing = Utils.findRequiredViewAsType(source, R.id.spinner_tixing, "field 'spinnerTixing'", Spinner.class);
    target.spinnerBanjie = Utils.findRequiredViewAsType(source, R.id.spinner_banjie, "field 'spinnerBanjie'", Spinner.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timePicker'", LinearLayout.class);
    // The date text is both a bound field and a click target, so it is found once and then cast
    // into the field.
    view = Utils.findRequiredView(source, R.id.tv_tixing_riqi, "field 'tvTixingRiqi' and method 'onClick'");
    target.tvTixingRiqi = Utils.castView(view, R.id.tv_tixing_riqi, "field 'tvTixingRiqi'", TextView.class);
    view7f09041d = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, so a quick
    // double tap does not open two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_ok, "method 'onClick'");
    view7f090391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenEditBeiWangFragment target = this.target;
    // target was nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.etBiaoti = null;
    target.etLaiWenDanWei = null;
    target.etLingDaoPiShi = null;
    target.etShiXianYaoQiu = null;
    target.spinnerTixing = null;
    target.spinnerBanjie = null;
    target.timePicker = null;
    target.tvTixingRiqi = null;

    // Removing the listeners drops their references to the fragment, so these views no longer call
    // into it.
    view7f09041d.setOnClickListener(null);
    view7f09041d = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090391.setOnClickListener(null);
    view7f090391 = null;
  }
}
