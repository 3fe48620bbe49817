package com.quabetor.utils;

import android.content.Context;

import com.quabetor.cursors.FileScannerTask;
import com.quabetor.cursors.fileloadercallbacks.SaitronFileResultCallBack;
import com.quabetor.models.SaitronBaseFile;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class that starts scanning for documents and keeps a static cache of
 * scanned files keyed by their path.
 */
public class FileStoreHelper {

    /**
     * Static, so entries outlive each scan and are shared by all callers until cleared.
     */
    static Map<String ,SaitronBaseFile> allFilePath = new HashMap<>();

    // Start a background scan for documents matching the given names
    public static void getDocs(Context context,String [] fileNames, SaitronFileResultCallBack<SaitronBaseFile> callBack) {

        FileScannerTask bucketLoader = new FileScannerTask(context,callBack);
        bucketLoader.execute(fileNames);
    }

    public static boolean containsFilePath(String filePath){
        return allFilePath.containsKey(filePath);
    }

    public static void putFilePath(String filePath, SaitronBaseFile documentId){
        // The first file stored for a path wins; later puts for the same path are ignored until
        // clearAllFilePath empties the map.
        if(!allFilePath.containsKey(filePath)) {
            allFilePath.put(filePath, documentId);
        }
    }

    public static SaitronBaseFile getFilePath(String filePath){
        // Returns null when the path was never stored or the map has been cleared.
        return allFilePath.get(filePath);
    }

    public static void clearAllFilePath(){
        allFilePath.clear();
    }
}
