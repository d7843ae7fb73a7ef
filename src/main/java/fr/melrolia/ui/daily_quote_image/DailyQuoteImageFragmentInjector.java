/*
 * Writes a DailyQuoteImageFragment's analytics tracker, presenter and share helper into its
 * fields, with one static setter each and no required order.
 */
package fr.melrolia.ui.daily_quote_image;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.QuoteShareHelper;

public final class DailyQuoteImageFragmentInjector {

    public static void injectAnalytics(DailyQuoteImageFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectPresenter(DailyQuoteImageFragment instance, DailyQuotePresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Takes the QuoteShareHelper itself, not the dagger.Lazy form the other screens here take.
     */
    public static void injectSocialShare(DailyQuoteImageFragment instance, QuoteShareHelper socialShare) {
        // Whatever helper the caller created is stored directly, so its creation is not deferred
        // until first use.
        instance.socialShare = socialShare;
    }
}
