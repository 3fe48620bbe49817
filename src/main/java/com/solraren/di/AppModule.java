/*
 * Both bindings are scoped @Singleton, so a component hands out one instance of each.
 */
package com.solraren.di;

import android.content.Context;

import com.solraren.base.BaseApplication;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 提供全局的 Context 和后台线程池。
 */
@Module
public class AppModule {

    @Provides
    @Singleton
    Context providesContext(BaseApplication application) {
        // The application object itself serves as the Context, so an injected Context outlives any
        // activity.
        return application;
    }

    @Provides
    @Singleton
    ScheduledExecutorService provideExecutor() {
        // One worker thread, so scheduled tasks run one after another, never at the same time.
        return Executors.newSingleThreadScheduledExecutor();
    }
}
