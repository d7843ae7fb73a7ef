package fr.melrolia.ui.favoritequotes;

import androidx.lifecycle.y;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.QuoteShareHelper;

/**
 * Each method overwrites one field as given, with no null check. The fields must stay visible from
 * this package.
 */
public final class FavoriteQuotesFragmentInjector {

    public static void injectImageLoader(FavoriteQuotesFragment instance, AnalyticsTracker imageLoader) {
        instance.analytics = imageLoader;
    }

    /**
     * Stores the j.a value itself in socialShare.
     */
    public static void injectQuotesProvider(FavoriteQuotesFragment instance, j.a<QuoteShareHelper> quotesProvider) {
        instance.socialShare = quotesProvider;
    }

    public static void injectViewModelFactory(FavoriteQuotesFragment instance, y.a viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
