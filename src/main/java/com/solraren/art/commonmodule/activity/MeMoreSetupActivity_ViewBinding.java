/*
 * Connects the settings screen's layout to MeMoreSetupActivity. The constructor looks up each
 * required view in source and stores ten of them in the activity's fields. It gives nine views a
 * debounced click listener, and every one of them forwards to the single target.onclick method.
 * Four of those clickable views are wired only for clicks and are never assigned to an activity
 * field. The nine view fields kept here exist so that unbind can later detach those listeners, and
 * a second unbind call throws.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class MeMoreSetupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how unbind detects a repeated call.
   */
  private MeMoreSetupActivity target;

  /**
   * Each view field below holds one clicked view only so that unbind can remove its listener;
   * nothing else reads them.
   */
  private View view7f090175;

  private View view7f090338;

  private View view7f090108;

  private View view7f090109;

  private View view7f090464;

  private View view7f09039a;

  private View view7f090106;

  private View view7f09027d;

  private View view7f09046f;

  public MeMoreSetupActivity_ViewBinding(final MeMoreSetupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the layout lacks the
    // id or the view is not a TextView, so a layout change shows up at bind time rather than as a
    // later null.
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    // For a view that is both a field and a click target, the view is found once untyped and then
    // cast, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onclick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    view7f090175 = view;
    // Every listener in this constructor forwards to the same target.onclick, so that method must
    // branch on the clicked view's id. The debouncing wrapper drops a click that arrives while
    // another debounced click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_download, "field 'textViewDownload' and method 'onclick'");
    target.textViewDownload = Utils.castView(view, R.id.textView_download, "field 'textViewDownload'", TextView.class);
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_notice_setup, "field 'sysNoticeSetup' and method 'onclick'");
    target.sysNoticeSetup = Utils.castView(view, R.id.sys_notice_setup, "field 'sysNoticeSetup'", ConstraintLayout.class);
    view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The progress bar and the three toggle buttons are bound as fields only; no listener is set
    // on them here.
    target.pbClearAip = Utils.findRequiredViewAsType(source, R.id.pb_clear_aip, "field 'pbClearAip'", ProgressBar.class);
    target.tbFullScreen = Utils.findRequiredViewAsType(source, R.id.switch_gongwen_fullscreen_set, "field 'tbFullScreen'", ToggleButton.class);
    target.tbChupingQianpi = Utils.findRequiredViewAsType(source, R.id.switch_gongwen_chuping_qianpi, "field 'tbChupingQianpi'", ToggleButton.class);
    target.tbFastPaifa = Utils.findRequiredViewAsType(source, R.id.switch_gongwen_fastpaifa_set, "field 'tbFastPaifa'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.tv_shenqing_device_shouquan, "field 'tvShouquan' and method 'onclick'");
    target.tvShouquan = Utils.castView(view, R.id.tv_shenqing_device_shouquan, "field 'tvShouquan'", TextView.class);
    view7f09039a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiebang_device_shouquan, "field 'tvJiebangDevice' and method 'onclick'");
    target.tvJiebangDevice = Utils.castView(view, R.id.tv_jiebang_device_shouquan, "field 'tvJiebangDevice'", TextView.class);
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // From here on, views are wired for clicks only and get no activity field. A missing id still
    // fails binding because findRequiredView is used.
    view = Utils.findRequiredView(source, R.id.rl_setup_voice_set, "method 'onclick'");
    view7f09027d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_setup_anquan, "method 'onclick'");
    view7f09046f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_native_aip, "method 'onclick'");
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongwen_label_config, "method 'onclick'");
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared. That lets the steps below still
    // reach the activity, while any later unbind call sees null and throws.
    MeMoreSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and detaching each listener drops the references from the
    // views back to the activity, so the destroyed activity can be released.
    target.topTextView = null;
    target.relativeLayoutActionbarBack = null;
    target.textViewDownload = null;
    target.sysNoticeSetup = null;
    target.pbClearAip = null;
    target.tbFullScreen = null;
    target.tbChupingQianpi = null;
    target.tbFastPaifa = null;
    target.tvShouquan = null;
    target.tvJiebangDevice = null;

    view7f090175.setOnClickListener(null);
    view7f090175 = null;
    view7f090338.setOnClickListener(null);
    view7f090338 = null;
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f09027d.setOnClickListener(null);
    view7f09027d = null;
    view7f09046f.setOnClickListener(null);
    view7f09046f = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
  }
}
