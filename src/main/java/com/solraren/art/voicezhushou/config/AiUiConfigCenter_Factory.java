/*
 * Factory for AiUiConfigCenter, built from providers of Storage and UserPreference. get resolves
 * both providers on every call and constructs a fresh AiUiConfigCenter, and this class caches
 * nothing. create wraps the two providers, while newAiUiConfigCenter takes ready instances and
 * skips the providers.
 */
package com.solraren.art.voicezhushou.config;

import com.solraren.art.voicezhushou.manager.Storage;
import com.solraren.art.voicezhushou.manager.UserPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiUiConfigCenter_Factory implements Factory<AiUiConfigCenter> {
  private final Provider<Storage> storageProvider;

  private final Provider<UserPreference> preferenceProvider;

  public AiUiConfigCenter_Factory(Provider<Storage> storageProvider,
      Provider<UserPreference> preferenceProvider) {
    this.storageProvider = storageProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public AiUiConfigCenter get() {
    return provideInstance(storageProvider, preferenceProvider);
  }

  public static AiUiConfigCenter provideInstance(Provider<Storage> storageProvider,
      Provider<UserPreference> preferenceProvider) {
    // Each call constructs a new config center, whose constructor posts the stored wake-up setting
    // again.
    return new AiUiConfigCenter(storageProvider.get(), preferenceProvider.get());
  }

  public static AiUiConfigCenter_Factory create(Provider<Storage> storageProvider,
      Provider<UserPreference> preferenceProvider) {
    return new AiUiConfigCenter_Factory(storageProvider, preferenceProvider);
  }

  public static AiUiConfigCenter newAiUiConfigCenter(Storage storage, UserPreference preference) {
    return new AiUiConfigCenter(storage, preference);
  }
}
