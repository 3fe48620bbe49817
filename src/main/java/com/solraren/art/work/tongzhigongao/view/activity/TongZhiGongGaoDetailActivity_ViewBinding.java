/*
 * Connects TongZhiGongGaoDetailActivity to its layout: the constructor finds the three required
 * views by id, stores them in the activity's fields, and attaches a click listener on the back
 * area that forwards to the activity's onClick. unbind reverses this exactly once, nulling those
 * fields and detaching the listener.
 */
package com.solraren.art.work.tongzhigongao.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lib.saitronlib.view.UnScrollViewPager;
import com.saitron.art.R;

public class TongZhiGongGaoDetailActivity_ViewBinding implements Unbinder {
    private TongZhiGongGaoDetailActivity target;

    private View actionbarBackView;

    public TongZhiGongGaoDetailActivity_ViewBinding(final TongZhiGongGaoDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type.
        target.tvActionbarTitle = Utils.findRequiredViewAsType(source, R.id.topTextView, "field 'tvActionbarTitle'", TextView.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tongzhigaonggao_detail_tabs, "field 'mTabs'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewPager_tongzhigonggao_content_detail_content, "field 'mViewpager'", UnScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_actionbar_back, "method 'onClick'");
        // Kept so unbind can remove the listener later.
        actionbarBackView = view;
        // DebouncingOnClickListener lets only the first of several rapid taps reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TongZhiGongGaoDetailActivity target = this.target;
        // target is nulled on the first call, so calling unbind a second time always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActionbarTitle = null;
        target.mTabs = null;
        target.mViewpager = null;

        actionbarBackView.setOnClickListener(null);
        actionbarBackView = null;
    }
}
