/*
 * Carries a numeric error code next to a user-facing message, and hands the same message to
 * Exception so getMessage and getDisplayMessage return equal text.
 */
package com.okhttp;

/**
 * 网络请求异常：code 为服务器返回的错误码(305、400、401 ...)或本地错误码
 * (1000 未知错误、1001 解析错误、1002 网络连接/超时、1003 http错误、1005 md5校验失败)
 */
public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
