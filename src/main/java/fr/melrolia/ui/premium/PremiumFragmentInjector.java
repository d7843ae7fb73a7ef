/*
 * Three static setters place the view model factory, analytics tracker and billing manager into
 * package-visible PremiumFragment fields. Each call overwrites its field with whatever is passed,
 * including null.
 */
package fr.melrolia.ui.premium;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.BillingManager;

public final class PremiumFragmentInjector {

	public static void injectViewModelFactory(PremiumFragment fragment, ViewModelProvider.Factory viewModelFactory) {
		fragment.viewModelFactory = viewModelFactory;
	}

	public static void injectAnalytics(PremiumFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}

	public static void injectBillingManager(PremiumFragment fragment, BillingManager billingManager) {
		fragment.billingManager = billingManager;
	}

}
