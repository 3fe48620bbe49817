/*
 * Subclasses still supply authSuccess and authFailed, while skipAuth calls do nothing.
 */
package com.solraren.util;

/**
 * 授权回调的默认实现：只关心成功和失败的调用方不必实现 skipAuth
 */
public abstract class CalteMexAuthImpl implements CaltemexUtils.AuthSuccessCallBack {
    @Override
    public void skipAuth(boolean hasLoop) {
    }
}
