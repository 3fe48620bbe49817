/*
 * Binds the XiaoAiMainActivity subcomponent builder into the activity injector map. It uses
 * @ActivityKey and a factory typed to Activity, where the fragment entries use @ClassKey.
 */
package com.solraren.di;

import android.app.Activity;

import com.solraren.art.voicezhushou.activity.XiaoAiMainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseXiaoAiMainActivityModule_ContributesChatActivity.XiaoAiMainActivitySubcomponent.class)
public abstract class BaseXiaoAiMainActivityModule_ContributesChatActivity {
  private BaseXiaoAiMainActivityModule_ContributesChatActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(XiaoAiMainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      XiaoAiMainActivitySubcomponent.Builder builder);

  /**
   * BaseFragmentBuildersModule is installed here, so the two fragment injectors exist only inside
   * this activity's subcomponent and can use its bindings.
   */
  @Subcomponent(modules = BaseFragmentBuildersModule.class)
  public interface XiaoAiMainActivitySubcomponent extends AndroidInjector<XiaoAiMainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<XiaoAiMainActivity> {}
  }
}
