/*
 * Adapts an RxJava Observer into two callbacks: each emitted item goes to onSuccess, and any error
 * is turned by CustomException.handleException into display text passed to onFailure.
 */
package com.okhttp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求订阅者：成功回调 onSuccess，失败时把异常转换为提示语回调 onFailure
 */
public abstract class BaseRequestSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(CustomException.handleException(e).getDisplayMessage());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String errorMsg);
}
