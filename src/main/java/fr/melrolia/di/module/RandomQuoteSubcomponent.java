/*
 * Declares an AndroidInjector for RandomQuoteFragment, with a nested Builder acting as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.randomquote.RandomQuoteFragment;

public interface RandomQuoteSubcomponent extends AndroidInjector<RandomQuoteFragment> {
  interface Builder extends AndroidInjector.Factory<RandomQuoteFragment> {}
}
