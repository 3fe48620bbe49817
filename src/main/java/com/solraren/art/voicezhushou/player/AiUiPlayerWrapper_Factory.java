/*
 * Builds an AiUiPlayerWrapper from a Context provider. get() and the static provideInstance both
 * read the provider and construct a new wrapper, with no caching here. create only wraps the given
 * provider in a factory.
 */
package com.solraren.art.voicezhushou.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiUiPlayerWrapper_Factory implements Factory<AiUiPlayerWrapper> {
  private final Provider<Context> contextProvider;

  public AiUiPlayerWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AiUiPlayerWrapper get() {
    return provideInstance(contextProvider);
  }

  public static AiUiPlayerWrapper provideInstance(Provider<Context> contextProvider) {
    // Calls contextProvider.get() on each build, so each wrapper gets the Context the provider
    // returns at that moment.
    return new AiUiPlayerWrapper(contextProvider.get());
  }

  public static AiUiPlayerWrapper_Factory create(Provider<Context> contextProvider) {
    return new AiUiPlayerWrapper_Factory(contextProvider);
  }
}
