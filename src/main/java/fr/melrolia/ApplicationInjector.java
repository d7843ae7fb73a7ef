/*
 * Lets DaggerAppComponent.injectBaseActivity write BaseApplication's dispatching injector and
 * UserIdProvider fields from outside that class, the injector first and the UserIdProvider second.
 */
package fr.melrolia;

import dagger.android.DispatchingAndroidInjector;

import fr.melrolia.datasource.UserIdProvider;

/**
 * Each method overwrites one BaseApplication field without a null check.
 */
public final class ApplicationInjector {

    public static void injectDispatchingActivityInjector(BaseApplication instance, DispatchingAndroidInjector<Object> dispatchingActivityInjector) {
        instance.dispatchingActivityInjector = dispatchingActivityInjector;
    }

    public static void injectAppDependencies(BaseApplication instance, UserIdProvider appDependencies) {
        instance.appDependencies = appDependencies;
    }
}
