/*
 * Dagger factory that builds a UserPreference from a Context provider, with get() delegating to
 * the static provideInstance.
 */
package com.solraren.art.voicezhushou.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreference_Factory implements Factory<UserPreference> {
  private final Provider<Context> contextProvider;

  public UserPreference_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreference get() {
    return provideInstance(contextProvider);
  }

  /**
   * No instance is kept here: each call resolves the Context provider and constructs a new
   * UserPreference.
   */
  public static UserPreference provideInstance(Provider<Context> contextProvider) {
    return new UserPreference(contextProvider.get());
  }

  public static UserPreference_Factory create(Provider<Context> contextProvider) {
    return new UserPreference_Factory(contextProvider);
  }
}
