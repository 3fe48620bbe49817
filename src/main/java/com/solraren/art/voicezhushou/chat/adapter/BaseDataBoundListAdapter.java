/*
 * RecyclerView adapter base whose rows are data binding objects: subclasses create the binding,
 * fill it from an item and decide when two items match. replace swaps the backing list and tells
 * the RecyclerView what changed, using DiffUtil when both the old and the new list exist.
 */
package com.solraren.art.voicezhushou.chat.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 用数据绑定的 RecyclerView 列表。replace 用 DiffUtil 算出差异后只刷新变了的行；
 * 列表正在布局时把刷新推迟到 RecyclerView 的下一轮。
 */
public abstract class BaseDataBoundListAdapter<T, V extends ViewDataBinding>
        extends RecyclerView.Adapter<BaseDataBoundListAdapter.DataBoundViewHolder<V>> {

    /**
     * Null until the first non-null replace; the list passed in is stored as is, so callers should
     * not change it afterwards.
     */
    private List<T> items;

    @NonNull
    @Override
    public final DataBoundViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V binding = createBinding(parent, viewType);
        return new DataBoundViewHolder<>(binding);
    }

    protected abstract V createBinding(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(@NonNull DataBoundViewHolder<V> holder, int position) {
        bind(holder.binding, items.get(position));
        // Applies the new values now, so the row is measured with its data rather than on the next
        // frame.
        holder.binding.executePendingBindings();
    }

    protected abstract void bind(V binding, T item);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void replace(final List<T> update, RecyclerView recyclerView) {
        // Adapter notifications are not allowed during layout, so the call is retried on a later
        // loop pass; passing null skips this check on the retry.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(() -> replace(update, null));
            return;
        }
        if (items == null) {
            if (update == null) {
                return;
            }
            items = update;
            notifyDataSetChanged();
        } else if (update == null) {
            // The size is read before items is cleared, because getItemCount returns 0 afterwards.
            int oldSize = items.size();
            items = null;
            notifyItemRangeRemoved(0, oldSize);
        } else {
            final List<T> oldItems = items;
            // The diff runs on the calling thread and compares items through the subclass
            // callbacks, so for long lists its cost falls on that thread.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return update.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return BaseDataBoundListAdapter.this.areItemsTheSame(
                            oldItems.get(oldItemPosition), update.get(newItemPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    return BaseDataBoundListAdapter.this.areContentsTheSame(
                            oldItems.get(oldItemPosition), update.get(newItemPosition));
                }
            });
            // items is set before dispatch so the counts the RecyclerView reads match the changes
            // it is told about.
            items = update;
            result.dispatchUpdatesTo(this);
        }
    }

    protected abstract boolean areItemsTheSame(T oldItem, T newItem);

    protected abstract boolean areContentsTheSame(T oldItem, T newItem);

    public static class DataBoundViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final V binding;

        DataBoundViewHolder(V binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
