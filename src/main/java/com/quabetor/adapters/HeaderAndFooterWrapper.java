/*
 * Wraps an inner adapter and places header views in front of its items. Each header gets its own
 * view type, starting at 100000, so onCreateViewHolder can tell a header type from an inner one
 * and wrap the stored view. Every other position is shifted by the header count before it is
 * passed to the inner adapter.
 */
package com.quabetor.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给RecyclerView.Adapter加头部的包装：头部在前、原列表在后（调用方只加头部）。
 * 原列表收到的position不含头部。点击头部回调OnHeaderViewClickListener。
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A large base keeps header view types apart from the inner adapter's types, as long as the
     * inner adapter uses smaller values.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private OnHeaderViewClickListener mOnHeaderViewClickListener;

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public interface OnHeaderViewClickListener {
        void onHeaderViewClick();
    }

    public void setOnHeaderViewClickListener(OnHeaderViewClickListener listener) {
        mOnHeaderViewClickListener = listener;
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null result means the type belongs to the inner adapter.
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            // The listener field is read at click time, so a listener set after the holder was
            // created still gets the click.
            header.setOnClickListener(v -> {
                if (mOnHeaderViewClickListener != null) {
                    mOnHeaderViewClickListener.onHeaderViewClick();
                }
            });
            return new SimpleViewHolder(header);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // keyAt works as a position lookup because headers receive increasing keys (100000,
            // 100001, …) and SparseArrayCompat keeps its keys sorted, so index equals position.
            return mHeaderViews.keyAt(position);
        }
        // For example, with 2 headers, position 5 maps to inner position 3.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            // A header holder only wraps the stored view, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public void addHeaderView(View view) {
        // The key comes from the current size; for example, the third header gets 100002. After
        // removeHeaderView the numbering restarts at 100000.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    /**
     * 移除全部头部
     */
    public void removeHeaderView() {
        // No notify call is made here or in addHeaderView, so the caller must refresh the
        // RecyclerView.
        mHeaderViews.clear();
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }
}
