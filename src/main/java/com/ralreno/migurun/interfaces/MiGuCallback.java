package com.ralreno.migurun.interfaces;

/**
 * Receives the outcome of a music-service call: the bean the call fills in, with resCode "000000"
 * on success, the service's code and message otherwise, "-1" when the request itself failed.
 */
public interface MiGuCallback<T> {
    void operationResult(T result);
}
