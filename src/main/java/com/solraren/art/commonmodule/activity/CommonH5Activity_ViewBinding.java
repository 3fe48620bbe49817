/*
 * Binds six views of CommonH5Activity from a source view into the activity's fields, using
 * findRequiredView and findRequiredViewAsType, which throw if an id is missing or has the wrong
 * type; unbind sets those fields back to null.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class CommonH5Activity_ViewBinding implements Unbinder {
  private CommonH5Activity target;

  /**
   * No click listeners are attached here, so unbind only has to clear fields.
   */
  public CommonH5Activity_ViewBinding(CommonH5Activity target, View source) {
    this.target = target;

    target.toolbarContent = Utils.findRequiredViewAsType(source, R.id.toolbar_content, "field 'toolbarContent'", Toolbar.class);
    target.rlActionbarContent = Utils.findRequiredView(source, R.id.rl_actionbar_content, "field 'rlActionbarContent'");
    target.tvActionbarLeftClose = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_left_close, "field 'tvActionbarLeftClose'", TextView.class);
    target.flWebContent = Utils.findRequiredViewAsType(source, R.id.fl_web_content, "field 'flWebContent'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
  }

  @Override
  public void unbind() {
    CommonH5Activity target = this.target;
    // Clearing this.target before the fields makes unbind usable once; a second call throws
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContent = null;
    target.rlActionbarContent = null;
    target.tvActionbarLeftClose = null;
    target.flWebContent = null;
    target.progressBar = null;
    target.vStatusbar = null;
  }
}
