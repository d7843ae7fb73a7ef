package fr.melrolia.ui.favoritequotes;

import androidx.lifecycle.ViewModelProvider;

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
     * Stores the dagger.Lazy value itself in socialShare.
     */
    public static void injectQuotesProvider(FavoriteQuotesFragment instance, dagger.Lazy<QuoteShareHelper> quotesProvider) {
        instance.socialShare = quotesProvider;
    }

    public static void injectViewModelFactory(FavoriteQuotesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
