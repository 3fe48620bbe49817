/*
 * Receives the outcome of a dispatch task: an error, a result, or status changes.
 */
package com.solraren.art.work.gongwen.action;

public interface GongWenPaiFaCallBack {

    void onError(Exception e);

    void onSuccess(Object data);

    void onStatusChanged(int status);

}
