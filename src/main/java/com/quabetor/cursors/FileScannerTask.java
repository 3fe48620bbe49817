/*
 * Scans the given directories on a background thread, turns each regular file directly inside them
 * into a SaitronBaseFile, and passes the list to a result callback on the main thread.
 * doInBackground uses FileStoreHelper as a cache keyed by path. A file seen before is reused from
 * that cache. A new file is built with its name, path, size, type, source label and formatted
 * modification time, then stored there. getFileType looks up the type from PickerManager's file
 * types, and formatLastModified renders the timestamp.
 */
package com.quabetor.cursors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.quabetor.PickerManager;
import com.quabetor.cursors.fileloadercallbacks.SaitronFileResultCallBack;
import com.quabetor.models.SaitronBaseFile;
import com.quabetor.models.SaitronFileType;
import com.quabetor.utils.FileStoreHelper;
import com.saitron.art.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Executed with one String[] of directory paths; the result list is delivered to resultCallback in
 * onPostExecute.
 */
public class FileScannerTask extends AsyncTask<String[], Void, List<SaitronBaseFile>> {
    private final SaitronFileResultCallBack<SaitronBaseFile> resultCallback;

    public FileScannerTask(Context context, SaitronFileResultCallBack<SaitronBaseFile> resultCallback) {
        this.resultCallback = resultCallback;
    }


    @Override
    protected List<SaitronBaseFile> doInBackground(String[]... dir_path) {

        ArrayList<SaitronBaseFile> files = new ArrayList<>();
        SaitronBaseFile baseFile;
        // Only the first varargs array is read. An entry that is not a listable directory adds
        // nothing.
        for (String dirPath : dir_path[0]) {

            File directory = new File(dirPath);
            if (directory.isDirectory()) {
                if (directory.exists()) {
                    File[] fileList = directory.listFiles();
                    if (!(fileList == null)) {
                        for (File file : fileList) {
                            // Subdirectories are skipped, not descended into, so only files at the
                            // top level of each directory are returned.
                            if (!file.isDirectory()) {

                                //如果FileStoreHelper没包含当前文件
                                if (!FileStoreHelper.containsFilePath(file.getPath())) {
                                    baseFile = new SaitronBaseFile();
                                    baseFile.setName(file.getName());
                                    baseFile.setPath(file.getPath());
                                    baseFile.setFilesize(file.length());

                                    //获取文件类型
                                    SaitronFileType fileType = getFileType(PickerManager.getInstance().getFileTypes(), file.getPath());
                                    if (fileType != null) {
                                        baseFile.setFileType(fileType);
                                    }


                                    // The label comes from the first marker the directory path
                                    // contains, checked in this order. A path matching none leaves
                                    // the app name unset.
                                    if (dirPath.contains("QQfile_recv")) {
                                        baseFile.setAppName("QQ");

                                    } else if (dirPath.contains("WeiXin")) {
                                        baseFile.setAppName("微信");

                                    } else if (dirPath.contains("/saitron/oa/")) {
                                        baseFile.setAppName("艾瑞通");
                                    }


                                    baseFile.setLastModified(formatLastModified(file.lastModified()));

                                    // Because the object is cached under its path, a later scan
                                    // returns this same instance with its first-seen size, type,
                                    // label and time.
                                    FileStoreHelper.putFilePath(file.getPath(), baseFile);

                                } else {

                                    baseFile = FileStoreHelper.getFilePath(file.getPath());

                                }
                                files.add(baseFile);
                            }
                        }
                    }
                }
            }
        }

        return files;
    }

    @Override
    protected void onPostExecute(List<SaitronBaseFile> files) {
        super.onPostExecute(files);

        if (resultCallback != null) {
            // Runs on the main thread. With a null callback the scanned list is dropped.
            resultCallback.onResultCallback(files);
        }
    }

    private String formatLastModified(long lastModified) {
        Date date = new Date(lastModified);
        // Two-digit year and 24-hour clock in the default time zone: a file modified at 14:07 on 5
        // March 2021 shows as "21-03-05 14:07".
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat timeFrormat = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.CHINESE);
        return timeFrormat.format(date);
    }

    /**
     * Returns the first type, in list order, that has any extension which is a suffix of the whole
     * path. Matching is case-sensitive, so an extension "pdf" does not match "report.PDF". With no
     * match it returns a fresh UNKNOW type with no extensions and the unknown icon instead of
     * null.
     */
    private SaitronFileType getFileType(ArrayList<SaitronFileType> fileTypes, String filePath) {
        SaitronFileType fileType = null;

        for (int i = 0; i < fileTypes.size(); i++) {
            String[] extensions = fileTypes.get(i).extensions;
            for (String extension : extensions) {
                if (filePath.endsWith(extension)) {
                    fileType = fileTypes.get(i);
                    return fileType;
                }
            }
        }

        if (fileType == null) {
            fileType = new SaitronFileType("UNKNOW", new String[]{}, R.drawable.icon_file_type_unknow);
        }

        return fileType;
    }
}
