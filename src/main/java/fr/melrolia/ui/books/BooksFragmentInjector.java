/*
 * Two static setters put the analytics tracker and the ViewModelProvider.Factory into a
 * BooksFragment's fields. Each is a lone assignment with no checks.
 */
package fr.melrolia.ui.books;

import androidx.lifecycle.ViewModelProvider;

import fr.melrolia.data.platform.AnalyticsTracker;

public final class BooksFragmentInjector {

    public static void injectAnalytics(BooksFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectViewModelFactory(BooksFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
