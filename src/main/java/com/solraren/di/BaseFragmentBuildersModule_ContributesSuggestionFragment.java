/*
 * Same pattern for QuestionSuggestionFragment. Its subcomponent builder is bound into the
 * injector-factory map under QuestionSuggestionFragment.class, and injecting that fragment goes
 * through this entry.
 */
package com.solraren.di;

import com.solraren.art.voicezhushou.fragment.QuestionSuggestionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuildersModule_ContributesSuggestionFragment.QuestionSuggestionFragmentSubcomponent.class)
public abstract class BaseFragmentBuildersModule_ContributesSuggestionFragment {
  private BaseFragmentBuildersModule_ContributesSuggestionFragment() {}

  /**
   * The key must be the exact fragment class; two entries with the same key in this map stop the
   * graph from building.
   */
  @Binds
  @IntoMap
  @ClassKey(QuestionSuggestionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QuestionSuggestionFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface QuestionSuggestionFragmentSubcomponent extends AndroidInjector<QuestionSuggestionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<QuestionSuggestionFragment> {}
  }
}
