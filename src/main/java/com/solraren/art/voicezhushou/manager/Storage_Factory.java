/*
 * Dagger factory that builds a Storage from a Context provider; get() and the static
 * provideInstance both construct it through the same code.
 */
package com.solraren.art.voicezhushou.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Storage_Factory implements Factory<Storage> {
  private final Provider<Context> contextProvider;

  public Storage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return provideInstance(contextProvider);
  }

  /**
   * Creates a new Storage on every call, reading the Context provider each time.
   */
  public static Storage provideInstance(Provider<Context> contextProvider) {
    return new Storage(contextProvider.get());
  }

  public static Storage_Factory create(Provider<Context> contextProvider) {
    return new Storage_Factory(contextProvider);
  }
}
