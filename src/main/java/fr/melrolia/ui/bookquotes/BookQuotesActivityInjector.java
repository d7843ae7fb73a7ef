/*
 * Fills four fields of a BookQuotesActivity: the link opener, the analytics tracker, a deferred
 * share helper and the view model factory. Each setter is a single assignment and is independent
 * of the rest.
 */
package fr.melrolia.ui.bookquotes;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.CustomTabLauncher;
import fr.melrolia.data.platform.QuoteShareHelper;

public final class BookQuotesActivityInjector {

    public static void injectAmazonLinkOpener(BookQuotesActivity instance, CustomTabLauncher impl) {
        instance.amazonLinkOpener = impl;
    }

    public static void injectAnalytics(BookQuotesActivity instance, AnalyticsTracker imageSource) {
        // Stores the tracker passed in as imageSource into analytics.
        instance.analytics = imageSource;
    }

    /**
     * Stores the dagger.Lazy value itself in socialShare.
     */
    public static void injectSocialShare(BookQuotesActivity instance, dagger.Lazy<QuoteShareHelper> quotesProvider) {
        // quotesProvider is the Lazy share helper; nothing is built until the activity calls get()
        // on it.
        instance.socialShare = quotesProvider;
    }

    public static void injectViewModelFactory(BookQuotesActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
