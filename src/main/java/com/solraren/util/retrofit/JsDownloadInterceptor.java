/*
 * OkHttp interceptor that lets the request proceed unchanged, then returns a copy of the response
 * whose body is wrapped in JsResponseBody with the listener given at construction; newBuilder
 * keeps the status code and headers.
 */
package com.solraren.util.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载拦截器：用 JsResponseBody 包装返回体，回调下载进度
 */
public class JsDownloadInterceptor implements Interceptor {

    private final BaseJsDownloadListener downloadListener;

    public JsDownloadInterceptor(BaseJsDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new JsResponseBody(response.body(), downloadListener))
                .build();
    }
}
