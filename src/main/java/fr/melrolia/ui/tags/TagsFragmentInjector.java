/*
 * Writes TagsFragment's three injected dependencies straight into its fields, one field per static
 * method. The methods share no state, so they can run in any order, and a repeated call overwrites
 * the earlier value.
 */
package fr.melrolia.ui.tags;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;
import fr.melrolia.data.platform.InterstitialAdManager;

/**
 * Direct field writes, so the fields must stay visible from this package.
 */
public final class TagsFragmentInjector {

    public static void injectViewModelFactory(TagsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAdManager(TagsFragment instance, InterstitialAdManager adManager) {
        instance.adManager = adManager;
    }

    public static void injectAnalytics(TagsFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
