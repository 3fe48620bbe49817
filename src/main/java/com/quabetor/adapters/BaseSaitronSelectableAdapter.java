/*
 * Abstract base for RecyclerView adapters whose items are SaitronBaseFile objects. It keeps a
 * local selection list (selectedPhotos) next to the shared PickerManager singleton. The
 * constructor fills the local list by matching preselected paths against item paths. Toggle,
 * remove and clear update both stores. isSelected reads only PickerManager, so subclasses should
 * change selection through these methods to keep the two stores in step.
 */
package com.quabetor.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetor.PickerManager;
import com.quabetor.models.SaitronBaseFile;
import com.lib.saitronlib.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSaitronSelectableAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private static final String TAG = "BaseSaitronSelectableAdapter";

    /**
     * Local selection list, separate from PickerManager; nothing here reads it to decide what
     * shows as selected.
     */
    protected List selectedPhotos;

    private List items;

    public BaseSaitronSelectableAdapter(List items, List<String> selectedPaths) {
        this.items = items;
        this.selectedPhotos = new ArrayList<>();
        addPathsToSelections(selectedPaths);
    }

    /**
     * A null path list leaves the selection empty. Every item is compared with every path, so an
     * item whose path appears twice in saitronPaths is added twice. Each item must be a
     * SaitronBaseFile, or the cast throws ClassCastException.
     */
    private void addPathsToSelections(List<String> saitronPaths) {
        if (saitronPaths == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            for (int ii = 0; ii < saitronPaths.size(); ii++) {
                if (((SaitronBaseFile) items.get(i)).getPath().equals(saitronPaths.get(ii))) {
                    Logger.d(TAG, "addPathsToSelections=====selectedPhotos.add");
                    selectedPhotos.add((SaitronBaseFile)items.get(i));
                }
            }
        }

    }

    /**
     * Consults only PickerManager, so a file counts as selected even if it is absent from
     * selectedPhotos.
     */
    public boolean isSelected(SaitronBaseFile saitronBaseFile) {
        return PickerManager.getInstance().containFile(saitronBaseFile);
    }

    public void removeSelection(SaitronBaseFile saitronBaseFile) {
        if (selectedPhotos.contains(saitronBaseFile)) {
            Logger.d(TAG, "removeSelection=====selectedPhotos.remove");
            selectedPhotos.remove(saitronBaseFile);
        }
        PickerManager.getInstance().removeFile(saitronBaseFile);
    }

    /**
     * Each store flips on its own current state. A file in selectedPhotos but not in PickerManager
     * is removed locally and added to PickerManager.
     */
    public void toggleSelection(SaitronBaseFile saitronBaseFile) {
        if (selectedPhotos.contains(saitronBaseFile)) {
            selectedPhotos.remove(saitronBaseFile);
        } else {
            selectedPhotos.add(saitronBaseFile);
        }
        if (PickerManager.getInstance().containFile(saitronBaseFile)) {
            PickerManager.getInstance().removeFile(saitronBaseFile);
        } else {
            PickerManager.getInstance().addFile(saitronBaseFile);
        }
    }

    public void clearSelection() {
        selectedPhotos.clear();
        PickerManager.getInstance().clearSelections();
    }

    /**
     * Replaces the items but does not rebuild selectedPhotos or notify the RecyclerView.
     */
    public void setData(List items){
        this.items=items;
    }

    public List getItems() {
        return items;
    }
}
