/*
 * Base list adapter that, after every data refresh, tells an optional listener whether the adapter
 * now has no rows.
 */
package com.solraren.art.commonmodule.adapter;

import android.widget.BaseAdapter;

import com.lib.saitronlib.listener.OnListSizeEmptyListener;

public abstract class BaseAppDataAdapter extends BaseAdapter {

    public OnListSizeEmptyListener onListSizeEmptyListener;

    /**
     * Returns the listener it was given; passing null turns the callback off.
     */
    public OnListSizeEmptyListener setOnlistsizeemptyListener(
            OnListSizeEmptyListener onlistsizeemptyListener) {
        this.onListSizeEmptyListener = onlistsizeemptyListener;
        return onlistsizeemptyListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The parent notification runs first, then getCount decides the flag: zero rows sends
        // true, any other count sends false.
        super.notifyDataSetChanged();
        if (getCount() == 0) {
            if (onListSizeEmptyListener != null) {
                onListSizeEmptyListener.onListEmpty(true);
            }
        } else {
            if (onListSizeEmptyListener != null) {
                onListSizeEmptyListener.onListEmpty(false);
            }
        }
    }
}
