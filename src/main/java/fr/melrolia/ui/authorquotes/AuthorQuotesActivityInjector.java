/*
 * Static setters for an AuthorQuotesActivity's link opener, analytics tracker, lazily created
 * share helper and view model factory. Each copies its argument into the matching field and does
 * nothing else.
 */
package fr.melrolia.ui.authorquotes;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.CustomTabLauncher;
import fr.melrolia.data.platform.QuoteShareHelper;

public final class AuthorQuotesActivityInjector {

    /**
     * The CustomTabLauncher, passed in as impl, is stored in amazonLinkOpener.
     */
    public static void injectAmazonLinkOpener(AuthorQuotesActivity instance, CustomTabLauncher impl) {
        instance.amazonLinkOpener = impl;
    }

    /**
     * The parameter named imageSource holds the AnalyticsTracker, which is stored in analytics.
     */
    public static void injectAnalytics(AuthorQuotesActivity instance, AnalyticsTracker imageSource) {
        instance.analytics = imageSource;
    }

    /**
     * Stores the dagger.Lazy value itself in socialShare.
     */
    public static void injectSocialShare(AuthorQuotesActivity instance, dagger.Lazy<QuoteShareHelper> socialShare) {
        instance.socialShare = socialShare;
    }

    public static void injectViewModelFactory(AuthorQuotesActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
