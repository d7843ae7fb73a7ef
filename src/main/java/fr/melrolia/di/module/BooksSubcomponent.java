/*
 * Declares an AndroidInjector for BooksFragment, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.books.BooksFragment;

public interface BooksSubcomponent extends AndroidInjector<BooksFragment> {
  interface Builder extends AndroidInjector.Factory<BooksFragment> {}
}
