/*
 * Sets an AuthorsFragment's analytics tracker and ViewModelProvider.Factory through two
 * independent static setters, each storing its argument without checks.
 */
package fr.melrolia.ui.authors;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;

public final class AuthorsFragmentInjector {

    public static void injectAnalytics(AuthorsFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectViewModelFactory(AuthorsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
