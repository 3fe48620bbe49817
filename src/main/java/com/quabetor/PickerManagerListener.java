/*
 * Callbacks that report a selected position or a list of selected file paths.
 */
package com.quabetor;

import java.util.ArrayList;

public interface PickerManagerListener {
    void onItemSelected(int position);

    void onSingleItemSelected(ArrayList<String> filePath);
}
