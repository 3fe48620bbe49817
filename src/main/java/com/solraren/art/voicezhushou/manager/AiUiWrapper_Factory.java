/*
 * Builds AiUiWrapper objects for Dagger from three providers: a Context, an AiUiConfigCenter and a
 * ScheduledExecutorService. The instance method get() and the static provideInstance share one
 * construction path. create() wraps the providers into a factory so get() can be called later.
 */
package com.solraren.art.voicezhushou.manager;

import android.content.Context;

import com.solraren.art.voicezhushou.config.AiUiConfigCenter;

import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class AiUiWrapper_Factory implements Factory<AiUiWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<AiUiConfigCenter> configManagerProvider;

  private final Provider<ScheduledExecutorService> executorServiceProvider;

  public AiUiWrapper_Factory(Provider<Context> contextProvider,
      Provider<AiUiConfigCenter> configManagerProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    this.contextProvider = contextProvider;
    this.configManagerProvider = configManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  /**
   * Each call resolves all three providers at that moment and constructs a fresh AiUiWrapper. This
   * class caches nothing, so any reuse depends on the providers or on the graph around it.
   */
  @Override
  public AiUiWrapper get() {
    return provideInstance(contextProvider, configManagerProvider, executorServiceProvider);
  }

  public static AiUiWrapper provideInstance(Provider<Context> contextProvider,
      Provider<AiUiConfigCenter> configManagerProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    return new AiUiWrapper(contextProvider.get(), configManagerProvider.get(), executorServiceProvider.get());
  }

  public static AiUiWrapper_Factory create(Provider<Context> contextProvider,
      Provider<AiUiConfigCenter> configManagerProvider,
      Provider<ScheduledExecutorService> executorServiceProvider) {
    return new AiUiWrapper_Factory(contextProvider, configManagerProvider, executorServiceProvider);
  }
}
