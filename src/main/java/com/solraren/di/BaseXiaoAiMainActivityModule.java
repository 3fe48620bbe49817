/*
 * Declares the subcomponent that injects XiaoAiMainActivity, and installs
 * BaseFragmentBuildersModule inside it so the fragment injectors become its children.
 */
package com.solraren.di;

import com.solraren.art.voicezhushou.activity.XiaoAiMainActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * 语音助手主界面的注入入口，Fragment 的注入由 BaseFragmentBuildersModule 提供。
 */
@Module
public abstract class BaseXiaoAiMainActivityModule {

    @ContributesAndroidInjector(modules = BaseFragmentBuildersModule.class)
    abstract XiaoAiMainActivity contributesChatActivity();
}
