/*
 * Builds a PlayerViewModel from a context, an AiUiPlayerWrapper and a TtsManager, each read from
 * its own provider on every get call. The constructor and create only store the providers, and
 * provideInstance does the reads and the construction.
 */
package com.solraren.art.voicezhushou.chat;

import android.content.Context;

import com.solraren.art.voicezhushou.manager.TtsManager;
import com.solraren.art.voicezhushou.player.AiUiPlayerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {

    private final Provider<Context> contextProvider;
    private final Provider<AiUiPlayerWrapper> playerProvider;
    private final Provider<TtsManager> ttsManagerProvider;

    public PlayerViewModel_Factory(Provider<Context> contextProvider, Provider<AiUiPlayerWrapper> playerProvider, Provider<TtsManager> ttsManagerProvider) {
        this.contextProvider = contextProvider;
        this.playerProvider = playerProvider;
        this.ttsManagerProvider = ttsManagerProvider;
    }

    @Override
    public PlayerViewModel get() {
        return provideInstance(contextProvider, playerProvider, ttsManagerProvider);
    }

    public static PlayerViewModel provideInstance(Provider<Context> contextProvider, Provider<AiUiPlayerWrapper> playerProvider, Provider<TtsManager> ttsManagerProvider) {
        // Each call asks all three providers again, so two PlayerViewModels share a player or TTS
        // manager only if those providers return the same object.
        return new PlayerViewModel(contextProvider.get(), playerProvider.get(), ttsManagerProvider.get());
    }

    public static PlayerViewModel_Factory create(Provider<Context> contextProvider, Provider<AiUiPlayerWrapper> playerProvider, Provider<TtsManager> ttsManagerProvider) {
        return new PlayerViewModel_Factory(contextProvider, playerProvider, ttsManagerProvider);
    }
}
