/*
 * Static file helpers with no state of their own: clearing a folder by file age or entirely,
 * copying an asset to disk, resolving a name inside the aip folder that PathUtil supplies, and
 * building download names that do not collide. Only copyFromAssets reports I/O errors; the others
 * return quietly when a folder is missing.
 */
package com.solraren.util;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具
 */
public class FileUtil {

    /**
     * Equal to 86,400,000 ms; it is a long, so days * DAY_MILLIS is computed without int overflow.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 清理aip目录中超过指定天数的文件
     *
     * @param aipDir aip目录
     * @param days   保留天数，最后修改时间早于该天数的文件被删除
     */
    public static void cleanAip(String aipDir, int days) {
        File dir = new File(aipDir);
        File[] files = dir.listFiles();
        // A missing path, a plain file or an unreadable folder all give null, so the call does
        // nothing.
        if (files == null) {
            return;
        }
        // With days = 3 the cutoff is now minus 259,200,000 ms; days = 0 removes every file
        // modified before this moment. Subfolders are not touched.
        long deadline = System.currentTimeMillis() - days * DAY_MILLIS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < deadline) {
                file.delete();
            }
        }
    }

    /**
     * 清空目录下的所有文件（含子目录中的文件），目录本身保留
     */
    public static void cleanFileDir(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Recursing first empties the subfolder so that the delete below can remove it; the
            // top folder itself is never deleted.
            if (file.isDirectory()) {
                cleanFileDir(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * 从assets复制文件到磁盘
     *
     * @param assetManager assets
     * @param assetName    assets中的文件名，如 fonts/xxx.ttf
     * @param destPath     目标文件路径
     * @param override     目标已存在时是否覆盖
     */
    public static void copyFromAssets(AssetManager assetManager, String assetName, String destPath, boolean override) throws IOException {
        File dest = new File(destPath);
        if (dest.exists() && !override) {
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetName);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * aip文件在本地aip目录中的路径
     *
     * @param aipName aip文件名（含后缀）
     */
    public static File handleAipFilePath(String aipName) {
        File aipDir = PathUtil.getInstance().getAipPath();
        if (!aipDir.exists()) {
            aipDir.mkdirs();
        }
        return new File(aipDir, aipName);
    }

    /**
     * 下载文件的本地文件名：原文件名加上标识，避免同名附件互相覆盖，
     * 如 ("报告.docx", "123456") 得到 "报告_123456.docx"
     */
    public static String getDownLoadFileName(String fileName, String tag) {
        // A null or empty name returns tag unchanged.
        if (TextUtils.isEmpty(fileName)) {
            return tag;
        }
        int dot = fileName.lastIndexOf('.');
        // No dot, or a dot only at the start, just appends the tag, so ".env" with "7" gives
        // ".env_7"; with several dots only the last one counts, so "a.tar.gz" gives "a.tar_7.gz".
        if (dot <= 0) {
            return fileName + "_" + tag;
        }
        return fileName.substring(0, dot) + "_" + tag + fileName.substring(dot);
    }
}
