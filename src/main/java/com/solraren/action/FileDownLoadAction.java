/*
 * Static entry points that start attachment downloads through DownLoadUtils. Each one builds a map
 * of user id and attachment id and passes it on with the destination file, a progress listener and
 * RxJava success and error consumers. The two methods differ only in the endpoint path they hand
 * over.
 */
package com.solraren.action;

import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FileDownLoadAction {
    public static void downLoadFile(String userId, String attachmentId, File destinationFile, BaseJsDownloadListener downLoadListener, Consumer<Response<ResponseBody>> sub, Consumer<Throwable> oe) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("userid", userId);
        options.put("attachmentId", attachmentId);
        // The path is relative, so the request goes to whatever base address DownLoadUtils uses;
        // the netdisk variant sends the same two keys to its own path.
        DownLoadUtils.downloadFile(options, destinationFile, downLoadListener,"api/downloadFile.api",sub,oe);
    }
    public static void downLoadNetdiskFile(String userId, String attachmentId, File destinationFile, BaseJsDownloadListener downLoadListener, Consumer<Response<ResponseBody>> sub, Consumer<Throwable> oe) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("userid", userId);
        options.put("attachmentId", attachmentId);
        DownLoadUtils.downloadFile(options, destinationFile, downLoadListener,"api/netdisk/downloadFile.api",sub,oe);
    }
}
