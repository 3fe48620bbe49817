/*
 * Builds a TranslationViewModel by reading one Translation from the stored provider on each get
 * call. The constructor and create only keep that provider, and provideInstance does the read and
 * the construction.
 */
package com.solraren.art.voicezhushou.chat;

import com.solraren.art.voicezhushou.repository.translation.Translation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslationViewModel_Factory implements Factory<TranslationViewModel> {

    private final Provider<Translation> translationRepoProvider;

    public TranslationViewModel_Factory(Provider<Translation> translationRepoProvider) {
        this.translationRepoProvider = translationRepoProvider;
    }

    @Override
    public TranslationViewModel get() {
        return provideInstance(translationRepoProvider);
    }

    public static TranslationViewModel provideInstance(Provider<Translation> translationRepoProvider) {
        // Returns a new TranslationViewModel per call; the provider decides whether the
        // Translation is shared.
        return new TranslationViewModel(translationRepoProvider.get());
    }

    public static TranslationViewModel_Factory create(Provider<Translation> translationRepoProvider) {
        return new TranslationViewModel_Factory(translationRepoProvider);
    }
}
