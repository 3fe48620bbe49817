/*
 * A ViewModel built from a Translation repository that holds no state of its own.
 */
package com.solraren.art.voicezhushou.chat;

import androidx.lifecycle.ViewModel;

import com.solraren.art.voicezhushou.repository.translation.Translation;

public class TranslationViewModel extends ViewModel {

    public TranslationViewModel(Translation repo) {
    }
}
