/*
 * Fills a FavoriteQuotesFragment's analytics tracker, deferred share helper and
 * ViewModelProvider.Factory. Every setter is one field assignment, independent of the others.
 */
package fr.melrolia.ui.favoritequotes;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.QuoteShareHelper;

public final class FavoriteQuotesFragmentInjector {

    public static void injectAnalytics(FavoriteQuotesFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    /**
     * Stores the dagger.Lazy value itself in socialShare.
     */
    public static void injectSocialShare(FavoriteQuotesFragment instance, dagger.Lazy<QuoteShareHelper> socialShare) {
        // Lazy postpones building the QuoteShareHelper until the fragment's first get(), and that
        // same object is returned afterwards.
        instance.socialShare = socialShare;
    }

    public static void injectViewModelFactory(FavoriteQuotesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
