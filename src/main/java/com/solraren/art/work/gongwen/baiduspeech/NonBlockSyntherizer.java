package com.solraren.art.work.gongwen.baiduspeech;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 不阻塞界面的语音合成客户端：初始化和之后的每个调用都在一个工作线程上按顺序执行，
 * 所以初始化未完成时发出的朗读会在初始化之后执行。
 * <p>
 * The calls return 0 at once: they are only queued here, and a failure arrives through the
 * listener and the main handler.
 */
public class NonBlockSyntherizer extends MySyntherizer {

    private final HandlerThread workThread;
    private final Handler workHandler;

    public NonBlockSyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        super(context, mainHandler);
        workThread = new HandlerThread("NonBlockSyntherizer-thread");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        workHandler.post(() -> init(initConfig));
    }

    @Override
    public int batchSpeak(List<Pair<String, String>> texts) {
        workHandler.post(() -> NonBlockSyntherizer.super.batchSpeak(texts));
        return 0;
    }

    @Override
    public void setParams(Map<String, String> params) {
        if (mSpeechSynthesizer == null || Looper.myLooper() != workHandler.getLooper()) {
            // Not yet initialised, or called off the work thread: queue it to run in order after init.
            workHandler.post(() -> NonBlockSyntherizer.super.setParams(params));
            return;
        }
        super.setParams(params);
    }

    @Override
    public int pause() {
        workHandler.post(NonBlockSyntherizer.super::pause);
        return 0;
    }

    @Override
    public int resume() {
        workHandler.post(NonBlockSyntherizer.super::resume);
        return 0;
    }

    @Override
    public int stop() {
        workHandler.post(NonBlockSyntherizer.super::stop);
        return 0;
    }

    /**
     * Drops the calls still queued and releases on the work thread, after the call it may be
     * running (a stop posted just before would otherwise find the engine gone), and waits for it,
     * so a new client can be created right after this returns.
     */
    @Override
    public void release() {
        workHandler.removeCallbacksAndMessages(null);
        CountDownLatch released = new CountDownLatch(1);
        if (!workHandler.post(() -> {
            NonBlockSyntherizer.super.release();
            released.countDown();
        })) {
            released.countDown();
        }
        try {
            released.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        workThread.quitSafely();
    }
}
