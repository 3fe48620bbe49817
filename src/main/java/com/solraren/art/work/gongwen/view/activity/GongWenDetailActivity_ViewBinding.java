/*
 * Finds each required view in the detail screen's layout and stores it in the matching field of
 * GongWenDetailActivity. It also wires fourteen clickable views to the activity's single
 * onClick(View) method through debounced listeners. The constructor does all the binding at once
 * from the given source view. unbind() reverses it, nulling every activity field and detaching
 * every listener. The private View fields exist only so unbind() can reach the clicked views
 * again, including five views that have a listener but no field on the activity. Binding must
 * finish before the activity reads these fields, and unbind() may run only once.
 */
package com.solraren.art.work.gongwen.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabetor.widget.SmoothCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.solraren.widget.EatTouchLinearlayout;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.saitron.art.R;

public class GongWenDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind(). A null value here means the
   * bindings were already released, and a second unbind() treats that as an error.
   */
  private GongWenDetailActivity target;

  /**
   * Kept only so unbind() can remove the listener set below. The same view object also sits in
   * target.ivActionbarRightMenu until unbind() nulls that field.
   */
  private View ivActionbarRightMenuClickView;

  private View relativeLayoutActionbarBackClickView;

  private View tvActionbarPaifaClickView;

  private View tvActionbarRightClickView;

  private View ibGongwenDetailShoushiShouxieClickView;

  private View ibGongwenDetailYuyinQianpiClickView;

  private View ibGongwenDetailYuyinLanduClickView;

  private View llGongwenLangduYusuClickView;

  private View llJiajiContentClickView;

  /**
   * This field and the four below hold views bound by method only: the activity has no field for
   * them. These references are therefore the only way unbind() can reach those views to clear
   * their listeners.
   */
  private View buttonContentLoadingRetryView;

  private View llGongwenLangduPlayView;

  private View llGongwenLangduStopView;

  private View btnDownloadZhengwenView;

  private View btnDownloadQianpijianView;

  /**
   * Every lookup here is required. Utils.findRequiredView throws IllegalStateException, naming the
   * field or method from the description string, when the id is not under source. Likewise,
   * castView and findRequiredViewAsType throw when the view's class doesn't match. A layout change
   * that drops or retypes one of these views therefore fails at bind time, not later through a
   * null field.
   */
  public GongWenDetailActivity_ViewBinding(final GongWenDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, so the same
    // instance is cast, stored and wired.
    View view;
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'topTextView'", TextView.class);
    target.viewPagerGongwenDetailContent = Utils.findRequiredViewAsType(source, R.id.viewPager_gongwen_detail_content, "field 'viewPagerGongwenDetailContent'", UnScrollViewPager.class);
    target.linearLayoutContentLoadingError = Utils.findRequiredViewAsType(source, R.id.linearLayout_content_loading_error, "field 'linearLayoutContentLoadingError'", LinearLayout.class);
    target.gongwenDetailTabs = Utils.findRequiredViewAsType(source, R.id.gongwen_detail_tabs, "field 'gongwenDetailTabs'", TabLayout.class);
    // Looked up as a plain View first because it is both stored and listened to. The description
    // names both uses, so a missing-id error reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu' and method 'onClick'");
    target.ivActionbarRightMenu = Utils.castView(view, R.id.iv_actionbar_right_menu, "field 'ivActionbarRightMenu'", ImageView.class);
    ivActionbarRightMenuClickView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until it re-enables itself on
    // the next main-thread post, so a quick double tap reaches onClick once. doClick only forwards
    // the clicked view. The activity must tell views apart by id, because all fourteen listeners
    // call the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageViewActionbarSearch = Utils.findRequiredViewAsType(source, R.id.imageView_actionbar_search, "field 'imageViewActionbarSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack' and method 'onClick'");
    target.relativeLayoutActionbarBack = Utils.castView(view, R.id.relativeLayout_actionbar_back, "field 'relativeLayoutActionbarBack'", RelativeLayout.class);
    relativeLayoutActionbarBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa' and method 'onClick'");
    target.tvActionbarPaifa = Utils.castView(view, R.id.tv_actionbar_paifa, "field 'tvActionbarPaifa'", TextView.class);
    tvActionbarPaifaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_actionbar_right, "field 'tvActionbarRight' and method 'onClick'");
    target.tvActionbarRight = Utils.castView(view, R.id.tv_actionbar_right, "field 'tvActionbarRight'", TextView.class);
    tvActionbarRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_gongwen_detail_shoushi_shouxie, "field 'ibGongwenDetailShoushiShouxie' and method 'onClick'");
    target.ibGongwenDetailShoushiShouxie = Utils.castView(view, R.id.ib_gongwen_detail_shoushi_shouxie, "field 'ibGongwenDetailShoushiShouxie'", ImageButton.class);
    ibGongwenDetailShoushiShouxieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups like this one set only a field and register no listener, so nothing for this
    // view needs clearing in unbind() beyond the field itself.
    target.gvGongwenDetailBottomButton = Utils.findRequiredViewAsType(source, R.id.gv_gongwen_detail_bottom_button, "field 'gvGongwenDetailBottomButton'", GridView.class);
    target.llGongwenDetailBottomQianpiMenu = Utils.findRequiredViewAsType(source, R.id.ll_gongwen_detail_bottom_qianpi_menu, "field 'llGongwenDetailBottomQianpiMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_gongwen_detail_yuyin_qianpi, "field 'ibGongwenDetailYuyinQianpi' and method 'onClick'");
    target.ibGongwenDetailYuyinQianpi = Utils.castView(view, R.id.ib_gongwen_detail_yuyin_qianpi, "field 'ibGongwenDetailYuyinQianpi'", ImageButton.class);
    ibGongwenDetailYuyinQianpiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGongwenDetailShoushiCaozuo = Utils.findRequiredViewAsType(source, R.id.ll_gongwen_detail_shoushi_caozuo, "field 'llGongwenDetailShoushiCaozuo'", LinearLayout.class);
    target.llGongwenDetailBottomLangduMenu = Utils.findRequiredViewAsType(source, R.id.ll_gongwen_detail_bottom_langdu_menu, "field 'llGongwenDetailBottomLangduMenu'", LinearLayout.class);
    target.llGongwenDetailLangduContent = Utils.findRequiredViewAsType(source, R.id.ll_gongwen_detail_langdu_content, "field 'llGongwenDetailLangduContent'", LinearLayout.class);
    target.ivGongwenDetailBottomLangduPlay = Utils.findRequiredViewAsType(source, R.id.iv_gongwen_detail_bottom_langdu_play, "field 'ivGongwenDetailBottomLangduPlay'", ImageView.class);
    target.tvGongwenDetailVoiceUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_detail_voice_unread_count, "field 'tvGongwenDetailVoiceUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_gongwen_detail_yuyin_langdu, "field 'ibGongwenDetailYuyinLangdu' and method 'onClick'");
    // Typed as AppCompatImageButton, unlike the other image buttons here. The view at this id must
    // be that class or a subclass, or the cast throws.
    target.ibGongwenDetailYuyinLangdu = Utils.castView(view, R.id.ib_gongwen_detail_yuyin_langdu, "field 'ibGongwenDetailYuyinLangdu'", AppCompatImageButton.class);
    ibGongwenDetailYuyinLanduClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGongwenLangduYusu = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_langdu_yusu, "field 'tvGongwenLangduYusu'", TextView.class);
    target.tvGongwenLangduYusuName = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_langdu_yusu_name, "field 'tvGongwenLangduYusuName'", TextView.class);
    target.rlGongwenDetailYuyin = Utils.findRequiredViewAsType(source, R.id.rl_gongwen_detail_yuyin, "field 'rlGongwenDetailYuyin'", RelativeLayout.class);
    // The custom EatTouchLinearlayout type is checked at bind time, so a plain LinearLayout at
    // this id would make the cast throw.
    target.llActionbarTab = Utils.findRequiredViewAsType(source, R.id.ll_actionbar_tab, "field 'llActionbarTab'", EatTouchLinearlayout.class);
    target.tvGongwenLangduBofang = Utils.findRequiredViewAsType(source, R.id.tv_gongwen_langdu_bofang, "field 'tvGongwenLangduBofang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gongwen_langdu_yusu, "field 'llGongwenLangduYusu' and method 'onClick'");
    target.llGongwenLangduYusu = Utils.castView(view, R.id.ll_gongwen_langdu_yusu, "field 'llGongwenLangduYusu'", LinearLayout.class);
    llGongwenLangduYusuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.vStatusbar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'vStatusbar'");
    target.llDownloadFile = Utils.findRequiredViewAsType(source, R.id.ll_download_file, "field 'llDownloadFile'", LinearLayout.class);
    // Both check boxes must be SmoothCheckBox instances. Of the containers bound next, only
    // llJiajiContent gets a click listener; llTejiContent and llJiaji are stored without one.
    target.scbJiaji = Utils.findRequiredViewAsType(source, R.id.scb_jiaji, "field 'scbJiaji'", SmoothCheckBox.class);
    target.scbTeji = Utils.findRequiredViewAsType(source, R.id.scb_teji, "field 'scbTeji'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_jiaji_content, "field 'llJiajiContent' and method 'onClick'");
    target.llJiajiContent = Utils.castView(view, R.id.ll_jiaji_content, "field 'llJiajiContent'", LinearLayout.class);
    llJiajiContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTejiContent = Utils.findRequiredViewAsType(source, R.id.ll_teji_content, "field 'llTejiContent'", LinearLayout.class);
    target.llJiaji = Utils.findRequiredViewAsType(source, R.id.ll_jiaji, "field 'llJiaji'", LinearLayout.class);
    // Only the listener is bound here: the activity has no field for this view, so a missing id is
    // reported for method 'onClick' alone.
    view = Utils.findRequiredView(source, R.id.button_content_loading_retry, "method 'onClick'");
    buttonContentLoadingRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gongwen_langdu_play, "method 'onClick'");
    llGongwenLangduPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gongwen_langdu_stop, "method 'onClick'");
    llGongwenLangduStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download_zhengwen, "method 'onClick'");
    btnDownloadZhengwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download_qianpijian, "method 'onClick'");
    btnDownloadQianpijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field. The nulling below still has the activity
    // to work on, and a second call finds null and throws instead of repeating.
    GongWenDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Any activity code that reads these fields
    // after unbind() gets null.
    target.topTextView = null;
    target.viewPagerGongwenDetailContent = null;
    target.linearLayoutContentLoadingError = null;
    target.gongwenDetailTabs = null;
    target.ivActionbarRightMenu = null;
    target.imageViewActionbarSearch = null;
    target.relativeLayoutActionbarBack = null;
    target.tvActionbarPaifa = null;
    target.tvActionbarRight = null;
    target.ibGongwenDetailShoushiShouxie = null;
    target.gvGongwenDetailBottomButton = null;
    target.llGongwenDetailBottomQianpiMenu = null;
    target.ibGongwenDetailYuyinQianpi = null;
    target.llGongwenDetailShoushiCaozuo = null;
    target.llGongwenDetailBottomLangduMenu = null;
    target.llGongwenDetailLangduContent = null;
    target.ivGongwenDetailBottomLangduPlay = null;
    target.tvGongwenDetailVoiceUnreadCount = null;
    target.ibGongwenDetailYuyinLangdu = null;
    target.tvGongwenLangduYusu = null;
    target.tvGongwenLangduYusuName = null;
    target.rlGongwenDetailYuyin = null;
    target.llActionbarTab = null;
    target.tvGongwenLangduBofang = null;
    target.llGongwenLangduYusu = null;
    target.vStatusbar = null;
    target.llDownloadFile = null;
    target.scbJiaji = null;
    target.scbTeji = null;
    target.llJiajiContent = null;
    target.llTejiContent = null;
    target.llJiaji = null;

    // Each listener captured the final target from the constructor. Removing it breaks the path
    // from the view back to the activity, and nulling the field releases the view from this object
    // too.
    ivActionbarRightMenuClickView.setOnClickListener(null);
    ivActionbarRightMenuClickView = null;
    relativeLayoutActionbarBackClickView.setOnClickListener(null);
    relativeLayoutActionbarBackClickView = null;
    tvActionbarPaifaClickView.setOnClickListener(null);
    tvActionbarPaifaClickView = null;
    tvActionbarRightClickView.setOnClickListener(null);
    tvActionbarRightClickView = null;
    ibGongwenDetailShoushiShouxieClickView.setOnClickListener(null);
    ibGongwenDetailShoushiShouxieClickView = null;
    ibGongwenDetailYuyinQianpiClickView.setOnClickListener(null);
    ibGongwenDetailYuyinQianpiClickView = null;
    ibGongwenDetailYuyinLanduClickView.setOnClickListener(null);
    ibGongwenDetailYuyinLanduClickView = null;
    llGongwenLangduYusuClickView.setOnClickListener(null);
    llGongwenLangduYusuClickView = null;
    llJiajiContentClickView.setOnClickListener(null);
    llJiajiContentClickView = null;
    buttonContentLoadingRetryView.setOnClickListener(null);
    buttonContentLoadingRetryView = null;
    llGongwenLangduPlayView.setOnClickListener(null);
    llGongwenLangduPlayView = null;
    llGongwenLangduStopView.setOnClickListener(null);
    llGongwenLangduStopView = null;
    btnDownloadZhengwenView.setOnClickListener(null);
    btnDownloadZhengwenView = null;
    btnDownloadQianpijianView.setOnClickListener(null);
    btnDownloadQianpijianView = null;
  }
}
