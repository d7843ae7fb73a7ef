/*
 * Supplies RateCardManager instances to Dagger: create() wraps two providers, and get() pulls one
 * value from each and passes them to newInstance(). newInstance() is also the entry point when a
 * caller already holds both dependencies, so both paths build the manager the same way.
 */
package fr.melrolia.repository;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import fr.melrolia.data.platform.AnalyticsTracker;

import javax.inject.Provider;

/**
 * Builds a RateCardManager from SharedPreferences and an AnalyticsTracker. It keeps no instance,
 * so every get() constructs a new one.
 */
public final class RateCardManagerFactory implements Factory<RateCardManager> {
  private final Provider<SharedPreferences> prefsProvider;

  /**
   * Supplies the AnalyticsTracker that RateCardManager receives as its second constructor
   * argument.
   */
  private final Provider<AnalyticsTracker> platformInfoProvider;

  public RateCardManagerFactory(Provider<SharedPreferences> prefsProvider,
      Provider<AnalyticsTracker> platformInfoProvider) {
    this.prefsProvider = prefsProvider;
    this.platformInfoProvider = platformInfoProvider;
  }

  public static RateCardManagerFactory create(Provider<SharedPreferences> prefsProvider,
      Provider<AnalyticsTracker> platformInfoProvider) {
    return new RateCardManagerFactory(prefsProvider, platformInfoProvider);
  }

  /**
   * Builds straight from values that are already resolved, with no provider involved.
   */
  public static RateCardManager newInstance(SharedPreferences prefs,
      AnalyticsTracker platformInfo) {
    return new RateCardManager(prefs, platformInfo);
  }

  /**
   * Java evaluates arguments left to right, so if the prefs provider throws, the tracker provider
   * is never asked.
   */
  @Override
  public RateCardManager get() {
    return newInstance(prefsProvider.get(), platformInfoProvider.get());
  }
}
