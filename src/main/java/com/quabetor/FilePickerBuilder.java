/*
 * Collects options through chained setters. pickFile then writes them into the shared
 * PickerManager singleton and starts FilePickerActivity for a result. prepare clears the manager
 * first, so each launch begins with only the paths given to this builder.
 */
package com.quabetor;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * 打开文件选择页：FilePickerBuilder.getInstance().setMaxCount(n).setSelectedFiles(paths).pickFile(this)。
 * 结果在onActivityResult的请求码234中返回，"SELECTED_DOCS"为所选文件的绝对路径列表。
 */
public class FilePickerBuilder {

    /**
     * 选择文件的请求码
     */
    public static final int REQUEST_CODE_DOC = 234;

    /**
     * The default of 9 matches PickerManager's own default.
     */
    private int maxCount = 9;
    private ArrayList<String> selectedFiles;

    /**
     * Despite the name, each call returns a new builder, so options never carry over from one
     * picker to the next.
     */
    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    /**
     * 最多可选的文件数
     */
    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 打开时已选中的文件路径
     */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles;
        return this;
    }

    public void pickFile(Activity context) {
        context.startActivityForResult(prepare(new Intent(context, FilePickerActivity.class)), REQUEST_CODE_DOC);
    }

    public void pickFile(Fragment fragment) {
        fragment.startActivityForResult(prepare(new Intent(fragment.getActivity(), FilePickerActivity.class)), REQUEST_CODE_DOC);
    }

    /**
     * FilePickerActivity不读Intent参数，上限和已选文件都放进PickerManager
     */
    private Intent prepare(Intent intent) {
        PickerManager manager = PickerManager.getInstance();
        // Clearing first drops selections left from an earlier launch. The previous maxCount is
        // then overwritten on the next line.
        manager.clearSelections();
        manager.setMaxCount(maxCount);
        if (selectedFiles != null) {
            for (String path : selectedFiles) {
                // PickerManager.add skips null and already recorded paths, so duplicates in the
                // list are stored once. Each new path also triggers the manager's listener if one
                // is set.
                manager.add(path, FILE_TYPE_DOCUMENT);
            }
        }
        return intent;
    }

    private static final int FILE_TYPE_DOCUMENT = PickerManager.FILE_TYPE_DOCUMENT;
}
