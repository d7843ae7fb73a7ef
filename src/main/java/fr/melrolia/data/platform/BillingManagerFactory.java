/*
 * Builds a new BillingManager from the Application on every get(). The component's DoubleCheck
 * wrapper keeps the first one, so MainActivity, PremiumFragment and the startup dialog share it.
 * It takes the Application, never an Activity.
 */
package fr.melrolia.data.platform;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManagerFactory implements Factory<BillingManager> {
  private final Provider<Application> appProvider;

  public BillingManagerFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public BillingManager get() {
    return newInstance(appProvider.get());
  }

  public static BillingManagerFactory create(Provider<Application> appProvider) {
    return new BillingManagerFactory(appProvider);
  }

  public static BillingManager newInstance(Application app) {
    return new BillingManager(app);
  }
}
