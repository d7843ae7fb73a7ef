/*
 * Exercises the list screens' edge rules on a synced app: a search with no match shows each
 * screen's empty view, un-favouriting from the favourites screen empties it, a row bound to
 * nothing shows and opens nothing, and a replaced toolbar SearchView stops filtering the list.
 * Each test starts from startSynced and drives the screens through ScreenKit's helpers, waiting on
 * AppHarness until each expected view state appears.
 */
package fr.melrolia.app

import fr.melrolia.app.ScreenKit.Q5
import fr.melrolia.app.ScreenKit.startSynced
import fr.melrolia.app.ScreenKit.open
import fr.melrolia.app.ScreenKit.screen
import fr.melrolia.app.ScreenKit.list
import fr.melrolia.app.ScreenKit.row
import fr.melrolia.app.ScreenKit.rows
import fr.melrolia.app.ScreenKit.search
import fr.melrolia.app.ScreenKit.searchView
import fr.melrolia.app.ScreenKit.tap
import fr.melrolia.app.ScreenKit.button
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.melrolia.R
import fr.melrolia.ui.books.adapter.BookViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the list screens rest on: empty view on a search with no match, un-favouriting, rows not loaded yet, one search stream. */
@RunWith(RobolectricTestRunner::class)
class ListRulesTest {

    @Test
    fun searchWithNoMatchShowsTheEmptyView() {
        val main = startSynced()
        // Each drawer destination maps to its own empty view id, so one loop checks all four list
        // screens the same way.
        val screens = mapOf(R.id.all_quotes_fragment to R.id.empty_view_quotes, R.id.authors_fragment to R.id.empty_view_authors,
                R.id.books_fragment to R.id.empty_view_books, R.id.tags_fragment to R.id.empty_view_tags)
        for ((screen, emptyId) in screens) {
            val view = main.open(screen).requireView()
            val empty = view.findViewById<View>(emptyId)
            // The rows must be loaded before the empty view is checked as hidden; otherwise a
            // screen still loading could fail the assertion, or pass it for the wrong reason.
            AppHarness.waitUntil { rows(view.list()).isNotEmpty() }
            assertFalse(empty.isShown)
            // No quote, author, book or tag in the synced data holds "zzz", so the filtered list
            // must end up with no items.
            main.search("zzz")
            AppHarness.waitUntil { empty.isShown }
            // The adapter's count is checked as well as the empty view, so an empty view shown
            // over a list that still holds items would fail.
            assertEquals(0, view.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        }
    }

    @Test
    fun unFavouritingRemovesTheQuoteFromFavourites() {
        val main = startSynced()
        // Q5 is first marked from the all-quotes screen, so the favourites screen has exactly one
        // row to un-mark.
        row(main.screen().list(), Q5).button(R.id.favorite_button).tap()
        val favourites = main.open(R.id.favorite_quotes_fragment).requireView()
        AppHarness.waitUntil { favourites.findViewById<View>(R.id.recycler_view).isShown }
        // The same favourite button, tapped on the favourites screen itself, clears the mark
        // there.
        row(favourites.list(), Q5).button(R.id.favorite_button).tap()
        // Once its only favourite is gone the screen swaps to its empty view, and the list is
        // hidden.
        AppHarness.waitUntil { favourites.findViewById<View>(R.id.empty_view_favorite_quotes).isShown }
        assertFalse(favourites.findViewById<View>(R.id.recycler_view).isShown)
    }

    @Test
    fun aRecycledRowBoundToAnItemNotLoadedYetShowsAndOpensNothing() {
        val main = startSynced()
        val list = main.open(R.id.books_fragment).requireView().list()
        AppHarness.waitUntil { rows(list).isNotEmpty() }
        // The Candide row is taken from a real laid-out list, so the holder is one the adapter
        // actually created and bound.
        val holder = list.getChildViewHolder(row(list, "Candide")) as BookViewHolder
        // Binding null stands for a row whose item is not loaded yet.
        holder.bind(null)
        // The row must show no text at all, with nothing left over from its earlier Candide
        // binding.
        assertEquals(listOf<String>(), AppHarness.visibleTexts(holder.itemView))
        // Drains every activity already started, so that a null after the tap below means the tap
        // itself started nothing.
        while (shadowOf(main).nextStartedActivity != null) Unit
        holder.itemView.tap()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aRecreatedFavouritesMenuLeavesOnlyItsOwnSearchDrivingTheList() {
        val main = startSynced()
        // A favourite is needed first, or the favourites screen would show its empty view instead
        // of a list.
        row(main.screen().list(), Q5).button(R.id.favorite_button).tap()
        val view = main.open(R.id.favorite_quotes_fragment).requireView()
        AppHarness.waitUntil { view.findViewById<View>(R.id.recycler_view).isShown }
        // Keeps the current SearchView so that, after the menu is rebuilt, the stale one can be
        // told apart from its replacement.
        val earlier = main.searchView()
        main.invalidateOptionsMenu()
        // Waits on identity (!==) because the rebuilt menu creates a new SearchView instance.
        ImageQuoteKit.waitFor { main.searchView() !== earlier }
        // The query goes to the old SearchView without submitting; if the old one still drove the
        // list, "zzz" would empty it.
        earlier.setQuery("zzz", false)
        ImageQuoteKit.settle()
        assertFalse(view.findViewById<View>(R.id.empty_view_favorite_quotes).isShown)
        // The list still holds its single Voltaire row, so only the new SearchView filters it.
        assertEquals(listOf(listOf("Voltaire", Q5)), rows(view.list()))
    }
}
