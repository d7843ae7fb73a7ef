/*
 * Each static method writes one dependency into a package-visible SingleQuoteFragment field
 * without checks, and a repeated call replaces the earlier value. The share helper arrives
 * wrapped, so the fragment must resolve it itself. The view model factory, analytics and ad
 * manager arrive ready to use.
 */
package fr.melrolia.ui.singlequote;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.InterstitialAdManager;
import fr.melrolia.data.platform.QuoteShareHelper;

public final class SingleQuoteFragmentInjector {

	public static void injectViewModelFactory(SingleQuoteFragment fragment, ViewModelProvider.Factory viewModelFactory) {
		fragment.viewModelFactory = viewModelFactory;
	}

	/**
	 * socialShare is stored here as a dagger.Lazy wrapper, while RandomQuoteFragment receives
	 * QuoteShareHelper directly.
	 */
	public static void injectSocialShare(SingleQuoteFragment fragment, dagger.Lazy<QuoteShareHelper> socialShare) {
		fragment.socialShare = socialShare;
	}

	public static void injectAnalytics(SingleQuoteFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}

	/**
	 * The InterstitialAdManager is stored as given; this class neither loads nor shows any ad.
	 */
	public static void injectAdManager(SingleQuoteFragment fragment, InterstitialAdManager adManager) {
		fragment.adManager = adManager;
	}

}
