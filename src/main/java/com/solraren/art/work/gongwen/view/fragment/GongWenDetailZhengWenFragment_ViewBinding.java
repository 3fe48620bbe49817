/*
 * Binds a GongWenDetailZhengWenFragment to its inflated layout. The constructor finds the content
 * view, the open-failure label and the page label by id, stores them in the fragment, and sends
 * clicks on five views to the fragment's onClick. Only tvYeshu is both a field and a click source;
 * the binding keeps the other four clickable views only so unbind can clear their listeners.
 * unbind nulls the three fragment fields and throws if called a second time.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.MyDjContentView;
import com.saitron.art.R;

public class GongWenDetailZhengWenFragment_ViewBinding implements Unbinder {
  private GongWenDetailZhengWenFragment target;

  private View tvYeshuView;

  private View tvShouyeView;

  private View tvXiayiyeView;

  private View tvShangyiyeView;

  private View tvMoyeView;

  public GongWenDetailZhengWenFragment_ViewBinding(
      final GongWenDetailZhengWenFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws from Utils at bind time, so the layout must contain
    // all these views.
    target.djContentView = Utils.findRequiredViewAsType(source, R.id.DjContentView_gongwen_detail_zhengwen_content, "field 'djContentView'", MyDjContentView.class);
    target.textViewOpenAipFailed = Utils.findRequiredViewAsType(source, R.id.textView_open_aip_failed, "field 'textViewOpenAipFailed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yeshu, "field 'tvYeshu' and method 'onClick'");
    target.tvYeshu = Utils.castView(view, R.id.tv_yeshu, "field 'tvYeshu'", TextView.class);
    tvYeshuView = view;
    // Every listener calls the same onClick, which dispatches on the view id; debouncing
    // suppresses clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Looked up for the click handler only; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.tv_shouye, "method 'onClick'");
    tvShouyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiayiye, "method 'onClick'");
    tvXiayiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shangyiye, "method 'onClick'");
    tvShangyiyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moye, "method 'onClick'");
    tvMoyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GongWenDetailZhengWenFragment target = this.target;
    // this.target doubles as the bound flag; it is cleared on the next line, so a repeated unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the fragment's null-checking methods skip their work
    // after the view is destroyed.
    target.djContentView = null;
    target.textViewOpenAipFailed = null;
    target.tvYeshu = null;

    // Clearing each listener drops the anonymous classes' references to the fragment.
    tvYeshuView.setOnClickListener(null);
    tvYeshuView = null;
    tvShouyeView.setOnClickListener(null);
    tvShouyeView = null;
    tvXiayiyeView.setOnClickListener(null);
    tvXiayiyeView = null;
    tvShangyiyeView.setOnClickListener(null);
    tvShangyiyeView = null;
    tvMoyeView.setOnClickListener(null);
    tvMoyeView = null;
  }
}
