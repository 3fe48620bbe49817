/*
 * Writes the supplied factory into the fragment's package-visible field, which this same-package
 * class can reach.
 */
package com.solraren.art.voicezhushou.fragment;

import androidx.lifecycle.ViewModelProvider;

public final class XiaoAiChatFragment_MembersInjector {
  public static void injectMViewModelFactory(XiaoAiChatFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
