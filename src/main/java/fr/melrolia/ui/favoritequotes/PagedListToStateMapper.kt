/*
 * Maps a paged list to a screen state: Empty when it holds no items, otherwise Loaded wrapping the
 * same list.
 */
package fr.melrolia.ui.favoritequotes

import androidx.paging.PagedList
import fr.melrolia.model.QuoteWithAuthorName
import io.reactivex.functions.Function

internal object PagedListToStateMapper : Function<PagedList<QuoteWithAuthorName>, QuoteWithAuthorName.State> {
    @Throws(Exception::class)
    override fun apply(list: PagedList<QuoteWithAuthorName>): QuoteWithAuthorName.State {
        return if (list.isEmpty()) QuoteWithAuthorName.State.Empty else QuoteWithAuthorName.State.Loaded(list)
    }
}
