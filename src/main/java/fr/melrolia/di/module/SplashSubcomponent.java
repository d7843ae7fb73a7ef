/*
 * Declares an AndroidInjector for SplashActivity, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.splash.SplashActivity;

public interface SplashSubcomponent extends AndroidInjector<SplashActivity> {
  interface Builder extends AndroidInjector.Factory<SplashActivity> {}
}
