/*
 * Callback that reports whether a list has become empty.
 */
package com.lib.saitronlib.listener;

public interface OnListSizeEmptyListener {

	public void onListEmpty(boolean empty);

}
