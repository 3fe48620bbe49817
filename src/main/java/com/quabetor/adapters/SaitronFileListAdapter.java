/*
 * Binds SaitronBaseFile items into file rows. Each row shows an icon chosen by file type, name,
 * app name, modified text and short-formatted size. The checkbox and a gray background mirror
 * PickerManager's selection on every bind. A row click flips the checkbox, subject to the
 * max-count limit. The click then updates the base class's selection and PickerManager's path
 * list, so both stay consistent with what is drawn.
 */
package com.quabetor.adapters;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetor.PickerManager;
import com.quabetor.models.SaitronBaseFile;
import com.quabetor.widget.SmoothCheckBox;
import com.solraren.util.Utils;
import com.lib.saitronlib.log.Logger;
import com.saitron.art.R;

import java.util.List;

public class SaitronFileListAdapter extends BaseSaitronSelectableAdapter<SaitronFileListAdapter.FileViewHolder, SaitronBaseFile> {

    private final String TAG = SaitronFileListAdapter.class.getName();

    private final Context context;

    public SaitronFileListAdapter(Context context, List<SaitronBaseFile> saitronBaseFiles, List<String> selectedPaths) {
        super(saitronBaseFiles, selectedPaths);
        this.context = context;
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        SmoothCheckBox checkBox;
        ImageView imageView;
        TextView fileNameTextView;
        TextView fileAppNameTextView;
        TextView fileLastModifiedTextView;
        TextView fileSizeTextView;

        public FileViewHolder(View itemView) {
            super(itemView);

            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.checkbox);
            imageView = (ImageView) itemView.findViewById(R.id.file_iv);
            fileNameTextView = (TextView) itemView.findViewById(R.id.file_name_tv);
            fileAppNameTextView = (TextView) itemView.findViewById(R.id.file_app_name_tv);
            fileLastModifiedTextView = (TextView) itemView.findViewById(R.id.file_last_modified_tv);
            fileSizeTextView = (TextView) itemView.findViewById(R.id.file_size_tv);
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, with attachToRoot false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.list_item_file_layout, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {

        // Items come from the base class as a raw List, so each must be a SaitronBaseFile.
        SaitronBaseFile saitronBaseFile = (SaitronBaseFile) getItems().get(position);
        Logger.d(TAG, "onBindViewHolder=====" + saitronBaseFile.hashCode() + "===position===" + position);
        holder.imageView.setImageResource(saitronBaseFile.getFileType().getDrawable());
        holder.fileNameTextView.setText(saitronBaseFile.getName());
        holder.fileAppNameTextView.setText(saitronBaseFile.getAppName());
        holder.fileLastModifiedTextView.setText(saitronBaseFile.getLastModified());
        holder.fileSizeTextView.setText(Formatter.formatShortFileSize(context, saitronBaseFile.getFilesize()));

        holder.itemView.setOnClickListener(view -> onItemClicked(saitronBaseFile, holder));

        // No change listener is attached here, so setting the checked state during bind does not
        // touch PickerManager; selection changes happen only in onItemClicked.
        holder.checkBox.setChecked(isSelected(saitronBaseFile));
        holder.itemView.setBackgroundResource(isSelected(saitronBaseFile) ? R.color.bg_gray : android.R.color.white);

    }

    private void onItemClicked(SaitronBaseFile file, FileViewHolder holder) {
        // Same limit guard as the file browser. An unchecked row with no room shows a toast, and
        // its checkbox stays unchecked.
        if (!holder.checkBox.isChecked() && !PickerManager.getInstance().shouldAdd()) {
            Utils.showToast(context,
                    context.getString(R.string.file_picker_max_selectable, PickerManager.getInstance().getMaxCount()));
        } else {
            holder.checkBox.setChecked(!holder.checkBox.isChecked(), true);
        }
        // The branch is chosen from the checkbox state after the flip. Checked: toggleSelection
        // flips both stores, then the path is added. Unchecked, including a click blocked by the
        // limit, removes only when PickerManager's shouldRemove returns true.
        if (holder.checkBox.isChecked()) {
            toggleSelection(file);
            PickerManager.getInstance().add(file.getPath(), 2);
        } else if (PickerManager.getInstance().shouldRemove(file)) {
            removeSelection(file);
            PickerManager.getInstance().remove(file.getPath(), 2);
        }
        // Re-reads PickerManager after the updates so the background matches the final selection
        // state.
        holder.itemView.setBackgroundResource(isSelected(file) ? R.color.bg_gray : android.R.color.white);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * Adds nothing beyond the base behaviour, clearing both the local list and PickerManager.
     */
    @Override
    public void clearSelection() {
        super.clearSelection();
    }
}
