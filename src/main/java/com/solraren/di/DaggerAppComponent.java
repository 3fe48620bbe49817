/*
 * Wires the app's object graph with Dagger. A root component keeps one provider per service, and
 * nested subcomponents inject the main activity and its two fragments. Construction starts at
 * builder(), which needs the BaseApplication; the constructor then runs initialize, which creates
 * the providers in dependency order, most of them wrapped so each service is made once and reused.
 * inject(BaseApplication) hands the application an activity injector keyed by XiaoAiMainActivity.
 * That activity's subcomponent gives it a fragment injector, and the fragment subcomponents pull
 * the shared ViewModelFactory and Storage from the root's fields.
 */
package com.solraren.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.solraren.art.voicezhushou.activity.XiaoAiMainActivity;
import com.solraren.art.voicezhushou.activity.XiaoAiMainActivity_MembersInjector;
import com.solraren.art.voicezhushou.chat.ChatRepo;
import com.solraren.art.voicezhushou.chat.ChatRepo_Factory;
import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.chat.ChatViewModel_Factory;
import com.solraren.art.voicezhushou.chat.PlayerViewModel;
import com.solraren.art.voicezhushou.chat.PlayerViewModel_Factory;
import com.solraren.art.voicezhushou.chat.TranslationViewModel;
import com.solraren.art.voicezhushou.chat.TranslationViewModel_Factory;
import com.solraren.art.voicezhushou.chat.VoiceViewModel;
import com.solraren.art.voicezhushou.chat.VoiceViewModel_Factory;
import com.solraren.art.voicezhushou.common.ViewModelFactory;
import com.solraren.art.voicezhushou.common.ViewModelFactory_Factory;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter;
import com.solraren.art.voicezhushou.config.AiUiConfigCenter_Factory;
import com.solraren.art.voicezhushou.fragment.QuestionSuggestionFragment;
import com.solraren.art.voicezhushou.fragment.QuestionSuggestionFragment_MembersInjector;
import com.solraren.art.voicezhushou.fragment.XiaoAiChatFragment;
import com.solraren.art.voicezhushou.fragment.XiaoAiChatFragment_MembersInjector;
import com.solraren.art.voicezhushou.manager.AiUiWrapper;
import com.solraren.art.voicezhushou.manager.AiUiWrapper_Factory;
import com.solraren.art.voicezhushou.manager.Storage;
import com.solraren.art.voicezhushou.manager.Storage_Factory;
import com.solraren.art.voicezhushou.manager.TtsManager;
import com.solraren.art.voicezhushou.manager.TtsManager_Factory;
import com.solraren.art.voicezhushou.manager.UserPreference;
import com.solraren.art.voicezhushou.manager.UserPreference_Factory;
import com.solraren.art.voicezhushou.manager.VoiceManager;
import com.solraren.art.voicezhushou.manager.VoiceManager_Factory;
import com.solraren.art.voicezhushou.player.AiUiPlayerWrapper;
import com.solraren.art.voicezhushou.player.AiUiPlayerWrapper_Factory;
import com.solraren.art.voicezhushou.repository.Contacts;
import com.solraren.art.voicezhushou.repository.Contacts_Factory;
import com.solraren.art.voicezhushou.repository.Location;
import com.solraren.art.voicezhushou.repository.Location_Factory;
import com.solraren.art.voicezhushou.repository.Personnality;
import com.solraren.art.voicezhushou.repository.Personnality_Factory;
import com.solraren.art.voicezhushou.repository.translation.Translation;
import com.solraren.art.voicezhushou.repository.translation.Translation_Factory;
import com.solraren.base.BaseApplication;
import com.solraren.base.BaseApplication_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<BaseApplication> applicationProvider;

  private Provider<Context> providesContextProvider;

  private Provider<ScheduledExecutorService> provideExecutorProvider;

  /**
   * Yields a new activity subcomponent builder on every get(), so no seed state carries over
   * between activity instances.
   */
  private Provider<BaseXiaoAiMainActivityModule_ContributesChatActivity.XiaoAiMainActivitySubcomponent.Builder> xiaoAiMainActivitySubcomponentBuilderProvider;

  private Provider<UserPreference> userPreferenceProvider;

  private Provider<Storage> storageProvider;

  private Provider<AiUiConfigCenter> aiUiConfigCenterProvider;

  private Provider<ChatRepo> chatRepoProvider;

  private Provider<Contacts> contactsProvider;

  private Provider<AiUiWrapper> aiUiWrapperProvider;

  private Provider<Location> locationProvider;

  private Provider<Personnality> personnalityProvider;

  /**
   * Left unwrapped, unlike the DoubleCheck services, so each get() builds a new ChatViewModel.
   * Every ChatViewModel still receives the same memoized context, executor, repo and other
   * services. The voice, player and translation factories below behave the same way.
   */
  private ChatViewModel_Factory chatViewModelProvider;

  private Provider<TtsManager> ttsManagerProvider;

  private Provider<AiUiPlayerWrapper> aiUiPlayerWrapperProvider;

  private Provider<VoiceManager> voiceManagerProvider;

  private VoiceViewModel_Factory voiceViewModelProvider;

  private PlayerViewModel_Factory playerViewModelProvider;

  private Provider<Translation> translationProvider;

  private TranslationViewModel_Factory translationViewModelProvider;

  /**
   * Maps each ViewModel class to its provider rather than to an instance, so no ViewModel is built
   * until someone calls get() on its entry.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Private; only Builder.build reaches it, and only after checking that the application was set,
   * so initialize can rely on builder.application being non-null.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked warning comes from the raw Provider cast below.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Provider<Builder> is not assignable to Provider<AndroidInjector.Factory<? extends Activity>>
    // under Java's invariant generics, so the entry goes through a raw Provider. The map has one
    // entry, so the resulting injector only knows XiaoAiMainActivity.
    return ImmutableMap
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>of(
            XiaoAiMainActivity.class,
            (Provider) xiaoAiMainActivitySubcomponentBuilderProvider);
  }

  /**
   * Builds a fresh DispatchingAndroidInjector on each call over the one-entry map; the only caller
   * is injectBaseApplication.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // An anonymous provider rather than a memoized one: each call creates a new builder, so
    // separate activity instances never share a seeded builder.
    this.xiaoAiMainActivitySubcomponentBuilderProvider = new Provider<BaseXiaoAiMainActivityModule_ContributesChatActivity.XiaoAiMainActivitySubcomponent.Builder>() {
      @Override
      public XiaoAiMainActivitySubcomponentBuilder get() {
        return new XiaoAiMainActivitySubcomponentBuilder();
      }
    };;
    // Wraps the instance already handed to the Builder; every get() returns that same object.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck memoizes: the first get() runs the module factory, and later calls return that
    // same Context.
    this.providesContextProvider = DoubleCheck.provider(AppModule_ProvidesContextFactory.create(builder.appModule, applicationProvider));
    this.provideExecutorProvider = DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(builder.appModule));
    // Each field must be assigned before it is passed to another factory's create, because create
    // receives the field's current value. For example, moving the AiUiConfigCenter line above the
    // Storage line would hand AiUiConfigCenter_Factory a null storageProvider.
    this.chatRepoProvider = DoubleCheck.provider(ChatRepo_Factory.create());
    this.storageProvider = DoubleCheck.provider(Storage_Factory.create(providesContextProvider));
    this.userPreferenceProvider = DoubleCheck.provider(UserPreference_Factory.create(providesContextProvider));
    this.aiUiConfigCenterProvider = DoubleCheck.provider(AiUiConfigCenter_Factory.create(storageProvider, userPreferenceProvider));
    this.contactsProvider = DoubleCheck.provider(Contacts_Factory.create(providesContextProvider));
    // AiUiWrapper depends on the config center and executor, so it comes after both. Location,
    // Personnality, TtsManager, VoiceManager and Translation all take it and therefore follow.
    this.aiUiWrapperProvider = DoubleCheck.provider(AiUiWrapper_Factory.create(providesContextProvider, aiUiConfigCenterProvider, provideExecutorProvider));
    this.locationProvider = DoubleCheck.provider(Location_Factory.create(providesContextProvider, aiUiWrapperProvider, chatRepoProvider));
    this.personnalityProvider = DoubleCheck.provider(Personnality_Factory.create(aiUiWrapperProvider, chatRepoProvider));
    // Every dependency passed here was assigned above; only the ViewModel itself stays unscoped.
    this.chatViewModelProvider = ChatViewModel_Factory.create(providesContextProvider, provideExecutorProvider, chatRepoProvider, aiUiConfigCenterProvider, storageProvider, contactsProvider, locationProvider, personnalityProvider);
    this.ttsManagerProvider = DoubleCheck.provider(TtsManager_Factory.create(aiUiWrapperProvider, aiUiConfigCenterProvider));
    this.aiUiPlayerWrapperProvider = DoubleCheck.provider(AiUiPlayerWrapper_Factory.create(providesContextProvider));
    this.voiceManagerProvider = DoubleCheck.provider(VoiceManager_Factory.create(aiUiWrapperProvider, chatRepoProvider, aiUiConfigCenterProvider, ttsManagerProvider, aiUiPlayerWrapperProvider));
    // VoiceViewModel needs only the memoized VoiceManager, which in turn shares the AiUiWrapper,
    // config center and TtsManager instances with the other services.
    this.voiceViewModelProvider = VoiceViewModel_Factory.create(voiceManagerProvider);
    this.playerViewModelProvider = PlayerViewModel_Factory.create(providesContextProvider, aiUiPlayerWrapperProvider, ttsManagerProvider);
    this.translationProvider = DoubleCheck.provider(Translation_Factory.create(aiUiWrapperProvider, chatRepoProvider, aiUiConfigCenterProvider));
    this.translationViewModelProvider = TranslationViewModel_Factory.create(translationProvider);
    // The builder is sized for the four entries put below. Each ViewModel factory is cast to a raw
    // Provider to fit the Provider<ViewModel> value type.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4)
        .put(ChatViewModel.class, ((Provider) chatViewModelProvider))
        .put(VoiceViewModel.class, ((Provider) voiceViewModelProvider))
        .put(PlayerViewModel.class, ((Provider) playerViewModelProvider))
        .put(TranslationViewModel.class, ((Provider) translationViewModelProvider))
        .build();
    // Memoized, so both fragment injectors get one ViewModelFactory instance over the same map.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Entry point for the application object; it sets only its activity injector.
   */
  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  private BaseApplication injectBaseApplication(BaseApplication instance) {
    // Passes a fresh injector each time this method runs, replacing whatever injector the
    // application held before.
    BaseApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * seedInstance must be called with a non-null activity before build; otherwise build throws
   * IllegalStateException naming XiaoAiMainActivity.
   */
  private final class XiaoAiMainActivitySubcomponentBuilder extends BaseXiaoAiMainActivityModule_ContributesChatActivity.XiaoAiMainActivitySubcomponent.Builder {
    private XiaoAiMainActivity seedInstance;

    @Override
    public BaseXiaoAiMainActivityModule_ContributesChatActivity.XiaoAiMainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(XiaoAiMainActivity.class.getCanonicalName() + " must be set");
      }
      return new XiaoAiMainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(XiaoAiMainActivity activity) {
      // Preconditions.checkNotNull throws NullPointerException on null, so the field is only ever
      // null when seedInstance was never called.
      this.seedInstance = Preconditions.checkNotNull(activity);;
    }
  }

  /**
   * An inner class, so its fragment subcomponents can read the root's viewModelFactoryProvider and
   * storageProvider directly.
   */
  private final class XiaoAiMainActivitySubcomponentImpl implements BaseXiaoAiMainActivityModule_ContributesChatActivity.XiaoAiMainActivitySubcomponent {
    private Provider<BaseFragmentBuildersModule_ContributesChatFragment.XiaoAiChatFragmentSubcomponent.Builder> xiaoAiChatFragmentSubcomponentBuilderProvider;

    private Provider<BaseFragmentBuildersModule_ContributesSuggestionFragment.QuestionSuggestionFragmentSubcomponent.Builder> questionSuggestionFragmentSubcomponentBuilderProvider;

    private XiaoAiMainActivitySubcomponentImpl(XiaoAiMainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // Two entries, so the fragment injector handles exactly XiaoAiChatFragment and
      // QuestionSuggestionFragment; the raw casts bridge the same generic mismatch as the activity
      // map.
      return ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(XiaoAiChatFragment.class, ((Provider) xiaoAiChatFragmentSubcomponentBuilderProvider), QuestionSuggestionFragment.class, ((Provider) questionSuggestionFragmentSubcomponentBuilderProvider));
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final XiaoAiMainActivitySubcomponentBuilder builder) {
      // Both builder providers return a new builder per get(), so each fragment instance is seeded
      // and built separately.
      this.xiaoAiChatFragmentSubcomponentBuilderProvider = new Provider<BaseFragmentBuildersModule_ContributesChatFragment.XiaoAiChatFragmentSubcomponent.Builder>() {
        @Override
        public XiaoAiChatFragmentSubcomponentBuilder get() {
          return new XiaoAiChatFragmentSubcomponentBuilder();
        }
      };;
      this.questionSuggestionFragmentSubcomponentBuilderProvider = new Provider<BaseFragmentBuildersModule_ContributesSuggestionFragment.QuestionSuggestionFragmentSubcomponent.Builder>() {
        @Override
        public QuestionSuggestionFragmentSubcomponentBuilder get() {
          return new QuestionSuggestionFragmentSubcomponentBuilder();
        }
      };;
    }

    @Override
    public void inject(XiaoAiMainActivity activity) {
      injectXiaoAiMainActivity(activity);
    }

    private XiaoAiMainActivity injectXiaoAiMainActivity(XiaoAiMainActivity instance) {
      // Each injected activity receives its own newly built fragment injector.
      XiaoAiMainActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Same seed-then-build rule as the activity builder: build throws IllegalStateException if no
     * fragment was seeded.
     */
    private final class XiaoAiChatFragmentSubcomponentBuilder extends BaseFragmentBuildersModule_ContributesChatFragment.XiaoAiChatFragmentSubcomponent.Builder {
      private XiaoAiChatFragment seedInstance;

      @Override
      public BaseFragmentBuildersModule_ContributesChatFragment.XiaoAiChatFragmentSubcomponent build(
      ) {
        if (seedInstance == null) {
          throw new IllegalStateException(XiaoAiChatFragment.class.getCanonicalName() + " must be set");
        }
        return new XiaoAiChatFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(XiaoAiChatFragment fragment) {
        // A null fragment fails here with NullPointerException, before build is reached.
        this.seedInstance = Preconditions.checkNotNull(fragment);;
      }
    }

    /**
     * Holds no state; every dependency it hands out comes from the root component's fields.
     */
    private final class XiaoAiChatFragmentSubcomponentImpl implements BaseFragmentBuildersModule_ContributesChatFragment.XiaoAiChatFragmentSubcomponent {
      private XiaoAiChatFragmentSubcomponentImpl(XiaoAiChatFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(XiaoAiChatFragment fragment) {
        injectXiaoAiChatFragment(fragment);
      }

      private XiaoAiChatFragment injectXiaoAiChatFragment(XiaoAiChatFragment instance) {
        // get() returns the memoized factory, so every chat fragment shares one ViewModelFactory.
        XiaoAiChatFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Build fails with IllegalStateException until seedInstance has stored a non-null fragment.
     */
    private final class QuestionSuggestionFragmentSubcomponentBuilder extends BaseFragmentBuildersModule_ContributesSuggestionFragment.QuestionSuggestionFragmentSubcomponent.Builder {
      private QuestionSuggestionFragment seedInstance;

      @Override
      public BaseFragmentBuildersModule_ContributesSuggestionFragment.QuestionSuggestionFragmentSubcomponent build(
      ) {
        if (seedInstance == null) {
          throw new IllegalStateException(QuestionSuggestionFragment.class.getCanonicalName() + " must be set");
        }
        return new QuestionSuggestionFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(QuestionSuggestionFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);;
      }
    }

    /**
     * Stateless like the chat fragment subcomponent; it reads the root's providers through the
     * enclosing instances.
     */
    private final class QuestionSuggestionFragmentSubcomponentImpl implements BaseFragmentBuildersModule_ContributesSuggestionFragment.QuestionSuggestionFragmentSubcomponent {
      private QuestionSuggestionFragmentSubcomponentImpl(QuestionSuggestionFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(QuestionSuggestionFragment fragment) {
        injectQuestionSuggestionFragment(fragment);
      }

      private QuestionSuggestionFragment injectQuestionSuggestionFragment(
          QuestionSuggestionFragment instance) {
        // Both fields are set from memoized providers. The ViewModelFactory is the one the chat
        // fragment gets, and the Storage is the one already fed to AiUiConfigCenter.
        QuestionSuggestionFragment_MembersInjector.injectMViewModelFactory(instance, viewModelFactoryProvider.get());
        QuestionSuggestionFragment_MembersInjector.injectStorage(instance, storageProvider.get());
        return instance;
      }
    }
  }

  /**
   * Collects the inputs for DaggerAppComponent; application is required, and appModule falls back
   * to a default.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private BaseApplication application;

    @Override
    public AppComponent build() {
      // appModule is only ever assigned here, so the component always runs with a newly
      // constructed AppModule.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // The application has no default, so build fails with IllegalStateException naming
      // BaseApplication until application() is called.
      if (application == null) {
        throw new IllegalStateException(BaseApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(BaseApplication application) {
      // Rejects null with NullPointerException and returns this so the call can be chained into
      // build().
      this.application = Preconditions.checkNotNull(application);;
      return this;
    }
  }
}
