/*
 * Sets the two injected fields of QuestionSuggestionFragment from their providers. injectMembers
 * fetches a value from each provider on every call and assigns it through the static helpers, the
 * factory field first and then storage. The helpers write the fields directly, which works because
 * the fields are package-private and this class is in the same package.
 */
package com.solraren.art.voicezhushou.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.solraren.art.voicezhushou.manager.Storage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionSuggestionFragment_MembersInjector
    implements MembersInjector<QuestionSuggestionFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<Storage> storageProvider;

  public QuestionSuggestionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<Storage> storageProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * create only wraps the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<QuestionSuggestionFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<Storage> storageProvider) {
    return new QuestionSuggestionFragment_MembersInjector(mViewModelFactoryProvider, storageProvider);
  }

  @Override
  public void injectMembers(QuestionSuggestionFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectStorage(instance, storageProvider.get());
  }

  public static void injectMViewModelFactory(QuestionSuggestionFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectStorage(QuestionSuggestionFragment instance, Storage storage) {
    instance.storage = storage;
  }
}
