/*
 * Puts four view models into one map keyed by their classes, and supplies ViewModelFactory
 * wherever a ViewModelProvider.Factory is injected.
 */
package com.solraren.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.chat.PlayerViewModel;
import com.solraren.art.voicezhushou.chat.TranslationViewModel;
import com.solraren.art.voicezhushou.chat.VoiceViewModel;
import com.solraren.art.voicezhushou.common.ViewModelFactory;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * 语音助手用到的 ViewModel，按类型放进 ViewModelFactory 的 map。
 */
@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ChatViewModel.class)
    abstract ViewModel bindChatViewModel(ChatViewModel chatViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(VoiceViewModel.class)
    abstract ViewModel bindVoiceViewModel(VoiceViewModel voiceViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PlayerViewModel.class)
    abstract ViewModel bindPlayerViewModel(PlayerViewModel playerViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(TranslationViewModel.class)
    abstract ViewModel bindTranslationViewModel(TranslationViewModel translationViewModel);

    /**
     * The module is package-private, so only classes in this package can list it, as AppComponent
     * does.
     */
    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);
}
