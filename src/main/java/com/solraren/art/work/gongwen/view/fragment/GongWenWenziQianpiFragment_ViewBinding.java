/*
 * Connects the dialog fragment's three view fields to the inflated layout, and sends taps on the
 * close, reset and OK views to its onClick through debounced listeners. The constructor does all
 * binding at once. unbind nulls the fields and detaches the listeners, and it can run only once.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraren.widget.FlowLayout;
import com.saitron.art.R;

public class GongWenWenziQianpiFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind sees null and throws.
     */
    private GongWenWenziQianpiFragment target;

    /**
     * Kept so unbind can detach the listeners it attached.
     */
    private View closeView;
    private View resetView;
    private View okView;

    public GongWenWenziQianpiFragment_ViewBinding(final GongWenWenziQianpiFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout or the view has a different type, so the
        // layout must contain all three views.
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.etWenziQianpiContent = Utils.findRequiredViewAsType(source, R.id.et_wenzi_qianpi_content, "field 'etWenziQianpiContent'", EditText.class);
        target.flowLayoutBiaoqian = Utils.findRequiredViewAsType(source, R.id.flowl_gongwen_wenzi_qianpi_biaoqian, "field 'flowLayoutBiaoqian'", FlowLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
        closeView = view;
        // The debouncing listener suppresses repeat clicks in quick succession before forwarding
        // to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_reset, "method 'onClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter_ok, "method 'onClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GongWenWenziQianpiFragment target = this.target;
        // Guards against double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogTitle = null;
        target.etWenziQianpiContent = null;
        target.flowLayoutBiaoqian = null;

        // Detaching the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        closeView.setOnClickListener(null);
        closeView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
