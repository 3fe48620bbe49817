/*
 * Binds the tv_xiaoai_back view of XiaoAiMainActivity. The constructor finds the view under
 * source, stores it as tvXiaoaiBack and routes its clicks to onClick. unbind clears the field and
 * the listener and may run only once, because a second call throws IllegalStateException.
 */
package com.solraren.art.voicezhushou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class XiaoAiMainActivity_ViewBinding implements Unbinder {
    private XiaoAiMainActivity target;

    private View view7f090439;

    public XiaoAiMainActivity_ViewBinding(final XiaoAiMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks this id, and the string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_xiaoai_back, "field 'tvXiaoaiBack' and method 'onClick'");
        target.tvXiaoaiBack = Utils.castView(view, R.id.tv_xiaoai_back, "field 'tvXiaoaiBack'", TextView.class);
        view7f090439 = view;
        // Clicks that follow too quickly after one already handled are dropped before reaching
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        XiaoAiMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvXiaoaiBack = null;

        view7f090439.setOnClickListener(null);
        view7f090439 = null;
    }
}
