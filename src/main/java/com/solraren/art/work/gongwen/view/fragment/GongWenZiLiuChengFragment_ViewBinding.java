/*
 * Binds the fragment's single RecyclerView field to the inflated layout when constructed. unbind
 * nulls that field, and it may be called only once.
 */
package com.solraren.art.work.gongwen.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saitron.art.R;

public class GongWenZiLiuChengFragment_ViewBinding implements Unbinder {
    private GongWenZiLiuChengFragment target;

    public GongWenZiLiuChengFragment_ViewBinding(GongWenZiLiuChengFragment target, View source) {
        this.target = target;

        // Throws if the layout has no RecyclerView with this id.
        target.recyclerViewLiuchengCategory = Utils.findRequiredViewAsType(source, R.id.recyclerView_liucheng_category, "field 'recyclerViewLiuchengCategory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GongWenZiLiuChengFragment target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewLiuchengCategory = null;
    }
}
