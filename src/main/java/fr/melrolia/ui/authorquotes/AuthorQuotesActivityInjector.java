package fr.melrolia.ui.authorquotes;

import androidx.lifecycle.y;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.CustomTabLauncher;
import fr.melrolia.data.platform.QuoteShareHelper;

/**
 * Each method overwrites one field as given, with no null check. The fields must stay visible from
 * this package.
 */
public final class AuthorQuotesActivityInjector {

    /**
     * Stores the CustomTabLauncher in the link-opener field.
     */
    public static void injectImageLoader(AuthorQuotesActivity instance, CustomTabLauncher impl) {
        instance.amazonLinkOpener = impl;
    }

    public static void injectImageSource(AuthorQuotesActivity instance, AnalyticsTracker imageSource) {
        instance.analytics = imageSource;
    }

    /**
     * Stores the j.a value itself in socialShareProvider.
     */
    public static void injectQuotesProvider(AuthorQuotesActivity instance, j.a<QuoteShareHelper> quotesProvider) {
        instance.socialShareProvider = quotesProvider;
    }

    public static void injectViewModelFactory(AuthorQuotesActivity instance, y.a viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
