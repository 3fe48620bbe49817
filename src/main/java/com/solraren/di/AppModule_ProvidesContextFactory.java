/*
 * Supplies the Context binding. get() asks the application provider for the BaseApplication,
 * passes it to AppModule.providesContext and returns the result after a null check. The static
 * helpers let the same path run without a factory instance.
 */
package com.solraren.di;

import android.content.Context;

import com.solraren.base.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
  private final AppModule module;

  /**
   * Kept as a Provider, so the application is looked up on each get() rather than when the factory
   * is built.
   */
  private final Provider<BaseApplication> applicationProvider;

  public AppModule_ProvidesContextFactory(AppModule module,
      Provider<BaseApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, applicationProvider);
  }

  public static Context provideInstance(AppModule module,
      Provider<BaseApplication> applicationProvider) {
    return proxyProvidesContext(module, applicationProvider.get());
  }

  public static AppModule_ProvidesContextFactory create(AppModule module,
      Provider<BaseApplication> applicationProvider) {
    return new AppModule_ProvidesContextFactory(module, applicationProvider);
  }

  public static Context proxyProvidesContext(AppModule instance, BaseApplication application) {
    // A null from the module throws NullPointerException instead of being passed on.
    return Preconditions.checkNotNull(
        instance.providesContext(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
