/*
 * Builds VoiceManager objects for Dagger from five dependency providers. get() hands the stored
 * providers to the static provideInstance, which resolves each one and passes the results to the
 * VoiceManager constructor. create() is the static way to build the factory around those
 * providers.
 */
package com.solraren.art.voicezhushou.manager;

import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter;
import com.solraren.art.voicezhushou.player.AiUiPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceManager_Factory implements Factory<VoiceManager> {
  /**
   * The providers are stored without being resolved, so no dependency is fetched until get() runs.
   */
  private final Provider<AiUiWrapper> wrapperProvider;

  private final Provider<ChatRepo> chatRepoProvider;

  private final Provider<AiUiConfigCenter> configManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<AiUiPlayerWrapper> aiuiPlayerProvider;

  public VoiceManager_Factory(Provider<AiUiWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider, Provider<AiUiConfigCenter> configManagerProvider,
      Provider<TtsManager> ttsManagerProvider, Provider<AiUiPlayerWrapper> aiuiPlayerProvider) {
    this.wrapperProvider = wrapperProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.configManagerProvider = configManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.aiuiPlayerProvider = aiuiPlayerProvider;
  }

  @Override
  public VoiceManager get() {
    // Each call builds a new VoiceManager, because this class keeps no cached instance.
    return provideInstance(wrapperProvider, chatRepoProvider, configManagerProvider, ttsManagerProvider, aiuiPlayerProvider);
  }

  public static VoiceManager provideInstance(Provider<AiUiWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider, Provider<AiUiConfigCenter> configManagerProvider,
      Provider<TtsManager> ttsManagerProvider, Provider<AiUiPlayerWrapper> aiuiPlayerProvider) {
    // The arguments are passed in the order of VoiceManager's constructor parameters, and Java
    // resolves each provider.get() from left to right.
    return new VoiceManager(wrapperProvider.get(), chatRepoProvider.get(), configManagerProvider.get(), ttsManagerProvider.get(), aiuiPlayerProvider.get());
  }

  public static VoiceManager_Factory create(Provider<AiUiWrapper> wrapperProvider,
      Provider<ChatRepo> chatRepoProvider, Provider<AiUiConfigCenter> configManagerProvider,
      Provider<TtsManager> ttsManagerProvider, Provider<AiUiPlayerWrapper> aiuiPlayerProvider) {
    // This only wraps the providers; no dependency is resolved here.
    return new VoiceManager_Factory(wrapperProvider, chatRepoProvider, configManagerProvider, ttsManagerProvider, aiuiPlayerProvider);
  }
}
