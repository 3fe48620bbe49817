/*
 * Sets BaseApplication's package-private injector field directly, which works because this class
 * is in the same package.
 */
package com.solraren.base;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class BaseApplication_MembersInjector {
  public static void injectDispatchingAndroidInjector(BaseApplication instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
