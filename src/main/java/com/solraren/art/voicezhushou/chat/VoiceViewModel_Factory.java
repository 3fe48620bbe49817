/*
 * Supplies VoiceViewModel instances for dependency injection. get() delegates to the static
 * provideInstance, which asks the VoiceManager provider for an instance on each call and passes it
 * to the VoiceViewModel constructor; create() wraps a provider in a new factory.
 */
package com.solraren.art.voicezhushou.chat;

import com.solraren.art.voicezhushou.manager.VoiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceViewModel_Factory implements Factory<VoiceViewModel> {
    private final Provider<VoiceManager> voiceManagerProvider;

    public VoiceViewModel_Factory(Provider<VoiceManager> voiceManagerProvider) {
        this.voiceManagerProvider = voiceManagerProvider;
    }

    @Override
    public VoiceViewModel get() {
        return provideInstance(voiceManagerProvider);
    }

    public static VoiceViewModel provideInstance(Provider<VoiceManager> voiceManagerProvider) {
        return new VoiceViewModel(voiceManagerProvider.get());
    }

    public static VoiceViewModel_Factory create(Provider<VoiceManager> voiceManagerProvider) {
        return new VoiceViewModel_Factory(voiceManagerProvider);
    }
}
