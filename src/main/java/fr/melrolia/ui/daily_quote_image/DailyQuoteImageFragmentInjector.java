package fr.melrolia.ui.daily_quote_image;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.QuoteShareHelper;

/**
 * Each method overwrites one field directly, with no null check.
 */
public final class DailyQuoteImageFragmentInjector {

    public static void injectImageLoader(DailyQuoteImageFragment instance, AnalyticsTracker imageLoader) {
        instance.analytics = imageLoader;
    }

    /**
     * Stores a DailyQuotePresenter instance in presenter.
     */
    public static void injectViewModelFactory(DailyQuoteImageFragment instance, DailyQuotePresenter viewModelFactory) {
        instance.presenter = viewModelFactory;
    }

    /**
     * Takes the QuoteShareHelper itself, not the dagger.Lazy form the other screens here take.
     */
    public static void injectQuoteSource(DailyQuoteImageFragment instance, QuoteShareHelper quoteSource) {
        instance.socialShare = quoteSource;
    }
}
