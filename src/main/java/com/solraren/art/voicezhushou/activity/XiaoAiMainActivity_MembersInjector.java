/*
 * Writes the DispatchingAndroidInjector into XiaoAiMainActivity's fragmentInjector field, so that
 * field must stay visible within the package.
 */
package com.solraren.art.voicezhushou.activity;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class XiaoAiMainActivity_MembersInjector {
    public static void injectFragmentInjector(
            XiaoAiMainActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}
