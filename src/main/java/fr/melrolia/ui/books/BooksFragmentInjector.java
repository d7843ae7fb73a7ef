package fr.melrolia.ui.books;

import androidx.lifecycle.y;

import fr.melrolia.data.platform.AnalyticsTracker;

/**
 * Direct field writes, so both fields must stay visible from this package.
 */
public final class BooksFragmentInjector {

    public static void injectImageLoader(BooksFragment instance, AnalyticsTracker imageSource) {
        instance.analytics = imageSource;
    }

    public static void injectViewModelFactory(BooksFragment instance, y.a viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
