/*
 * Wraps the SharedPreferences from its provider into AppPrefs through the module's
 * providePreferenceStore, and rejects a null result with NullPointerException. Each get() resolves
 * the preferences first and then calls the module. The static method lets code that already holds
 * a SharedPreferences skip the provider.
 */
package fr.melrolia.di2;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.melrolia.datasource.AppPrefs;

import javax.inject.Provider;

/**
 * Supplies the AppPrefs that the module builds from SharedPreferences. UserIdProviderFactory,
 * RepositoryFactory and DataImporterFactory all take this type.
 */
public final class PreferenceStoreFactory implements Factory<AppPrefs> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferenceStoreFactory(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static PreferenceStoreFactory create(AppModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferenceStoreFactory(module, sharedPreferencesProvider);
  }

  public static AppPrefs providePreferenceStore(AppModule module,
      SharedPreferences sharedPreferences) {
    // The message states the @Provides contract: this module method must never return null, and a
    // null breaks it at once rather than later.
    return Preconditions.checkNotNull(module.providePreferenceStore(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppPrefs get() {
    return providePreferenceStore(module, sharedPreferencesProvider.get());
  }
}
