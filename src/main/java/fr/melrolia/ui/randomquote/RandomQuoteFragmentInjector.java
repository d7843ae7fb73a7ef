/*
 * Each static method assigns one dependency to a package-visible RandomQuoteFragment field with no
 * checks. The fields therefore keep whatever was passed last, and call order does not matter.
 */
package fr.melrolia.ui.randomquote;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.InterstitialAdManager;
import fr.melrolia.data.platform.QuoteShareHelper;

public final class RandomQuoteFragmentInjector {

	public static void injectViewModelFactory(RandomQuoteFragment fragment, ViewModelProvider.Factory viewModelFactory) {
		fragment.viewModelFactory = viewModelFactory;
	}

	/**
	 * QuoteShareHelper arrives here as a plain instance, so the fragment's socialShare field must
	 * have that type rather than a dagger.Lazy wrapper.
	 */
	public static void injectSocialShare(RandomQuoteFragment fragment, QuoteShareHelper socialShare) {
		fragment.socialShare = socialShare;
	}

	public static void injectAdManager(RandomQuoteFragment fragment, InterstitialAdManager adManager) {
		fragment.adManager = adManager;
	}

	public static void injectAnalytics(RandomQuoteFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}

}
