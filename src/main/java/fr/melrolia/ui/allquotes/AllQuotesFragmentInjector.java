package fr.melrolia.ui.allquotes;

import androidx.lifecycle.y;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.QuoteShareHelper;

/**
 * Plain field writes with no checks, so a later call replaces the earlier value.
 */
public final class AllQuotesFragmentInjector {

    public static void injectImageLoader(AllQuotesFragment instance, AnalyticsTracker imageLoader) {
        instance.analytics = imageLoader;
    }

    /**
     * Stores the j.a value itself in socialShare.
     */
    public static void injectQuotesProvider(AllQuotesFragment instance, j.a<QuoteShareHelper> quotesProvider) {
        instance.socialShare = quotesProvider;
    }

    public static void injectViewModelFactory(AllQuotesFragment instance, y.a viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
