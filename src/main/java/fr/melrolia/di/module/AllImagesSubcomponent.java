/*
 * Declares an AndroidInjector for AllImagesFragment, with a nested Builder acting as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.all_images.AllImagesFragment;

public interface AllImagesSubcomponent extends AndroidInjector<AllImagesFragment> {
  interface Builder extends AndroidInjector.Factory<AllImagesFragment> {}
}
