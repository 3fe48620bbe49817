/*
 * Shows a separate empty view while the adapter holds no items and hides it once items exist.
 * setAdapter moves one shared observer from the old adapter to the new one. Both that observer and
 * setmEmptyView call checkIfEmpty to update the empty view's visibility.
 */
package com.quabetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String tag = getClass().getName();
    }

    RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkIfEmpty();
        }
    };

    //判断数据是否为空
    private void checkIfEmpty() {
        // Nothing changes until both an empty view and an adapter are set, so the two calls can
        // come in either order.
        if (mEmptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() > 0;
            // emptyViewVisible is true when the count is above zero, which gives GONE; a count of
            // zero gives VISIBLE.
            mEmptyView.setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    //对外的方法，设置空布局
    public void setmEmptyView(View mEmptyView) {
        this.mEmptyView = mEmptyView;
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops a replaced adapter from still driving this view's empty
            // state.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            //观察数据变化
            adapter.registerAdapterDataObserver(observer);
        }
    }

}
