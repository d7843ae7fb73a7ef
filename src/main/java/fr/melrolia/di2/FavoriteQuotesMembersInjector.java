/*
 * A dagger-android member injector for FavoriteQuotesFragment, with a nested Factory that makes
 * one from the fragment instance.
 */
package fr.melrolia.di2;

import fr.melrolia.ui.favoritequotes.FavoriteQuotesFragment;

public interface FavoriteQuotesMembersInjector extends dagger.android.AndroidInjector<FavoriteQuotesFragment> {
    interface Builder extends dagger.android.AndroidInjector.Factory<FavoriteQuotesFragment> {
    }
}
