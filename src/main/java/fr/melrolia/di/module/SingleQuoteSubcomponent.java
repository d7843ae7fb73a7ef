/*
 * Declares an AndroidInjector for SingleQuoteFragment, with a nested Builder acting as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.singlequote.SingleQuoteFragment;

public interface SingleQuoteSubcomponent extends AndroidInjector<SingleQuoteFragment> {
  interface Builder extends AndroidInjector.Factory<SingleQuoteFragment> {}
}
