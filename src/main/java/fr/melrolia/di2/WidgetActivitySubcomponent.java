/*
 * Declares an AndroidInjector for PremiumStartupDialog, with a nested Builder acting as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di2;

import dagger.android.AndroidInjector;

import fr.melrolia.di.injectors.platform.PremiumStartupDialog;

public interface WidgetActivitySubcomponent extends AndroidInjector<PremiumStartupDialog> {
  interface Builder extends AndroidInjector.Factory<PremiumStartupDialog> {}
}
