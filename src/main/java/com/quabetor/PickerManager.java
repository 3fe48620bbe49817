/*
 * One process-wide instance holds the picking state that the builder, the list and the page share.
 * Selections are kept as paths in two lists chosen by type. The count covers both lists, but
 * getSelectedFiles and the listener's path list report only document paths. The recognised file
 * types are filled separately by addDocTypes and returned as the live list.
 */
package com.quabetor;

import com.lib.saitronlib.R$drawable;
import com.quabetor.models.SaitronBaseFile;
import com.quabetor.models.SaitronFileType;

import java.util.ArrayList;

/**
 * 文件选择的共享状态：上限、已选文件路径、文件类型列表。
 * 所选文件都以路径记录，同一路径只记一次（列表和页面会对同一次点击各记一遍）；
 * 每次增删后回调PickerManagerListener的onItemSelected(数量)和onSingleItemSelected(路径列表)。
 */
public class PickerManager {

    public static final int FILE_TYPE_MEDIA = 1;
    public static final int FILE_TYPE_DOCUMENT = 2;

    /**
     * Created when the class loads. Its state persists between picker launches until one of the
     * clear methods runs.
     */
    private static PickerManager ourInstance = new PickerManager();

    private int maxCount = 9;
    private final ArrayList<String> mediaFiles = new ArrayList<>();
    private final ArrayList<String> docFiles = new ArrayList<>();
    private final ArrayList<SaitronFileType> fileTypes = new ArrayList<>();
    private PickerManagerListener pickerManagerListener;

    public static PickerManager getInstance() {
        return ourInstance;
    }

    private PickerManager() {
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setPickerManagerListener(PickerManagerListener pickerManagerListener) {
        this.pickerManagerListener = pickerManagerListener;
    }

    /**
     * Sums both lists; for example, 2 media paths and 3 document paths give 5.
     */
    public int getCurrentCount() {
        return mediaFiles.size() + docFiles.size();
    }

    /**
     * 还能再选
     */
    public boolean shouldAdd() {
        // For example, with maxCount 9 and 9 paths recorded this returns false. add does not check
        // the limit itself, so callers must ask here first.
        return getCurrentCount() < maxCount;
    }

    /**
     * 该文件已被选中，可以取消
     */
    public boolean shouldRemove(SaitronBaseFile file) {
        // Looks only at document paths, through containFile.
        return containFile(file);
    }

    /**
     * 按类型记录一个路径（FILE_TYPE_MEDIA或FILE_TYPE_DOCUMENT）；已记录的不重复记
     */
    public void add(String path, int type) {
        if (path == null) {
            return;
        }
        // Any type other than FILE_TYPE_MEDIA, including unknown values, goes to the document
        // list.
        ArrayList<String> list = type == FILE_TYPE_MEDIA ? mediaFiles : docFiles;
        // contains compares strings with equals, so recording the same path twice notifies the
        // listener only once.
        if (!list.contains(path)) {
            list.add(path);
            notifyListener();
        }
    }

    public void remove(String path, int type) {
        ArrayList<String> list = type == FILE_TYPE_MEDIA ? mediaFiles : docFiles;
        // Nothing fires for a path that was never recorded, because remove returns false.
        if (list.remove(path)) {
            notifyListener();
        }
    }

    public void addPath(String path) {
        add(path, FILE_TYPE_DOCUMENT);
    }

    public void removeFilePath(String path) {
        remove(path, FILE_TYPE_DOCUMENT);
    }

    public boolean containFilePath(String path) {
        return docFiles.contains(path);
    }

    public void addFile(SaitronBaseFile file) {
        add(file.getPath(), FILE_TYPE_DOCUMENT);
    }

    public void removeFile(SaitronBaseFile file) {
        remove(file.getPath(), FILE_TYPE_DOCUMENT);
    }

    public boolean containFile(SaitronBaseFile file) {
        // A null file gives false. A file with a null path also gives false, because add never
        // stores null.
        return file != null && docFiles.contains(file.getPath());
    }

    /**
     * 已选文件的路径（副本）
     */
    public ArrayList<String> getSelectedFiles() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(docFiles);
    }

    public ArrayList<String> getSelectedPhotos() {
        return new ArrayList<>(mediaFiles);
    }

    /**
     * 清空所有已选文件
     */
    public void clearSelections() {
        // The listener is not called here, so any count it shows is only refreshed on the next add
        // or remove.
        mediaFiles.clear();
        docFiles.clear();
    }

    /**
     * 清空已选文件路径（选择页关闭时调用）
     */
    public void clearSelectedFilePath() {
        clearSelections();
    }

    /**
     * 填充可识别的文档类型及其图标
     */
    public void addDocTypes() {
        // Clearing first keeps repeated calls from adding the entries twice.
        fileTypes.clear();
        fileTypes.add(new SaitronFileType("PDF", new String[]{"pdf", "PDF"}, R$drawable.icon_file_type_pdf));
        fileTypes.add(new SaitronFileType("WORD", new String[]{"doc", "docx", "wps", "DOC", "DOCX"}, R$drawable.icon_file_type_doc));
        fileTypes.add(new SaitronFileType("EXCEL", new String[]{"xls", "xlsx", "et", "XLS", "XLSX"}, R$drawable.icon_file_type_xls));
        fileTypes.add(new SaitronFileType("PPT", new String[]{"ppt", "pptx", "dps", "PPT", "PPTX"}, R$drawable.icon_file_type_ppt));
        fileTypes.add(new SaitronFileType("TXT", new String[]{"txt", "TXT"}, R$drawable.icon_file_type_txt));
        fileTypes.add(new SaitronFileType("ZIP", new String[]{"zip", "rar", "7z", "ZIP", "RAR"}, R$drawable.icon_file_type_zip));
        fileTypes.add(new SaitronFileType("IMAGE", new String[]{"jpg", "jpeg", "png", "gif", "bmp", "JPG", "JPEG", "PNG"}, R$drawable.icon_file_type_img));
        fileTypes.add(new SaitronFileType("VIDEO", new String[]{"mp4", "3gp", "avi", "MP4"}, R$drawable.icon_file_type_mp4));
        fileTypes.add(new SaitronFileType("AUDIO", new String[]{"amr", "mp3", "wav", "AMR", "MP3"}, R$drawable.icon_file_type_amr));
    }

    public ArrayList<SaitronFileType> getFileTypes() {
        // Returns the live list, so changes made by callers affect the shared state.
        return fileTypes;
    }

    private void notifyListener() {
        if (pickerManagerListener != null) {
            // The count, which covers both lists, is sent first, then a copy of the document paths
            // only.
            pickerManagerListener.onItemSelected(getCurrentCount());
            pickerManagerListener.onSingleItemSelected(getSelectedFiles());
        }
    }
}
