package fr.melrolia.ui.singlequote;

import androidx.lifecycle.y;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.InterstitialAdManager;
import fr.melrolia.data.platform.QuoteShareHelper;

public final class SingleQuoteFragmentInjector {

	public static void injectViewModelFactory(SingleQuoteFragment fragment, y.a viewModelFactory) {
		fragment.viewModelFactory = viewModelFactory;
	}

	/**
	 * socialShare is stored here as a j.a wrapper, while RandomQuoteFragment receives
	 * QuoteShareHelper directly.
	 */
	public static void injectSocialShare(SingleQuoteFragment fragment, j.a<QuoteShareHelper> socialShare) {
		fragment.socialShare = socialShare;
	}

	public static void injectAnalytics(SingleQuoteFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}

	public static void injectAdManager(SingleQuoteFragment fragment, InterstitialAdManager adManager) {
		fragment.adManager = adManager;
	}

}
