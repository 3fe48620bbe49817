/*
 * Each @ContributesAndroidInjector method declares a subcomponent that injects that fragment type.
 * The methods are abstract and are never called; only their return types are read.
 */
package com.solraren.di;

import com.solraren.art.voicezhushou.fragment.QuestionSuggestionFragment;
import com.solraren.art.voicezhushou.fragment.XiaoAiChatFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * XiaoAiMainActivity 里两个 Fragment 的注入入口。
 */
@Module
public abstract class BaseFragmentBuildersModule {

    @ContributesAndroidInjector
    abstract XiaoAiChatFragment contributesChatFragment();

    @ContributesAndroidInjector
    abstract QuestionSuggestionFragment contributesSuggestionFragment();
}
