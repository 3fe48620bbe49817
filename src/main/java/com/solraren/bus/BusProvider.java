/*
 * Every getInstance call returns the same static Bus, and Otto runs subscribers on whichever
 * thread posted the event.
 */
package com.solraren.bus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 全局事件总线(Otto)，可在任意线程 post(后台线程、JS 线程、SDK 回调线程)
 */
public final class BusProvider {
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
