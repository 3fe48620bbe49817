/*
 * Dagger factory for Personnality, built from an AiUiWrapper and a ChatRepo that are taken from
 * their providers on each get call. The static provideInstance does the same construction from
 * providers passed in directly, without needing a factory instance.
 */
package com.solraren.art.voicezhushou.repository;

import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.manager.AiUiWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Personnality_Factory implements Factory<Personnality> {
  private final Provider<AiUiWrapper> wrapperProvider;

  private final Provider<ChatRepo> chatRepoProvider;

  public Personnality_Factory(Provider<AiUiWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider) {
    this.wrapperProvider = wrapperProvider;
    this.chatRepoProvider = chatRepoProvider;
  }

  @Override
  public Personnality get() {
    return provideInstance(wrapperProvider, chatRepoProvider);
  }

  public static Personnality provideInstance(Provider<AiUiWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider) {
    // Argument order matches the constructor: the wrapper first, then the chat repository.
    return new Personnality(wrapperProvider.get(), chatRepoProvider.get());
  }

  public static Personnality_Factory create(Provider<AiUiWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider) {
    return new Personnality_Factory(wrapperProvider, chatRepoProvider);
  }
}
