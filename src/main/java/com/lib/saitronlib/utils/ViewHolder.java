/*
 * Caches child views found by id for list item views, keeping a per-item SparseArray from id to
 * child in the item view's tag. One shared instance serves all callers; the cache lives with each
 * item view, so it is reused whenever the adapter recycles that view.
 */
package com.lib.saitronlib.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表适配器通用的ViewHolder：把找到的子View缓存在convertView的tag里，复用时不再findViewById
 */
public class ViewHolder {

    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static ViewHolder instance;

    private ViewHolder() {
    }

    public static ViewHolder getInstance() {
        // The second null check inside the lock stops two threads from each making an instance.
        if (instance == null) {
            synchronized (ViewHolder.class) {
                if (instance == null) {
                    instance = new ViewHolder();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(View view, int id) {
        // The tag must be unset or already this SparseArray; any other tag object fails the cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id that is not found caches null, so later calls search for it again.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
