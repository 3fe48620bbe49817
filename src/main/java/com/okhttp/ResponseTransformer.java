/*
 * Builds an RxJava transformer that unwraps Response objects into their data. Upstream errors are
 * first converted to ApiException, then takeData checks each Response's code and emits either the
 * data or an ApiException.
 */
package com.okhttp;

import com.alibaba.fastjson.JSONObject;
import com.solraren.base.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * 统一处理服务器返回：code 为 200 时取出 data，否则抛出 ApiException(code, msg)；
 * 其它异常经 CustomException 转换为 ApiException
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        // onErrorResumeNext sits before flatMap, so it only converts failures of the request
        // itself; the ApiException that takeData emits for a non-200 code reaches the subscriber
        // as it is.
        return upstream -> upstream
                .onErrorResumeNext((Throwable throwable) -> Observable.<Response<T>>error(CustomException.handleException(throwable)))
                .flatMap(ResponseTransformer::<T>takeData);
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> takeData(Response<T> response) {
        if (response.getCode() == 200) {
            T data = response.getData();
            // RxJava 不能发射 null：没有 data 的成功返回(如 Response<Object>)发射一个空 JSONObject
            return Observable.just(data != null ? data : (T) new JSONObject());
        }
        return Observable.error(new ApiException(response.getCode(), response.getMsg()));
    }
}
