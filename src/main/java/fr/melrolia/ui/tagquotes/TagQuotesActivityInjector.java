package fr.melrolia.ui.tagquotes;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.QuoteShareHelper;

/**
 * Sets TagQuotesActivity's fields directly. socialShare arrives as a dagger.Lazy wrapper, while analytics
 * and viewModelFactory arrive as plain instances.
 */
public final class TagQuotesActivityInjector {

	public static void injectViewModelFactory(TagQuotesActivity activity, ViewModelProvider.Factory viewModelFactory) {
		activity.viewModelFactory = viewModelFactory;
	}

	public static void injectSocialShare(TagQuotesActivity activity, dagger.Lazy<QuoteShareHelper> socialShare) {
		activity.socialShare = socialShare;
	}

	public static void injectAnalytics(TagQuotesActivity activity, AnalyticsTracker analytics) {
		activity.analytics = analytics;
	}

}
