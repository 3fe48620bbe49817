/*
 * Binds the memo detail fragment's eight views from its inflated layout into the fragment's
 * fields, and clears them again. The constructor looks up each view by id in the given source view
 * and stores it on the target. unbind drops the target and nulls every field, and it may run only
 * once per binding.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenDetailBeiWangFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binding fills. unbind sets it to null, which marks the
     * binding as cleared.
     */
    private GongWenDetailBeiWangFragment target;

    public GongWenDetailBeiWangFragment_ViewBinding(GongWenDetailBeiWangFragment target, View source) {
        this.target = target;

        // Each lookup is required. If an id is missing or its view has another class, binding
        // fails here, and the quoted field name goes into that error message.
        target.flBeiWangContainer = Utils.findRequiredViewAsType(source, R.id.fl_beiwang_container, "field 'flBeiWangContainer'", FrameLayout.class);
        target.tvBiaoti = Utils.findRequiredViewAsType(source, R.id.tv_biaoti, "field 'tvBiaoti'", TextView.class);
        target.tvBeiwangLaiwenDanwei = Utils.findRequiredViewAsType(source, R.id.tv_beiwang_laiwen_danwei, "field 'tvBeiwangLaiwenDanwei'", TextView.class);
        target.tvLeaderPishi = Utils.findRequiredViewAsType(source, R.id.tv_leader_pishi, "field 'tvLeaderPishi'", TextView.class);
        target.tvShixianYaoqiu = Utils.findRequiredViewAsType(source, R.id.tv_shixian_yaoqiu, "field 'tvShixianYaoqiu'", TextView.class);
        target.tvTixingRiqi = Utils.findRequiredViewAsType(source, R.id.tv_tixing_riqi, "field 'tvTixingRiqi'", TextView.class);
        target.tvShifouTixing = Utils.findRequiredViewAsType(source, R.id.tv_shifou_tixing, "field 'tvShifouTixing'", TextView.class);
        target.tvBanjieZhuangtai = Utils.findRequiredViewAsType(source, R.id.tv_banjie_zhuangtai, "field 'tvBanjieZhuangtai'", TextView.class);
    }

    @Override
    public void unbind() {
        GongWenDetailBeiWangFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flBeiWangContainer = null;
        target.tvBiaoti = null;
        target.tvBeiwangLaiwenDanwei = null;
        target.tvLeaderPishi = null;
        target.tvShixianYaoqiu = null;
        target.tvTixingRiqi = null;
        target.tvShifouTixing = null;
        target.tvBanjieZhuangtai = null;
    }
}
