/*
 * Builds ChatViewModel instances from eight providers. The constructor and create only store the
 * providers. Each get asks every provider for a value and passes the results to the ChatViewModel
 * constructor in a fixed order. The static provideInstance does the same work without needing a
 * factory object.
 */
package com.solraren.art.voicezhushou.chat;

import android.content.Context;

import com.solraren.art.voicezhushou.config.AiUiConfigCenter;
import com.solraren.art.voicezhushou.manager.Storage;
import com.solraren.art.voicezhushou.repository.Contacts;
import com.solraren.art.voicezhushou.repository.Location;
import com.solraren.art.voicezhushou.repository.Personnality;

import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {

    /**
     * The providers are kept rather than their values, so each ChatViewModel triggers fresh get
     * calls. Whether that yields new or shared objects depends on how each provider was bound.
     */
    private final Provider<Context> contextProvider;
    private final Provider<ScheduledExecutorService> executorProvider;
    private final Provider<ChatRepo> chatRepoProvider;
    private final Provider<AiUiConfigCenter> configManagerProvider;
    private final Provider<Storage> storageProvider;
    private final Provider<Contacts> contactRepositoryProvider;
    private final Provider<Location> locationRepoProvider;
    private final Provider<Personnality> personalRepoProvider;

    /**
     * No argument is checked for null here, so a null provider fails only when get is later
     * called.
     */
    public ChatViewModel_Factory(Provider<Context> contextProvider, Provider<ScheduledExecutorService> executorProvider, Provider<ChatRepo> chatRepoProvider, Provider<AiUiConfigCenter> configManagerProvider, Provider<Storage> storageProvider, Provider<Contacts> contactRepositoryProvider, Provider<Location> locationRepoProvider, Provider<Personnality> personalRepoProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.chatRepoProvider = chatRepoProvider;
        this.configManagerProvider = configManagerProvider;
        this.storageProvider = storageProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.locationRepoProvider = locationRepoProvider;
        this.personalRepoProvider = personalRepoProvider;
    }

    @Override
    public ChatViewModel get() {
        return provideInstance(contextProvider, executorProvider, chatRepoProvider, configManagerProvider, storageProvider, contactRepositoryProvider, locationRepoProvider, personalRepoProvider);
    }

    public static ChatViewModel provideInstance(Provider<Context> contextProvider, Provider<ScheduledExecutorService> executorProvider, Provider<ChatRepo> chatRepoProvider, Provider<AiUiConfigCenter> configManagerProvider, Provider<Storage> storageProvider, Provider<Contacts> contactRepositoryProvider, Provider<Location> locationRepoProvider, Provider<Personnality> personalRepoProvider) {
        // Providers are read left to right, one get each, so a provider that throws stops the
        // build before the ChatViewModel constructor runs.
        return new ChatViewModel(contextProvider.get(), executorProvider.get(), chatRepoProvider.get(), configManagerProvider.get(), storageProvider.get(), contactRepositoryProvider.get(), locationRepoProvider.get(), personalRepoProvider.get());
    }

    /**
     * Unlike ChatRepo_Factory.create, this returns a new factory on every call because the factory
     * holds the providers passed in.
     */
    public static ChatViewModel_Factory create(Provider<Context> contextProvider, Provider<ScheduledExecutorService> executorProvider, Provider<ChatRepo> chatRepoProvider, Provider<AiUiConfigCenter> configManagerProvider, Provider<Storage> storageProvider, Provider<Contacts> contactRepositoryProvider, Provider<Location> locationRepoProvider, Provider<Personnality> personalRepoProvider) {
        return new ChatViewModel_Factory(contextProvider, executorProvider, chatRepoProvider, configManagerProvider, storageProvider, contactRepositoryProvider, locationRepoProvider, personalRepoProvider);
    }
}
