/*
 * Stand-in for dagger-android-support's HasSupportFragmentInjector, typed on AndroidX
 * (the served dagger-android-support releases that match the committed Dagger code are typed on
 * android.support.v4.app.Fragment). Only the member the project calls.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/** Provides an {@link AndroidInjector} for AndroidX fragments. */
public interface HasSupportFragmentInjector {

    /** Returns an {@link AndroidInjector} of {@link Fragment}s. */
    AndroidInjector<Fragment> supportFragmentInjector();
}
