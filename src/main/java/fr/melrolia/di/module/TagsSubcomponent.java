/*
 * Declares an AndroidInjector for TagsFragment, with a nested Builder as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.tags.TagsFragment;

public interface TagsSubcomponent extends AndroidInjector<TagsFragment> {
  interface Builder extends AndroidInjector.Factory<TagsFragment> {}
}
