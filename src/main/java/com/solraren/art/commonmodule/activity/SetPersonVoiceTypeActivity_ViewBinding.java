/*
 * Connects SetPersonVoiceTypeActivity's view fields to an inflated view tree and forwards clicks
 * to the activity. The constructor looks up each view by id and stores it in the matching target
 * field. For the three clickable views it also keeps a reference and installs a listener that
 * calls target.onClick. unbind reverses all of this by nulling every field, detaching the three
 * listeners and clearing the target, and it may be called only once per binding.
 */
package com.solraren.art.commonmodule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.CustomSearchView;
import com.saitron.art.R;

public class SetPersonVoiceTypeActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as cleared, and unbind checks it for that reason.
   */
  private SetPersonVoiceTypeActivity target;

  /**
   * These references are kept only so that unbind can remove the click listeners it installed.
   */
  private View relativeLayoutActionbarBackView;
  private View tvPersonVoiceSetNshengView;
  private View tvPersonVoiceSetNvshengView;

  /**
   * Every id looked up here must exist under source; a missing one makes the required-view lookup
   * throw, and the quoted field description ends up in that error message.
   */
  public SetPersonVoiceTypeActivity_ViewBinding(final SetPersonVoiceTypeActivity target, View source) {
    this.target = target;

    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
    target.vActionbarBg = Utils.findRequiredView(source, R.id.v_actionbar_bg, "field 'vActionbarBg'");
    target.ivActionbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_left, "field 'ivActionbarLeft'", ImageView.class);
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.tvActionbarLeftClose = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_left_close, "field 'tvActionbarLeftClose'", TextView.class);
    target.tvActionbarMaintabTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_maintab_title, "field 'tvActionbarMaintabTitle'", TextView.class);
    // The view is fetched once, then cast and stored, so the field and the click listener share
    // one object. Its description names both the field and onClick, so a failed lookup reports
    // both.
    View view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    relativeLayoutActionbarBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after one it has just
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onClick can choose its case from
        // view.getId().
        target.onClick(p0);
      }
    });
    target.searchViewCommonSearch = Utils.findRequiredViewAsType(source, R.id.searchView_common_search, "field 'searchViewCommonSearch'", CustomSearchView.class);
    target.imageViewActionbarSearch = Utils.findRequiredViewAsType(source, R.id.imageView_actionbar_search, "field 'imageViewActionbarSearch'", ImageView.class);
    target.tvActionbarPaifa = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa'", TextView.class);
    target.ivActionbarRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu'", ImageView.class);
    target.llActionbarRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_right_menu, "field 'llActionbarRightMenu'", LinearLayout.class);
    target.rlActionbarContent = Utils.findRequiredViewAsType(source, R.id.rl_actionbar_content, "field 'rlActionbarContent'", RelativeLayout.class);
    target.toolbarContent = Utils.findRequiredViewAsType(source, R.id.toolbar_content, "field 'toolbarContent'", Toolbar.class);
    // The local variable view is reused for the next clickable lookup, and the earlier view stays
    // reachable through its saved reference.
    view = Utils.findRequiredView(source, R.id.tv_person_voice_set_nansheng, "field 'tvPersonVoiceSetNansheng' and method 'onClick'");
    target.tvPersonVoiceSetNansheng = Utils.castView(view, R.id.tv_person_voice_set_nansheng, "field 'tvPersonVoiceSetNansheng'", TextView.class);
    tvPersonVoiceSetNshengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_voice_set_nvsheng, "field 'tvPersonVoiceSetNvsheng' and method 'onClick'");
    target.tvPersonVoiceSetNvsheng = Utils.castView(view, R.id.tv_person_voice_set_nvsheng, "field 'tvPersonVoiceSetNvsheng'", TextView.class);
    tvPersonVoiceSetNvshengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are looked up without listeners, which matches onClick handling no radio
    // button ids.
    target.llPersonVoiceSet = Utils.findRequiredViewAsType(source, R.id.ll_person_voice_set, "field 'llPersonVoiceSet'", LinearLayout.class);
    target.rbPersonVoiceSetNansheng = Utils.findRequiredViewAsType(source, R.id.rb_person_voice_set_nansheng, "field 'rbPersonVoiceSetNansheng'", RadioButton.class);
    target.rbPersonVoiceSetNvsheng = Utils.findRequiredViewAsType(source, R.id.rb_person_voice_set_nvsheng, "field 'rbPersonVoiceSetNvsheng'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally before the field is cleared, so the activity's fields can still
    // be nulled after this.target is null.
    SetPersonVoiceTypeActivity target = this.target;
    // A second unbind finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on views from the layout it was bound to.
    target.vStatusbar = null;
    target.vActionbarBg = null;
    target.ivActionbarLeft = null;
    target.topTextView = null;
    target.tvActionbarLeftClose = null;
    target.tvActionbarMaintabTitle = null;
    target.relativeLayoutActionbarBack = null;
    target.searchViewCommonSearch = null;
    target.imageViewActionbarSearch = null;
    target.tvActionbarPaifa = null;
    target.ivActionbarRightMenu = null;
    target.llActionbarRightMenu = null;
    target.rlActionbarContent = null;
    target.toolbarContent = null;
    target.tvPersonVoiceSetNansheng = null;
    target.tvPersonVoiceSetNvsheng = null;
    target.llPersonVoiceSet = null;
    target.rbPersonVoiceSetNansheng = null;
    target.rbPersonVoiceSetNvsheng = null;

    // Each listener captures target, so clearing it cuts the link from the view back to the
    // activity, and the saved reference is then dropped as well.
    relativeLayoutActionbarBackView.setOnClickListener(null);
    relativeLayoutActionbarBackView = null;
    tvPersonVoiceSetNshengView.setOnClickListener(null);
    tvPersonVoiceSetNshengView = null;
    tvPersonVoiceSetNvshengView.setOnClickListener(null);
    tvPersonVoiceSetNvshengView = null;
  }
}
