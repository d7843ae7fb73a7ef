/*
 * Declares an AndroidInjector for TagQuotesActivity, with a nested Builder acting as its
 * AndroidInjector.Factory.
 */
package fr.melrolia.di.module;

import dagger.android.AndroidInjector;

import fr.melrolia.ui.tagquotes.TagQuotesActivity;

public interface TagQuotesSubcomponent extends AndroidInjector<TagQuotesActivity> {
  interface Builder extends AndroidInjector.Factory<TagQuotesActivity> {}
}
