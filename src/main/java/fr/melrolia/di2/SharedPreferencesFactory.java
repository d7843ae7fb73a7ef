/*
 * Resolves the Context provider, hands the Context to the module and returns the SharedPreferences
 * it yields, throwing NullPointerException if that is null. The constructor and create only record
 * the module and provider. The static provideSharedPreferences does the work and can be called
 * directly with a Context.
 */
package fr.melrolia.di2;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the SharedPreferences that provideDefaultPreferences returns for the Context.
 * RateCardManagerFactory and PreferenceStoreFactory both take this type.
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(AppModule module,
      Context context) {
    return Preconditions.checkNotNull(module.provideDefaultPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    // The Context is obtained before the module is called, so a failure in the Context provider
    // stops before any preferences are requested.
    return provideSharedPreferences(module, contextProvider.get());
  }
}
