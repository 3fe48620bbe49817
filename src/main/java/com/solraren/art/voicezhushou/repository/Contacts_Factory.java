/*
 * Dagger factory that builds a new Contacts from whatever Context the provider yields. Each get
 * call constructs a fresh instance, and create only wraps the provider without resolving it.
 */
package com.solraren.art.voicezhushou.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Contacts_Factory implements Factory<Contacts> {
  private final Provider<Context> contextProvider;

  public Contacts_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Contacts get() {
    return provideInstance(contextProvider);
  }

  public static Contacts provideInstance(Provider<Context> contextProvider) {
    return new Contacts(contextProvider.get());
  }

  public static Contacts_Factory create(Provider<Context> contextProvider) {
    return new Contacts_Factory(contextProvider);
  }
}
