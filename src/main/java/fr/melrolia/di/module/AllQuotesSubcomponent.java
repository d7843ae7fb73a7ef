/*
 * Declares an AndroidInjector for AllQuotesFragment, with a nested Builder acting as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.allquotes.AllQuotesFragment;

public interface AllQuotesSubcomponent extends AndroidInjector<AllQuotesFragment> {
  interface Builder extends AndroidInjector.Factory<AllQuotesFragment> {}
}
