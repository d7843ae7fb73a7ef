/*
 * Fills an AllQuotesFragment's analytics tracker, share helper and view model factory fields,
 * using one static setter for each. No setter depends on another's result.
 */
package fr.melrolia.ui.allquotes;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.QuoteShareHelper;

public final class AllQuotesFragmentInjector {

    public static void injectAnalytics(AllQuotesFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    /**
     * Stores the dagger.Lazy value itself in socialShare.
     */
    public static void injectSocialShare(AllQuotesFragment instance, dagger.Lazy<QuoteShareHelper> socialShare) {
        // The helper is built only at the fragment's first get() call, and later calls on the same
        // Lazy return that instance.
        instance.socialShare = socialShare;
    }

    public static void injectViewModelFactory(AllQuotesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
