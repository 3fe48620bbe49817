/*
 * Runs document dispatch on a thread pool, reached through one shared instance that is created
 * eagerly.
 */
package com.solraren.art.work.gongwen.action;

import com.solraren.art.work.gongwen.model.GongWenEntity;
import com.okhttp.SaitronThreadFactory;

import java.util.concurrent.ExecutorService;

public class GongWenPaiFaHandler {
    private static final GongWenPaiFaHandler PAI_FA_HANDLER = new GongWenPaiFaHandler();
    ExecutorService paifaThreadPool;

    public GongWenPaiFaHandler() {
        paifaThreadPool = SaitronThreadFactory.getInstance();
    }

    public static GongWenPaiFaHandler getInstance() {
        return PAI_FA_HANDLER;
    }

    /**
     * Wraps the entity and callback in a runnable and submits it. If submission throws, the stack
     * trace is printed and the callback is not called from here.
     */
    public void paifa(GongWenEntity entity, GongWenPaiFaCallBack callBack) {
        try {
            GongWenPaiFaRunnable runnable = new GongWenPaiFaRunnable(entity, callBack);
            paifaThreadPool.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
