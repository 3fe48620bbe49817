/*
 * Supplies the ScheduledExecutorService by going through provideInstance and proxyProvideExecutor
 * to AppModule.provideExecutor on the held module. Each get() makes a new executor; the single
 * shared one comes from the component's singleton scoping.
 */
package com.solraren.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

public final class AppModule_ProvideExecutorFactory implements Factory<ScheduledExecutorService> {
  private final AppModule module;

  public AppModule_ProvideExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScheduledExecutorService get() {
    return provideInstance(module);
  }

  public static ScheduledExecutorService provideInstance(AppModule module) {
    return proxyProvideExecutor(module);
  }

  public static AppModule_ProvideExecutorFactory create(AppModule module) {
    return new AppModule_ProvideExecutorFactory(module);
  }

  public static ScheduledExecutorService proxyProvideExecutor(AppModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
