/*
 * Downloads a URL to a local file through Retrofit and RxJava, and reports progress through an
 * OkHttp interceptor that holds the listener. The static downloadFile methods each build a fresh
 * instance for the configured server URL, start the download and keep its Disposable in one shared
 * container that disposeAll clears. Each pipeline fetches on an io thread and writes the body to
 * disk on a computation thread. It then delivers the response or any error to the caller's
 * callbacks on the Android main thread. The header variant also checks the written file against
 * the response's Content-md5 header.
 */
package com.solraren.util.retrofit;

import android.text.TextUtils;

import com.baidu.tts.tools.MD5;
import com.solraren.util.ServerApi;
import com.solraren.util.ServerConfig;
import com.okhttp.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DownLoadUtils {
    private Retrofit retrofit;
    private static final CompositeDisposable COMPOSITE_DISPOSABLE = new CompositeDisposable();

    /**
     * Every response passes through JsDownloadInterceptor, which carries the listener. If building
     * Retrofit throws, the error is printed and retrofit stays null.
     */
    public DownLoadUtils(String baseUrl, final BaseJsDownloadListener jsDownloadListener) {
        JsDownloadInterceptor mResponseInterceptor = new JsDownloadInterceptor(jsDownloadListener);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(mResponseInterceptor);
        //重试
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(20, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        try {
            Retrofit.Builder b = new Retrofit.Builder();
            b.baseUrl(baseUrl);
            b.client(client);
            b.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofit = b.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the file with no checksum. Any exception thrown while writing skips onNext and
     * reaches onError instead.
     */
    public Disposable download(String url, final File file, Consumer<Response<ResponseBody>> onNext, Consumer<Throwable> onError) {
        return retrofit.create(ServerApi.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBodyResponse -> responseBodyResponse)
                .observeOn(Schedulers.computation())
                .doOnNext(responseBodyResponse -> writeFileNoneCheckMd5(responseBodyResponse, file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public Disposable download(Map<String, String> header, String url, final File file, Consumer<Response<ResponseBody>> onNext, Consumer<Throwable> onError) {
        return retrofit.create(ServerApi.class)
                .downloadfile(url, header)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBodyResponse -> responseBodyResponse)
                .observeOn(Schedulers.computation())
                .doOnNext(responseBodyResponse -> writeFile(responseBodyResponse, file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * The lock is this instance, and each static downloadFile call creates its own instance. If
     * the target already exists, nothing is written and the body is only closed. Otherwise the
     * body is copied in 1 MiB chunks into the temp file, which is then renamed onto the target.
     */
    private synchronized void writeFileNoneCheckMd5(Response<ResponseBody> response, File file) throws Exception {
        InputStream inputStream = response.body().byteStream();
        // The temp name keeps the whole file name, so "report.v2.pdf" is written as
        // "report.v2.pdf.temp" and then renamed.
        File desFile = new File(file.getParentFile(), file.getName() + ".temp");
        //父目录不存在创建父目录
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            if (!file.exists()) {
                FileOutputStream outputStream = new FileOutputStream(desFile);
                try {
                    byte[] bytes = new byte[1024 * 1024];
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, len);
                    }
                    desFile.renameTo(file);
                } finally {
                    outputStream.close();
                }
            }
        } finally {
            inputStream.close();
        }
    }

    private synchronized void writeFile(Response<ResponseBody> response, File file) throws Exception {
        // Read before writing, so the checksum is checked only when this call produced the file; a
        // file that was already present is accepted without a check.
        boolean existed = file.exists();
        writeFileNoneCheckMd5(response, file);
        if (!existed) {
            // md5检验
            if (!TextUtils.equals(response.headers().get("Content-md5"), MD5.getInstance().getFileMd5(file.getPath()))) {
                file.delete();
                throw new ApiException(1005, "文件md5校验失败");
            }
        }
    }


    public static void downloadFile(Map<String, String> header, File file, BaseJsDownloadListener baseJsDownloadListener, String url, Consumer<Response<ResponseBody>> onNext, Consumer<Throwable> onError) {
        DownLoadUtils downloadUtil = new DownLoadUtils(ServerConfig.OA_SERVER_URL, baseJsDownloadListener);
        Disposable disposable = downloadUtil.download(header, url, file, onNext, onError);
        // Kept so that disposeAll can cancel the download later; the container is static and
        // shared by every download.
        COMPOSITE_DISPOSABLE.add(disposable);
    }

    public static void downloadFile(String url, File file, BaseJsDownloadListener baseJsDownloadListener, Consumer<Response<ResponseBody>> onNext, Consumer<Throwable> onError) {
        DownLoadUtils downloadUtil = new DownLoadUtils(ServerConfig.OA_SERVER_URL, baseJsDownloadListener);
        Disposable disposable = downloadUtil.download(url, file, onNext, onError);
        COMPOSITE_DISPOSABLE.add(disposable);
    }


    /**
     * clear disposes every tracked download and empties the container, which can still be used for
     * later downloads.
     */
    public static void disposeAll() {
        COMPOSITE_DISPOSABLE.clear();
    }
}
