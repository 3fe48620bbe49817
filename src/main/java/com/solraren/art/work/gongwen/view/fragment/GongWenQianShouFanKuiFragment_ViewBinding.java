/*
 * Finds and type-checks the fragment's seven view fields in the inflated layout and routes clicks
 * on the detail button to the fragment's onClick; unbind clears all of them and may run only once.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenQianShouFanKuiFragment_ViewBinding implements Unbinder {
  private GongWenQianShouFanKuiFragment target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View viewGongwenDetail;

  public GongWenQianShouFanKuiFragment_ViewBinding(final GongWenQianShouFanKuiFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.flFankuiContainer = Utils.findRequiredViewAsType(source, R.id.fl_fankui_container, "field 'flFankuiContainer'", FrameLayout.class);
    target.rvFankuiFujian = Utils.findRequiredViewAsType(source, R.id.rv_gongwen_fankui_fujian, "field 'rvFankuiFujian'", RecyclerView.class);
    target.tvFankuiYijian = Utils.findRequiredViewAsType(source, R.id.tv_fankui_yijian, "field 'tvFankuiYijian'", TextView.class);
    target.tvFankuiGongwenTitle = Utils.findRequiredViewAsType(source, R.id.tv_fankui_gongwen, "field 'tvFankuiGongwenTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fankui_gongwen_detail, "field 'tvGongwenDetail' and method 'onClick'");
    target.tvGongwenDetail = Utils.castView(view, R.id.btn_fankui_gongwen_detail, "field 'tvGongwenDetail'", TextView.class);
    viewGongwenDetail = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // quick double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'llDataEmpty'", LinearLayout.class);
    target.rlQianshouInfo = Utils.findRequiredViewAsType(source, R.id.rl_qianshou_info, "field 'rlQianshouInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GongWenQianShouFanKuiFragment target = this.target;
    // A second call throws because the first one cleared target, so onDestroyView must call unbind
    // only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFankuiContainer = null;
    target.rvFankuiFujian = null;
    target.tvFankuiYijian = null;
    target.tvFankuiGongwenTitle = null;
    target.tvGongwenDetail = null;
    target.llDataEmpty = null;
    target.rlQianshouInfo = null;

    viewGongwenDetail.setOnClickListener(null);
    viewGongwenDetail = null;
  }
}
