/*
 * Connects a GongWenSetbijiFragment to its inflated layout: the constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields, and wires the iv_dialog_close and
 * tv_filter_ok views so their clicks reach the fragment's onClick. unbind undoes all of this and
 * may run only once per binding, clearing the fragment's view fields and both click listeners so
 * the fragment stops holding views after its layout is gone.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

/**
 * 设置笔迹弹出窗口
 */
public class GongWenSetbijiFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private GongWenSetbijiFragment target;

  /**
   * Holds the iv_dialog_close view only so unbind can detach its listener.
   */
  private View view14dc;

  /**
   * Holds the tv_filter_ok view for the same reason.
   */
  private View viewf385;

  public GongWenSetbijiFragment_ViewBinding(final GongWenSetbijiFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type, so a layout missing any of these views fails at bind time instead of later.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.radioButtonSetBijiColorBlack = Utils.findRequiredViewAsType(source, R.id.radioButton_set_biji_color_black, "field 'radioButtonSetBijiColorBlack'", RadioButton.class);
    target.radioButtonSetBijiColorRed = Utils.findRequiredViewAsType(source, R.id.radioButton_set_biji_color_red, "field 'radioButtonSetBijiColorRed'", RadioButton.class);
    target.radioButtonSetBijiColorYellow = Utils.findRequiredViewAsType(source, R.id.radioButton_set_biji_color_yellow, "field 'radioButtonSetBijiColorYellow'", RadioButton.class);
    target.radioButtonSetBijiColorBlue = Utils.findRequiredViewAsType(source, R.id.radioButton_set_biji_color_blue, "field 'radioButtonSetBijiColorBlue'", RadioButton.class);
    target.radioButtonSetBijiCuxi1 = Utils.findRequiredViewAsType(source, R.id.radioButton_set_biji_cuxi_1, "field 'radioButtonSetBijiCuxi1'", RadioButton.class);
    target.radioButtonSetBijiCuxi2 = Utils.findRequiredViewAsType(source, R.id.radioButton_set_biji_cuxi_2, "field 'radioButtonSetBijiCuxi2'", RadioButton.class);
    target.radioButtonSetBijiCuxi3 = Utils.findRequiredViewAsType(source, R.id.radioButton_set_biji_cuxi_3, "field 'radioButtonSetBijiCuxi3'", RadioButton.class);
    target.radioGroupSetbijiColor = Utils.findRequiredViewAsType(source, R.id.radioGroup_setbiji_color, "field 'radioGroupSetbijiColor'", RadioGroup.class);
    target.radioGroupSetbijiCuxi = Utils.findRequiredViewAsType(source, R.id.radioGroup_setbiji_cuxi, "field 'radioGroupSetbijiCuxi'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
    view14dc = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_ok, "method 'onClick'");
    viewf385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenSetbijiFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.radioButtonSetBijiColorBlack = null;
    target.radioButtonSetBijiColorRed = null;
    target.radioButtonSetBijiColorYellow = null;
    target.radioButtonSetBijiColorBlue = null;
    target.radioButtonSetBijiCuxi1 = null;
    target.radioButtonSetBijiCuxi2 = null;
    target.radioButtonSetBijiCuxi3 = null;
    target.radioGroupSetbijiColor = null;
    target.radioGroupSetbijiCuxi = null;

    // Listeners are removed before the references are dropped so the click views no longer reach
    // the fragment through the anonymous listeners.
    view14dc.setOnClickListener(null);
    view14dc = null;
    viewf385.setOnClickListener(null);
    viewf385 = null;
  }
}
