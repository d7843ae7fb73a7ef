/*
 * Declares an AndroidInjector for AuthorQuotesActivity, whose nested Builder serves as that
 * injector's AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.authorquotes.AuthorQuotesActivity;

public interface AuthorQuotesSubcomponent extends AndroidInjector<AuthorQuotesActivity> {
  interface Builder extends AndroidInjector.Factory<AuthorQuotesActivity> {}
}
