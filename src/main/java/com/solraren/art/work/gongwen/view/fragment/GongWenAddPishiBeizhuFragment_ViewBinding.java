/*
 * Connects the inflated layout of GongWenAddPishiBeizhuFragment to that fragment's fields and
 * click handler. The constructor looks each id up under the given root view, stores the views in
 * the target's fields, and routes clicks on the type, user, close and confirm views to
 * target.onClick. Each clickable view is also kept in a private field so that unbind can detach
 * its listener; unbind then nulls the target's fields, and it may run only once.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.FlowLayout;
import com.saitron.art.R;

public class GongWenAddPishiBeizhuFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already cleared.
   */
  private GongWenAddPishiBeizhuFragment target;

  /**
   * Holds the type view found in the constructor so that unbind can remove its listener.
   */
  private View view7f0903ec;

  private View view7f0903ed;

  private View view7f090164;

  private View view7f090344;

  @UiThread
  public GongWenAddPishiBeizhuFragment_ViewBinding(final GongWenAddPishiBeizhuFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    // The local view variable is reused as scratch for each view that gets both a field and a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_pishi_type, "field 'tvPishiType' and method 'onClick'");
    target.tvPishiType = Utils.castView(view, R.id.tv_pishi_type, "field 'tvPishiType'", TextView.class);
    view7f0903ec = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards them to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pishi_user, "field 'tvPishiUser' and method 'onClick'");
    target.tvPishiUser = Utils.castView(view, R.id.tv_pishi_user, "field 'tvPishiUser'", TextView.class);
    view7f0903ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPishiContent = Utils.findRequiredViewAsType(source, R.id.et_pishi_content, "field 'etPishiContent'", EditText.class);
    target.flBiaoqian = Utils.findRequiredViewAsType(source, R.id.fl_pishi_beizhu_biaoqian, "field 'flBiaoqian'", FlowLayout.class);
    // The close view gets only a listener and no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pishibeizhu_ok, "method 'onClick'");
    view7f090344 = view;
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
    GongWenAddPishiBeizhuFragment target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvPishiType = null;
    target.tvPishiUser = null;
    target.etPishiContent = null;
    target.flBiaoqian = null;

    // Listeners are removed so that the views no longer reference the fragment.
    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
    view7f0903ed.setOnClickListener(null);
    view7f0903ed = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090344.setOnClickListener(null);
    view7f090344 = null;
  }
}
