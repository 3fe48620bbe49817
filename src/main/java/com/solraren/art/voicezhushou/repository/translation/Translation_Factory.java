/*
 * Dagger factory that builds a Translation from a wrapper, a chat repository and a config center,
 * each supplied by its own Provider. create wraps the three providers, get delegates to
 * provideInstance, and that method resolves each provider and passes the results to the
 * Translation constructor.
 */
package com.solraren.art.voicezhushou.repository.translation;

import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter;
import com.solraren.art.voicezhushou.manager.AiUiWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Translation_Factory implements Factory<Translation> {
    private final Provider<AiUiWrapper> wrapperProvider;

    private final Provider<ChatRepo> chatRepoProvider;

    private final Provider<AiUiConfigCenter> configManagerProvider;

    public Translation_Factory(Provider<AiUiWrapper> wrapperProvider,
                               Provider<ChatRepo> chatRepoProvider,
                               Provider<AiUiConfigCenter> configManagerProvider) {

        this.wrapperProvider = wrapperProvider;
        this.chatRepoProvider = chatRepoProvider;
        this.configManagerProvider = configManagerProvider;
    }

    /**
     * Does no caching, so each call builds a new Translation and asks every provider for a value
     * again.
     */
    @Override
    public Translation get() {
        return provideInstance(wrapperProvider, chatRepoProvider, configManagerProvider);
    }

    /**
     * The providers are resolved in argument order (wrapper, chat repo, config) before the
     * constructor runs, so a failing provider stops construction.
     */
    public static Translation provideInstance(Provider<AiUiWrapper> wrapperProvider,
                                              Provider<ChatRepo> chatRepoProvider,
                                              Provider<AiUiConfigCenter> configManagerProvider) {

        return new Translation(wrapperProvider.get(), chatRepoProvider.get(), configManagerProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    public static Translation_Factory create(Provider<AiUiWrapper> wrapperProvider,
                                             Provider<ChatRepo> chatRepoProvider,
                                             Provider<AiUiConfigCenter> configManagerProvider) {
        return new Translation_Factory(wrapperProvider, chatRepoProvider, configManagerProvider);
    }
}
