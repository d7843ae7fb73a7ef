/*
 * Declares an AndroidInjector for BookQuotesActivity, with a nested Builder acting as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.bookquotes.BookQuotesActivity;

public interface BookQuotesSubcomponent extends AndroidInjector<BookQuotesActivity> {
  interface Builder extends AndroidInjector.Factory<BookQuotesActivity> {}
}
