/*
 * Root of the app's object graph at singleton scope. Its builder must be given the application
 * before build(), and inject then fills BaseApplication's fields from the listed modules.
 */
package com.solraren.di;

import com.solraren.base.BaseApplication;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * 应用级组件：BaseApplication.onCreate 里通过 DaggerAppComponent 构建并注入。
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AppModule.class,
        ViewModelModule.class,
        BaseXiaoAiMainActivityModule.class})
public interface AppComponent {

    void inject(BaseApplication application);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(BaseApplication application);

        AppComponent build();
    }
}
