/*
 * Binds and clears the three view fields of GongWenDetailQianShouQingKuangFragment for
 * ButterKnife. The constructor looks up each id in the root view and casts it to the field's type.
 * unbind sets those fields back to null so the fragment stops holding its views.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenDetailQianShouQingKuangFragment_ViewBinding implements Unbinder {
    private GongWenDetailQianShouQingKuangFragment target;

    @UiThread
    public GongWenDetailQianShouQingKuangFragment_ViewBinding(GongWenDetailQianShouQingKuangFragment target, View source) {
        this.target = target;

        // ButterKnife throws if a required id is missing or has another view type, and the quoted
        // field text names the field in that error.
        target.lvGongwenDetailQianshouQingkuang = Utils.findRequiredViewAsType(source, R.id.lv_gongwen_detail_qianshou_qingkuang, "field 'lvGongwenDetailQianshouQingkuang'", ListView.class);
        target.linearLayoutDatalistEmptyContent = Utils.findRequiredViewAsType(source, R.id.ll_datalist_empty, "field 'linearLayoutDatalistEmptyContent'", LinearLayout.class);
        target.rlQianshouContainer = Utils.findRequiredViewAsType(source, R.id.rl_qianshou_qingkuang_container, "field 'rlQianshouContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GongWenDetailQianShouQingKuangFragment target = this.target;
        // Unbinding is allowed only once; the first call clears target, so a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvGongwenDetailQianshouQingkuang = null;
        target.linearLayoutDatalistEmptyContent = null;
        target.rlQianshouContainer = null;
    }
}
