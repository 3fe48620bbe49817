/*
 * Registers an injector factory for XiaoAiChatFragment. The subcomponent's builder is bound into
 * the map of injector factories under the fragment's class key, so injecting that fragment finds
 * it by class.
 */
package com.solraren.di;

import com.solraren.art.voicezhushou.fragment.XiaoAiChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuildersModule_ContributesChatFragment.XiaoAiChatFragmentSubcomponent.class)
public abstract class BaseFragmentBuildersModule_ContributesChatFragment {
  private BaseFragmentBuildersModule_ContributesChatFragment() {}

  @Binds
  @IntoMap
  @ClassKey(XiaoAiChatFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      XiaoAiChatFragmentSubcomponent.Builder builder);

  /**
   * Has no modules of its own, so the fragment gets only the bindings of its parent components.
   */
  @Subcomponent
  public interface XiaoAiChatFragmentSubcomponent extends AndroidInjector<XiaoAiChatFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<XiaoAiChatFragment> {}
  }
}
