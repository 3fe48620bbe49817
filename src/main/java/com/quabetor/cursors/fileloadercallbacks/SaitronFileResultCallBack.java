package com.quabetor.cursors.fileloadercallbacks;

import java.util.List;

/**
 *
 *  SaitronFileResultCallback responded when a data is loaded from a scanned data source
 *
 */

public interface SaitronFileResultCallBack<T> {

    /**
     * FileScannerTask calls this on the UI thread with a non-null list that may be empty.
     */
    void onResultCallback(List<T> files);
}
