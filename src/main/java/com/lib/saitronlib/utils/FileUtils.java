/*
 * Collects file-browser helpers: checking that external storage is mounted, listing a directory
 * with folders first, mapping a suffix to a type icon, and turning a byte count into a readable
 * size. Each method is static and stands alone; none keeps state between calls.
 */
package com.lib.saitronlib.utils;

import android.os.Environment;

import com.lib.saitronlib.R$drawable;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具类：SD卡检测、目录列表、文件类型图标、文件大小格式化
 */
public class FileUtils {

    /**
     * SD卡（外部存储）是否已挂载
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 列出目录下符合过滤条件的文件：文件夹在前，同类按名称排序（不区分大小写）。
     * 目录不存在或不可读时返回空列表。
     */
    public static List<File> getFileListByDirPath(String path, FileFilter filter) {
        File directory = new File(path);
        // listFiles returns null when the path is not a directory or cannot be read; a null filter
        // accepts every entry.
        File[] files = directory.listFiles(filter);
        if (files == null) {
            return new ArrayList<File>();
        }
        // Arrays.asList is copied into an ArrayList so the list can be sorted and changed by the
        // caller.
        List<File> result = new ArrayList<File>(Arrays.asList(files));
        Collections.sort(result, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Any directory sorts before any file, whatever their names.
                if (f1.isDirectory() && !f2.isDirectory()) {
                    return -1;
                }
                if (!f1.isDirectory() && f2.isDirectory()) {
                    return 1;
                }
                // Within the same kind, names compare after lowercasing, so "b.txt" comes before
                // "C.txt".
                return f1.getName().toLowerCase(Locale.getDefault())
                        .compareTo(f2.getName().toLowerCase(Locale.getDefault()));
            }
        });
        return result;
    }

    /**
     * 按后缀（如 ".doc"，不区分大小写）取文件类型图标
     */
    public static int getFileIconByType(String type) {
        // A null type becomes the empty string, which falls through to the unknown icon.
        String t = type == null ? "" : type.toLowerCase(Locale.getDefault());
        // Stripping one leading dot lets both "doc" and ".DOC" match the same case.
        if (t.startsWith(".")) {
            t = t.substring(1);
        }
        switch (t) {
            case "doc":
            case "docx":
            case "wps":
                return R$drawable.icon_file_type_doc;
            case "xls":
            case "xlsx":
            case "et":
                return R$drawable.icon_file_type_xls;
            case "ppt":
            case "pptx":
            case "dps":
                return R$drawable.icon_file_type_ppt;
            case "pdf":
                return R$drawable.icon_file_type_pdf;
            case "txt":
                return R$drawable.icon_file_type_txt;
            case "zip":
            case "rar":
            case "7z":
                return R$drawable.icon_file_type_zip;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return R$drawable.icon_file_type_img;
            case "mp4":
            case "3gp":
            case "avi":
            case "rmvb":
            case "mkv":
            case "mov":
                return R$drawable.icon_file_type_mp4;
            case "amr":
            case "mp3":
            case "wav":
            case "aac":
            case "m4a":
                return R$drawable.icon_file_type_amr;
            default:
                // Any suffix not listed above, including the empty string, gets the unknown icon.
                return R$drawable.icon_file_type_unknow;
        }
    }

    /**
     * 文件字节数（字符串）格式化为 B/KB/MB/GB；不是数字时原样返回
     */
    public static String formatFileSizeByLength(String length) {
        long size;
        try {
            // Surrounding spaces are allowed; a null or non-numeric input throws here and is
            // returned as it came.
            size = Long.parseLong(length.trim());
        } catch (Exception e) {
            return length;
        }
        // "#.00" always prints two decimals, so 1536 bytes gives "1.50KB" and 1048576 gives
        // "1.00MB".
        DecimalFormat df = new DecimalFormat("#.00");
        // Bytes below 1024 print as a plain integer with no decimals, such as "512B".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }
}
