/*
 * Dagger factory that constructs a TtsManager from an AiUiWrapper provider and an AiUiConfigCenter
 * provider. create() stores the providers, and get() delegates to the static provideInstance,
 * which resolves both providers and calls the constructor.
 */
package com.solraren.art.voicezhushou.manager;

import com.solraren.art.voicezhushou.config.AiUiConfigCenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TtsManager_Factory implements Factory<TtsManager> {
  private final Provider<AiUiWrapper> wrapperProvider;

  private final Provider<AiUiConfigCenter> configCenterProvider;

  public TtsManager_Factory(Provider<AiUiWrapper> wrapperProvider,
      Provider<AiUiConfigCenter> configCenterProvider) {
    this.wrapperProvider = wrapperProvider;
    this.configCenterProvider = configCenterProvider;
  }

  @Override
  public TtsManager get() {
    return provideInstance(wrapperProvider, configCenterProvider);
  }

  /**
   * The wrapper is resolved before the config, matching the constructor's argument order; each
   * call produces a new TtsManager.
   */
  public static TtsManager provideInstance(Provider<AiUiWrapper> wrapperProvider,
      Provider<AiUiConfigCenter> configCenterProvider) {
    return new TtsManager(wrapperProvider.get(), configCenterProvider.get());
  }

  public static TtsManager_Factory create(Provider<AiUiWrapper> wrapperProvider,
      Provider<AiUiConfigCenter> configCenterProvider) {
    return new TtsManager_Factory(wrapperProvider, configCenterProvider);
  }
}
