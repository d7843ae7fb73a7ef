/*
 * The component wraps this factory in SingleCheck over the double-checked AppPrefs, so after the
 * first get() the same UserIdProvider reaches BaseApplication and every MailHelper. newInstance
 * builds one directly from an AppPrefs.
 */
package fr.melrolia.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a UserIdProvider from AppPrefs alone. Each get() creates a new one, so any sharing
 * depends on how this factory is wrapped.
 */
public final class UserIdProviderFactory implements Factory<UserIdProvider> {
  private final Provider<AppPrefs> preferenceStoreProvider;

  public UserIdProviderFactory(Provider<AppPrefs> preferenceStoreProvider) {
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static UserIdProviderFactory create(Provider<AppPrefs> preferenceStoreProvider) {
    return new UserIdProviderFactory(preferenceStoreProvider);
  }

  public static UserIdProvider newInstance(AppPrefs preferenceStore) {
    return new UserIdProvider(preferenceStore);
  }

  @Override
  public UserIdProvider get() {
    return newInstance(preferenceStoreProvider.get());
  }
}
