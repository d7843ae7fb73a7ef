/*
 * Declares an AndroidInjector for MainActivity, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.main.MainActivity;

public interface MainSubcomponent extends AndroidInjector<MainActivity> {
  interface Builder extends AndroidInjector.Factory<MainActivity> {}
}
