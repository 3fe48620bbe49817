/*
 * Polls the server for the logged-in user's remind counts on a main-thread loop, once per
 * POLLING_INTERVAL (60,000 ms), and posts one bus event when any entry flags new data.
 * onStartCommand starts the loop once, and onDestroy stops it and cancels any request still in
 * flight.
 */
package com.solraren.art.commonmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;
import com.solraren.action.EventConstant;
import com.solraren.app.SpUtil;
import com.solraren.art.commonmodule.model.RemindEntity;
import com.solraren.base.BaseApplication;
import com.solraren.bus.BusProvider;
import com.solraren.util.ServerApi;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 消息长轮询服务：登录后每隔一段时间向服务器查询各类待办/消息的数量（api/messageCount.api），
 * 有新数据（hasNewData 为 1）时发出事件 132，工作页重新加载首页数据。
 */
public class PollingService extends Service {
    /** 轮询间隔 */
    public static final long POLLING_INTERVAL = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Disposable disposable;
    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            poll();
            // Reposts only while running is true, so clearing the flag in onDestroy ends the loop
            // after the current tick.
            if (running) {
                handler.postDelayed(this, POLLING_INTERVAL);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops a second loop from starting when startService is called again while the service is
        // already running.
        if (!running) {
            running = true;
            handler.post(pollTask);
        }
        // START_STICKY asks the system to restart the service; the intent is never read here.
        return START_STICKY;
    }

    private void poll() {
        String userId = SpUtil.getinstance(this).getUserId();
        if (!BaseApplication.isLogin() || TextUtils.isEmpty(userId)) {
            return;
        }
        // Skips this tick while the previous request's disposable is still live, so two requests
        // never run at once.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Errors are only printed; the next tick still runs, because pollTask reposts itself
        // independently of the result.
        disposable = RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .getRemind(userId)
                .compose(ResponseTransformer.<List<RemindEntity>>handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(remindEntities -> {
                    for (RemindEntity entity : remindEntities) {
                        // Breaks at the first flagged entry, so one poll posts at most one event;
                        // an empty list posts none.
                        if (entity.getHasNewData() == 1) {
                            BusProvider.getInstance().post(new EventConstant(132));
                            break;
                        }
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onDestroy() {
        running = false;
        // Removes the pending tick and disposes any request in flight, so its result can no longer
        // post an event.
        handler.removeCallbacks(pollTask);
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
