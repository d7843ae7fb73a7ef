/*
 * Declares the dagger-android injector that fills a DailyQuoteImageFragment's fields, plus the
 * Factory that creates it from a given fragment.
 */
package fr.melrolia.di2;

import fr.melrolia.ui.daily_quote_image.DailyQuoteImageFragment;

public interface DailyQuoteImageMembersInjector extends dagger.android.AndroidInjector<DailyQuoteImageFragment> {
    interface Builder extends dagger.android.AndroidInjector.Factory<DailyQuoteImageFragment> {
    }
}
