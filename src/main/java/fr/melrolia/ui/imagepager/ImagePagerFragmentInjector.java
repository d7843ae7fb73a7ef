/*
 * Each static method assigns one dependency directly to a package-visible ImagePagerFragment
 * field, with no null check and no copying. A repeated call replaces the earlier value, and the
 * methods share no state, so they can be called in any order.
 */
package fr.melrolia.ui.imagepager;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.QuoteShareHelper;
import fr.melrolia.datasource.QuoteImageStore;

public final class ImagePagerFragmentInjector {

	public static void injectViewModelFactory(ImagePagerFragment fragment, ViewModelProvider.Factory viewModelFactory) {
		fragment.viewModelFactory = viewModelFactory;
	}

	public static void injectDataCache(ImagePagerFragment fragment, QuoteImageStore dataCache) {
		fragment.dataCache = dataCache;
	}

	public static void injectSocialShare(ImagePagerFragment fragment, QuoteShareHelper socialShare) {
		fragment.socialShare = socialShare;
	}

	public static void injectAnalytics(ImagePagerFragment fragment, AnalyticsTracker analytics) {
		fragment.analytics = analytics;
	}

}
