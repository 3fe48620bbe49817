/*
 * One static cached thread pool is shared through getInstance, and this factory creates its
 * threads. Each thread is named with a counter that starts at 1.
 */
package com.okhttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用的公共线程池(按需增长，空闲线程回收)
 */
public class SaitronThreadFactory implements ThreadFactory {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new SaitronThreadFactory());
    /**
     * Atomic because the pool may ask for new threads from several threads at once.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    private SaitronThreadFactory() {
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "saitron-thread-" + count.getAndIncrement());
    }
}
