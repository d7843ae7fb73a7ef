/*
 * Declares an AndroidInjector for RateFragment, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.rate.RateFragment;

public interface RateSubcomponent extends AndroidInjector<RateFragment> {
  interface Builder extends AndroidInjector.Factory<RateFragment> {}
}
