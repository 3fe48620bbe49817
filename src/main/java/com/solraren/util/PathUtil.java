/*
 * Holds the app's folder paths in a lazily created singleton; FileUtil.handleAipFilePath creates
 * the aip folder on demand in case initDirs has not run.
 */
package com.solraren.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件目录
 *
 * All folders live under the external storage root in saitron/oa (the same root the file picker
 * scans for fujian and userFiles). initDirs creates them; until then the getters still return the
 * paths.
 */
public class PathUtil {
    private static PathUtil instance;

    private File rootPath;
    private File aipPath;
    private File fontsPath;
    private File downloadPath;
    private File fujianPath;
    private File voicePath;
    private File userFilesPath;
    private File logPath;

    private PathUtil() {
        initPaths();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the constructor
     * computes paths and does not touch the disk.
     */
    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    private void initPaths() {
        // Every other folder is a direct child of this root, for example <external
        // storage>/saitron/oa/aip.
        rootPath = new File(Environment.getExternalStorageDirectory(), "saitron" + File.separator + "oa");
        aipPath = new File(rootPath, "aip");
        fontsPath = new File(rootPath, "fonts");
        downloadPath = new File(rootPath, "download");
        fujianPath = new File(rootPath, "fujian");
        voicePath = new File(rootPath, "voice");
        userFilesPath = new File(rootPath, "userFiles");
        logPath = new File(rootPath, "log");
    }

    /**
     * 创建应用的各个目录
     */
    public void initDirs(Context context) {
        // Paths are recomputed first so they follow the current external storage directory before
        // anything is created.
        initPaths();
        File[] dirs = {rootPath, aipPath, fontsPath, downloadPath, fujianPath, voicePath, userFilesPath, logPath};
        for (File dir : dirs) {
            if (!dir.exists()) {
                // mkdirs also creates missing parents, so the order of this array does not matter;
                // folders that already exist are skipped.
                dir.mkdirs();
            }
        }
    }

    public File getAipPath() {
        return aipPath;
    }

    public File getFontsPath() {
        return fontsPath;
    }

    public File getDownloadPath() {
        return downloadPath;
    }

    public File getFujianPath() {
        return fujianPath;
    }

    public File getVoicePath() {
        return voicePath;
    }

    public File getUserFilesPath() {
        return userFilesPath;
    }

    public File getLogPath() {
        return logPath;
    }
}
