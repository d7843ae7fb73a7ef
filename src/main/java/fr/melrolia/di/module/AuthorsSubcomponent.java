/*
 * Declares an AndroidInjector for AuthorsFragment, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.authors.AuthorsFragment;

public interface AuthorsSubcomponent extends AndroidInjector<AuthorsFragment> {
  interface Builder extends AndroidInjector.Factory<AuthorsFragment> {}
}
