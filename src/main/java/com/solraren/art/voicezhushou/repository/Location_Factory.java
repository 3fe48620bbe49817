/*
 * Dagger factory that constructs a Location from a Context, an AiUiWrapper and a ChatRepo. get
 * delegates to the static provideInstance, which resolves all three providers at that moment and
 * passes them to the constructor in that order, so each get yields a new Location.
 */
package com.solraren.art.voicezhushou.repository;

import android.content.Context;

import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.manager.AiUiWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Location_Factory implements Factory<Location> {
  private final Provider<Context> contextProvider;

  private final Provider<AiUiWrapper> wrapperProvider;

  private final Provider<ChatRepo> chatRepoProvider;

  public Location_Factory(Provider<Context> contextProvider,
      Provider<AiUiWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
    this.contextProvider = contextProvider;
    this.wrapperProvider = wrapperProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public Location get() {
    return provideInstance(contextProvider, wrapperProvider, chatRepoProvider);
  }

  public static Location provideInstance(Provider<Context> contextProvider,
      Provider<AiUiWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
    return new Location(contextProvider.get(), wrapperProvider.get(), chatRepoProvider.get());
  }

  /**
   * Only stores the providers; none of them is resolved until get is called.
   */
  public static Location_Factory create(Provider<Context> contextProvider,
      Provider<AiUiWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
    return new Location_Factory(contextProvider, wrapperProvider, chatRepoProvider);
  }
}
