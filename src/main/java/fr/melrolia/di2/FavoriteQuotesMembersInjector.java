package fr.melrolia.di2;

import fr.melrolia.ui.favoritequotes.FavoriteQuotesFragment;

/**
 * Typed to FavoriteQuotesFragment; the nested Builder must name the same fragment.
 */
public interface FavoriteQuotesMembersInjector extends j.b.b<FavoriteQuotesFragment> {
    interface Builder extends j.b.b.a<FavoriteQuotesFragment> {
    }
}
