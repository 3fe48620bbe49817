/*
 * Lists java.io.File entries from a directory. Files show an icon, name, modified time, size and a
 * checkbox; folders show only a folder icon and name. Checkbox state is read from PickerManager's
 * path set on bind, and each change is written back as an add or remove of the path. A row click
 * on a file toggles its checkbox unless the selection limit is reached. Every click, on a file or
 * a folder, is then passed to OnItemClickListener. mIconStyle (0 to 2) picks the icon colour for
 * both kinds.
 */
package com.quabetor.adapters;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetor.PickerManager;
import com.quabetor.widget.SmoothCheckBox;
import com.solraren.util.Utils;
import com.saitron.art.R;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {

    private final Context mContext;
    public OnItemClickListener onItemClickListener;
    /**
     * When false, the checkbox is hidden on every row, including files.
     */
    private final boolean mMutilyMode;
    private List<File> mListData;
    /**
     * One flag per position, written by the checkbox listener. Its length is fixed to the list
     * size at the time the list is assigned.
     */
    private boolean[] mCheckedFlags;
    private final FileFilter mFileFilter;


    public PathAdapter(List<File> listData, Context context, FileFilter filter,
                       boolean mutilyMode) {
        mListData = listData;
        mContext = context;
        mFileFilter = filter;
        mMutilyMode = mutilyMode;
        mCheckedFlags = new boolean[listData.size()];
    }

    public interface OnItemClickListener {
        void click(int position, PathViewHolder holder);
    }

    public class PathViewHolder extends RecyclerView.ViewHolder {
        public SmoothCheckBox checkBox;
        ImageView imageView;
        TextView fileNameTextView;
        TextView fileAppNameTextView;
        TextView fileLastModifiedTextView;
        TextView fileSizeTextView;

        public PathViewHolder(View itemView) {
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
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so layout parameters declared on the layout's root are not applied.
        View view = View.inflate(mContext,R.layout.list_item_file_layout,null);
        return new PathViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PathViewHolder holder, int position) {
        // The app-name field is hidden on every row.
        holder.fileAppNameTextView.setVisibility(View.GONE);
        final File file = mListData.get(position);
        if (file.isFile()) {
            updateFileIconStyle(holder.imageView);

            holder.fileNameTextView.setText(file.getName());

            holder.fileLastModifiedTextView.setVisibility(View.VISIBLE);
            holder.fileLastModifiedTextView.setText(formatLastModified(file.lastModified()));

            holder.fileSizeTextView.setVisibility(View.VISIBLE);
            holder.fileSizeTextView.setText(Formatter.formatShortFileSize(mContext, file.length()));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.fileLastModifiedTextView.setVisibility(View.INVISIBLE);
            holder.fileSizeTextView.setVisibility(View.INVISIBLE);
            updateFloaderIconStyle(holder.imageView);
            holder.fileNameTextView.setText(file.getName());
            file.listFiles(mFileFilter);
            holder.checkBox.setVisibility(View.GONE);
        }
        // Checked after the file/folder branch so that it overrides the VISIBLE set for files.
        if (!mMutilyMode) {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> onItemClicked(file, holder, position));

        // The listener is removed before restoring the checked state. Otherwise setChecked on a
        // recycled holder would fire the previous row's listener and add or remove the wrong path
        // in PickerManager.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isSelected(file));
        holder.checkBox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            // position is captured at bind time and indexes mCheckedFlags, which must be at least
            // as long as the list.
            mCheckedFlags[position] = isChecked;
            if (isChecked) {
                PickerManager.getInstance().addPath(file.getPath());
            } else {
                PickerManager.getInstance().removeFilePath(file.getPath());
            }
        });

    }

    private boolean isSelected(File item) {
        return PickerManager.getInstance().containFilePath(item.getPath());
    }

    private void onItemClicked(File item, PathViewHolder holder, int position) {
        if (item.isFile()) {
            // An unchecked file with no room left (shouldAdd false) shows a toast with the max
            // count, and the checkbox stays unchanged. Otherwise the checkbox is flipped, and the
            // listener set in onBindViewHolder updates PickerManager.
            if (!holder.checkBox.isChecked() && !PickerManager.getInstance().shouldAdd()) {
                Utils.showToast(mContext,
                        mContext.getString(R.string.file_picker_max_selectable, PickerManager.getInstance().getMaxCount()));
            } else {
                holder.checkBox.setChecked(!holder.checkBox.isChecked(), true);
            }
        }
        // Called without a null check for both files and folders, so setOnItemClickListener must
        // run before any row is clicked.
        onItemClickListener.click(position, holder);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Defaults to 0 (yellow). Any value outside 0 to 2 leaves the ImageView's current image
     * untouched, so a recycled row may keep its old icon.
     */
    private int mIconStyle;   // 图标样式：黄色、蓝色、绿色


    //设置文件夹图标样式
    private void updateFloaderIconStyle(ImageView imageView) {

        switch (mIconStyle) {
            case 0:
                imageView.setImageResource(R.mipmap.folder_style_yellow);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.folder_style_blue);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.folder_style_green);
                break;
        }
    }

    /**
     * Builds a new formatter on each call. The pattern gives a two-digit year, month, day and
     * 24-hour time in the device's default time zone.
     */
    private String formatLastModified(long lastModified) {
        Date date = new Date(lastModified);
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.CHINESE);
        return sdf.format(date);
    }

    //设置文件图标样式
    private void updateFileIconStyle(ImageView imageView) {
        switch (mIconStyle) {
            case 0:
                imageView.setImageResource(R.mipmap.file_style_yellow);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.file_style_blue);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.file_style_green);
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Recreates mCheckedFlags to match the new list size, which keeps the position index in the
     * checkbox listener in range. It does not notify the RecyclerView.
     */
    public void setmListData(List<File> mListData) {
        this.mListData = mListData;
        mCheckedFlags = new boolean[mListData.size()];
    }

    /**
     * Applies only to rows bound after this call.
     */
    public void setmIconStyle(int mIconStyle) {
        this.mIconStyle = mIconStyle;
    }
}
