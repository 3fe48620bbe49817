/*
 * Maps any Throwable raised while making a request to an ApiException with a local code and
 * Chinese display text, so subscribers only ever deal with one error type.
 */
package com.okhttp;

import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求过程中的各种异常统一转换为 ApiException
 */
public class CustomException {
    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误(连接失败、超时)
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * 协议错误
     */
    public static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        // An ApiException passes through unchanged, so server codes set by ResponseTransformer are
        // not replaced by a local code.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JSONException || e instanceof JsonParseException) {
            return new ApiException(PARSE_ERROR, "数据解析错误");
        }
        // IOException is the superclass of the three named exceptions, so any I/O failure becomes
        // NETWORK_ERROR, including kinds not listed here.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException
                || e instanceof UnknownHostException || e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        if (e instanceof HttpException) {
            // The HTTP status is put into the message; for example, a 502 reply gives the text
            // with (502) and code HTTP_ERROR.
            return new ApiException(HTTP_ERROR, "服务器错误(" + ((HttpException) e).code() + ")");
        }
        return new ApiException(UNKNOWN, "未知错误");
    }
}
