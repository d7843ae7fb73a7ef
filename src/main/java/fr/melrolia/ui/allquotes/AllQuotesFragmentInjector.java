package fr.melrolia.ui.allquotes;

import androidx.lifecycle.ViewModelProvider;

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
     * Stores the dagger.Lazy value itself in socialShare.
     */
    public static void injectQuotesProvider(AllQuotesFragment instance, dagger.Lazy<QuoteShareHelper> quotesProvider) {
        instance.socialShare = quotesProvider;
    }

    public static void injectViewModelFactory(AllQuotesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
