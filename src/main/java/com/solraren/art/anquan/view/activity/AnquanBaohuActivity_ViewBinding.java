/*
 * ButterKnife binder for AnquanBaohuActivity. The constructor looks up five views into the
 * activity's fields and routes five clickable views to target.onClick. It keeps those clickable
 * views so that unbind can clear their listeners and null every field.
 */
package com.solraren.art.anquan.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class AnquanBaohuActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind clears it.
   */
  private AnquanBaohuActivity target;

  /**
   * Each of these five fields keeps one clickable view so unbind can remove its listener.
   */
  private View view7f09025a;

  private View view7f090349;

  private View view7f090347;

  private View view7f090348;

  private View view7f090346;

  public AnquanBaohuActivity_ViewBinding(final AnquanBaohuActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: ButterKnife throws if the id is absent or has another type, and the
    // quoted text names the field in that error.
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.switchAnquanSetupMimaJiesuo = Utils.findRequiredViewAsType(source, R.id.switch_anquan_setup_mima_jiesuo, "field 'switchAnquanSetupMimaJiesuo'", ToggleButton.class);
    target.switchAnquanSetupTuanJiesuo = Utils.findRequiredViewAsType(source, R.id.switch_anquan_setup_tuan_jiesuo, "field 'switchAnquanSetupTuanJiesuo'", ToggleButton.class);
    target.llAnquanResetUnlockPwd = Utils.findRequiredViewAsType(source, R.id.ll_anquan_reset_unlock_pwd, "field 'llAnquanResetUnlockPwd'", LinearLayout.class);
    target.llAnquanResetUnlockGesture = Utils.findRequiredViewAsType(source, R.id.ll_anquan_reset_unlock_gesture, "field 'llAnquanResetUnlockGesture'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
    view7f09025a = view;
    // The debouncing listener drops further clicks until the next frame, so a fast double tap does
    // not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anquan_reset_unlock_pwd, "method 'onClick'");
    view7f090349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anquan_reset_forget_pwd, "method 'onClick'");
    view7f090347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anquan_reset_unlock_gesture, "method 'onClick'");
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anquan_reset_forget_gesture, "method 'onClick'");
    view7f090346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnquanBaohuActivity target = this.target;
    // A second unbind is rejected because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTextView = null;
    target.switchAnquanSetupMimaJiesuo = null;
    target.switchAnquanSetupTuanJiesuo = null;
    target.llAnquanResetUnlockPwd = null;
    target.llAnquanResetUnlockGesture = null;

    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
    view7f090349.setOnClickListener(null);
    view7f090349 = null;
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
    view7f090346.setOnClickListener(null);
    view7f090346 = null;
  }
}
