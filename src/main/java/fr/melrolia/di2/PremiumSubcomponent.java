/*
 * Declares an AndroidInjector for PremiumFragment, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di2;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.premium.PremiumFragment;

public interface PremiumSubcomponent extends AndroidInjector<PremiumFragment> {
  interface Builder extends AndroidInjector.Factory<PremiumFragment> {}
}
