package fr.melrolia.ui.premium;

import fr.melrolia.data.platform.BillingManager;

/**
 * Single-provider factory. Each get() reads the BillingManager provider again and returns a new
 * PremiumViewModel.
 */
public final class PremiumViewModelFactory implements dagger.internal.Factory<PremiumViewModel> {

  private final javax.inject.Provider<BillingManager> billingManagerProvider;

  public PremiumViewModelFactory(javax.inject.Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

    @Override
  public PremiumViewModel get() {
    return newInstance(billingManagerProvider.get());
  }

  public static PremiumViewModelFactory create(javax.inject.Provider<BillingManager> billingManagerProvider) {
    return new PremiumViewModelFactory(billingManagerProvider);
  }

  public static PremiumViewModel newInstance(BillingManager billingManager) {
    return new PremiumViewModel(billingManager);
  }
}
