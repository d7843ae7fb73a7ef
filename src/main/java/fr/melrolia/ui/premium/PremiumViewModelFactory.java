/*
 * Supplies PremiumViewModel instances to dagger. get() resolves the single BillingManager provider
 * and passes the result to newInstance, which calls the view model's constructor. Each get()
 * returns a new view model.
 */
package fr.melrolia.ui.premium;

import dagger.internal.Factory;

import fr.melrolia.data.platform.BillingManager;

import javax.inject.Provider;

public final class PremiumViewModelFactory implements Factory<PremiumViewModel> {

  private final Provider<BillingManager> billingManagerProvider;

  public PremiumViewModelFactory(Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

    @Override
  public PremiumViewModel get() {
    return newInstance(billingManagerProvider.get());
  }

  /**
   * Static form of the constructor; the provider is stored unchecked.
   */
  public static PremiumViewModelFactory create(Provider<BillingManager> billingManagerProvider) {
    return new PremiumViewModelFactory(billingManagerProvider);
  }

  public static PremiumViewModel newInstance(BillingManager billingManager) {
    return new PremiumViewModel(billingManager);
  }
}
