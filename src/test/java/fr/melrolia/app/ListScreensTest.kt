/*
 * Drives each list screen (all quotes, authors, books, tags, favourites) from a fresh synced start
 * the way a user reaches it, checking row contents, search filtering, favourites, sharing and the
 * activities each tap starts. ScreenKit holds the shared helpers: startSynced launches the app and
 * waits for the resync, open navigates the drawer, rows lays out a RecyclerView tall enough to
 * read every row's texts, and search types into the toolbar SearchView. Intents started by taps
 * are read from the Robolectric shadow's queue, so each test consumes them in the order the taps
 * made them.
 */
package fr.melrolia.app

import fr.melrolia.app.ScreenKit.Q1
import fr.melrolia.app.ScreenKit.Q4
import fr.melrolia.app.ScreenKit.Q5
import fr.melrolia.app.ScreenKit.Q6
import fr.melrolia.app.ScreenKit.Q7
import fr.melrolia.app.ScreenKit.Q11
import fr.melrolia.app.ScreenKit.Q12
import fr.melrolia.app.ScreenKit.Q13
import fr.melrolia.app.ScreenKit.Q14
import fr.melrolia.app.ScreenKit.Q19
import fr.melrolia.app.ScreenKit.startSynced
import fr.melrolia.app.ScreenKit.open
import fr.melrolia.app.ScreenKit.screen
import fr.melrolia.app.ScreenKit.list
import fr.melrolia.app.ScreenKit.row
import fr.melrolia.app.ScreenKit.rows
import fr.melrolia.app.ScreenKit.search
import fr.melrolia.app.ScreenKit.tap
import fr.melrolia.app.ScreenKit.started
import fr.melrolia.app.ScreenKit.assertSharedText
import fr.melrolia.app.ScreenKit.button
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import fr.melrolia.R
import fr.melrolia.ui.authorquotes.AuthorQuotesActivity
import fr.melrolia.ui.bookquotes.BookQuotesActivity
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.tagquotes.TagQuotesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Helpers of the list tests (ListScreensTest, ListRulesTest): reaching a screen, reading its rows, searching. */
object ScreenKit {

    // Quote texts by id (Q5: quote 5) from the bundle and the first sync (stubs/api-data.txt).
    const val Q1 = "Aimer, c'est agir."
    /**
     * Quote texts are compared whole against the row texts, so any change to the quote data must
     * change these constants too.
     */
    const val Q4 = "Aimer, c'est la moitié de croire."
    const val Q5 = "Il faut cultiver notre jardin."
    const val Q6 = "Le travail éloigne de nous trois grands maux : l'ennui, le vice et le besoin."
    const val Q7 = "Le mieux est l'ennemi du bien."
    const val Q11 = "Le cœur a ses raisons que la raison ne connaît point."
    const val Q12 = "L'homme n'est qu'un roseau, le plus faible de la nature ; mais c'est un roseau pensant."
    const val Q13 = "Plus on aime quelqu'un, moins il faut qu'on le flatte."
    const val Q14 = "L'ami du genre humain n'est point du tout mon fait."
    const val Q19 = "Le bonheur est souvent la seule chose qu'on puisse donner sans l'avoir."

    /** Launches the app, runs the first start and waits until the resync's last quote is listed. */
    fun startSynced(): MainActivity {
        // AppHarness.startWithData launches the app; the wait below holds until the resync has
        // finished.
        val main = AppHarness.startWithData()
        // Q19 is the last quote the resync brings, so its presence anywhere in the flattened row
        // texts means the sync has filled the list; this wait gets a longer limit than the other
        // waits.
        AppHarness.waitUntil(20_000) { Q19 in rows(main.screen().list()).flatten() }
        return main
    }

    /** Opens a drawer destination and returns its fragment once its view is up. */
    fun MainActivity.open(itemId: Int): Fragment {
        // The drawer item is triggered through its menu, as a tap on it would be.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
        // Drawer item ids are compared with the nav destination id, so this wait holds only when
        // each item id equals its destination's id in the graph.
        AppHarness.waitUntil { Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id == itemId }
        // The fragment can exist before its view does, so the wait holds until the view is
        // created, which lets callers use requireView safely.
        return fragment().also { f -> AppHarness.waitUntil { f.view != null } }
    }

    /** The NavHost's current fragment and its view. */
    fun MainActivity.fragment(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]

    /**
     * requireView throws if the current fragment has no view yet.
     */
    fun MainActivity.screen(): View = fragment().requireView()

    /** The first shown RecyclerView of the screen. */
    fun Activity.list(): RecyclerView = window.decorView.list()

    /**
     * Returns the first match in depth-first order; the cast fails if no shown RecyclerView
     * exists.
     */
    fun View.list(): RecyclerView = find(this) { it is RecyclerView && it.isShown } as RecyclerView

    /**
     * Walks the tree depth-first in child order and returns the first view that passes test,
     * checking the root before its children, or null if none does.
     */
    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        // The first child subtree to return a match ends the search, so an earlier sibling wins
        // over a later one.
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Lays the list out tall enough for every row and returns each row's shown texts. */
    fun rows(recycler: RecyclerView): List<List<String>> {
        // A RecyclerView only creates children for the space it has, so it is measured 1080 wide
        // by 60,000 tall, enough for every row in the data (for example the rate card plus 19
        // quotes) to become a child.
        recycler.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(60_000, MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 60_000)
        // The returned list follows child order, so index i matches recycler.getChildAt(i), which
        // row relies on.
        return (0 until recycler.childCount).map { AppHarness.visibleTexts(recycler.getChildAt(it)) }
    }

    /** The row whose texts hold [text]. */
    fun row(recycler: RecyclerView, text: String): View {
        // text must equal a whole row text rather than be part of one, so "Pensées" does not match
        // the "Mes pensées" row.
        val i = rows(recycler).indexOfFirst { text in it }
        check(i >= 0) { "no row with $text" }
        // rows has just laid the list out again, so index i still points at the same child.
        return recycler.getChildAt(i)
    }

    /** The screen's toolbar SearchView (the action view of the menu item R.id.search). */
    fun Activity.searchView(): SearchView {
        // Picks the first Toolbar in the tree whose menu holds the search item; the cast fails if
        // there is none.
        val toolbar = find(window.decorView) { it is Toolbar && it.menu.findItem(R.id.search) != null } as Toolbar
        return toolbar.menu.findItem(R.id.search).actionView as SearchView
    }

    /** Types [text] in the screen's toolbar SearchView. */
    fun Activity.search(text: String) = searchView().setQuery(text, true)

    /** Clicks and lets the app run. */
    fun View.tap() {
        // After the click, the wait on a condition that is true at once is used only to let the
        // app run the click's work.
        performClick()
        AppHarness.waitUntil { true }
    }

    /** Builds the activity that [from] started last. */
    fun <T : Activity> started(from: Activity, type: Class<T>): T {
        // nextStartedActivity takes the oldest queued intent off the shadow's queue, so each call
        // reads the next started activity.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // setup takes the activity through its start-up lifecycle with the caught intent, so it
        // reads the same extras the app sent.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The chooser the last share started, checked to send [text]. */
    fun assertSharedText(from: Activity, text: String) {
        // Sharing starts a chooser, so the real ACTION_SEND intent is unwrapped from its
        // EXTRA_INTENT.
        val chooser = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // startsWith leaves room for anything the app appends after the quote text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(text))
    }

    fun View.button(id: Int): View = findViewById(id)
}

/** Each list screen from the drawer or a tap, as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
class ListScreensTest {

    @Test
    fun allQuotesListSearchFavouriteShareAndRateCard() {
        val main = startSynced()
        val list = main.screen().list()
        // Fresh install, never rated nor dismissed: RateCardManager shows the card above the 19 quotes.
        assertEquals(20, rows(list).size)
        // The rate card is the first row, and its texts include the rate-now label.
        assertTrue(main.getString(R.string.rate_now) in rows(list)[0])
        // Rows pair the author with the quote text; the list runs from newest id to oldest, so
        // quote 1 comes last.
        assertEquals(listOf("Victor Hugo", Q1), rows(list).last())

        main.search("Aimer")
        // Only the quote text (it[1]) is compared; "Aimer" matches Q4 and Q1, still newest first,
        // and the rate card drops out while searching.
        AppHarness.waitUntil { rows(list).map { it[1] } == listOf(Q4, Q1) }
        main.search("cultiver")
        AppHarness.waitUntil { rows(list) == listOf(listOf("Voltaire", Q5)) }
        row(list, Q5).button(R.id.favorite_button).tap()
        row(list, Q5).button(R.id.share_button).tap()
        assertSharedText(main, Q5)

        // Clearing the query brings back all 19 quotes and the rate card.
        main.search("")
        AppHarness.waitUntil { rows(list).size == 20 }
        // The card's rate button opens the store listing for this package and removes the card,
        // which takes the list from 20 rows to 19.
        list.getChildAt(0).button(R.id.rate_app).tap()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${main.packageName}", store.dataString)
        AppHarness.waitUntil { rows(list).size == 19 }

        val favourites = main.open(R.id.favorite_quotes_fragment).requireView()
        AppHarness.waitUntil { favourites.findViewById<View>(R.id.recycler_view).isShown }
        assertEquals(listOf(listOf("Voltaire", Q5)), rows(favourites.list()))
        // The favourites screen shows Q5 with its favourite button selected.
        assertTrue(row(favourites.list(), Q5).button(R.id.favorite_button).isSelected)
    }

    @Test
    fun authorsWithCountsSearchThenAuthorQuotes() {
        val main = startSynced()
        val list = main.open(R.id.authors_fragment).requireView().list()
        // Seven authors have quotes; Voltaire's row is last and shows his count as "4 citations".
        AppHarness.waitUntil { rows(list).size == 7 }
        assertEquals(listOf("Voltaire", "4 citations"), rows(list).last())
        main.search("Volt")
        AppHarness.waitUntil { rows(list) == listOf(listOf("Voltaire", "4 citations")) }
        // Tapping an author row starts AuthorQuotesActivity, read back by started below.
        row(list, "Voltaire").tap()

        val author = started(main, AuthorQuotesActivity::class.java)
        val quotes = author.list()
        AppHarness.waitUntil { rows(quotes).size == 4 }
        // Author screen rows hold only the quote text (single fails on any other shape), newest id
        // first: 19, 7, 6, 5.
        assertEquals(listOf(Q19, Q7, Q6, Q5), rows(quotes).map { it.single() })
        assertEquals("4 citations", author.findViewById<TextView>(R.id.author_quote_count).text.toString())
        author.search("jardin")
        AppHarness.waitUntil { rows(quotes) == listOf(listOf(Q5)) }
        row(quotes, Q5).button(R.id.favorite_button).tap()
        row(quotes, Q5).button(R.id.share_button).tap()
        assertSharedText(author, Q5)
        // The author link button opens a custom tab, which the EXTRA_SESSION extra shows, on the
        // link_amazon_author URL formatted with author id 2.
        author.findViewById<View>(R.id.amazon_button).tap()
        val tab = shadowOf(author).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(author.getString(R.string.link_amazon_author, 2L), tab.dataString)
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))

        // The favourite made on the author screen shows on the main favourites screen, since both
        // read the same stored flag.
        val favourites = main.open(R.id.favorite_quotes_fragment).requireView()
        AppHarness.waitUntil { favourites.findViewById<View>(R.id.recycler_view).isShown }
        assertEquals(listOf(listOf("Voltaire", Q5)), rows(favourites.list()))
    }

    @Test
    fun booksSearchThenBookQuotesAndAmazonLink() {
        val main = startSynced()
        val list = main.open(R.id.books_fragment).requireView().list()
        // Every book with quotes, sorted by name, but book 1 (Les Misérables), which lists and searches leave out.
        AppHarness.waitUntil { rows(list).size == 7 }
        // Book rows pair the title with the author, and Candide sorts first by name.
        assertEquals(listOf("Candide", "Voltaire"), rows(list)[0])
        // Book 1 is left out of the list, so its row must be absent.
        assertFalse(listOf("Les Misérables", "Victor Hugo") in rows(list))
        // "Mis" matches only "Le Misanthrope"; "Les Misérables" would match too, but searches
        // leave book 1 out.
        main.search("Mis")
        AppHarness.waitUntil { rows(list) == listOf(listOf("Le Misanthrope", "Molière")) }
        main.search("pens")
        // "pens" matches both "Mes pensées" and "Pensées", so the search ignores case and matches
        // inside titles.
        AppHarness.waitUntil { rows(list) == listOf(listOf("Mes pensées", "Montesquieu"), listOf("Pensées", "Blaise Pascal")) }
        row(list, "Pensées").tap()

        val book = started(main, BookQuotesActivity::class.java)
        val quotes = book.list()
        AppHarness.waitUntil { rows(quotes).size == 2 }
        // The book screen shows Pascal's quotes 12 then 11 (newest first) with "2 citations"; its
        // link uses book id 4.
        assertEquals(listOf(listOf("Blaise Pascal", Q12), listOf("Blaise Pascal", Q11)), rows(quotes))
        assertEquals("2 citations", book.findViewById<TextView>(R.id.book_quote_count).text.toString())
        book.findViewById<View>(R.id.book_button).tap()
        val tab = shadowOf(book).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(book.getString(R.string.link_amazon_book, 4L), tab.dataString)
    }

    @Test
    fun tagsWithCountsSearchThenTagQuotesAndUp() {
        val main = startSynced()
        val list = main.open(R.id.tags_fragment).requireView().list()
        AppHarness.waitUntil { rows(list).size == 7 }
        // Tag rows show the name followed by its quote count in parentheses, as in "sagesse (6)".
        assertTrue(listOf("sagesse (6)") in rows(list))
        main.search("am")
        // "am" matches both "amitié" and "amour", in name order.
        AppHarness.waitUntil { rows(list) == listOf(listOf("amitié (2)"), listOf("amour (4)")) }
        row(list, "amitié (2)").tap()

        val tag = started(main, TagQuotesActivity::class.java)
        val quotes = tag.list()
        AppHarness.waitUntil { rows(quotes).size == 2 }
        assertEquals(listOf(listOf("Molière", Q14), listOf("Molière", Q13)), rows(quotes))
        // The tag screen's title is the bare tag name, without its count.
        assertEquals("amitié", tag.supportActionBar!!.title.toString())
        // Up goes through NavUtils to the manifest's parent; Robolectric does not carry out navigateUpTo itself.
        assertTrue(shadowOf(tag).clickMenuItem(android.R.id.home))
        assertEquals(MainActivity::class.java.name, NavUtils.getParentActivityIntent(tag)!!.component!!.className)
    }

    @Test
    fun favouritesShowOnlyMarkedQuotesSearchAndEmptyView() {
        val main = startSynced()
        // var because the favourites fragment is opened again after the marks, and that gives a
        // new view.
        var favourites = main.open(R.id.favorite_quotes_fragment).requireView()
        // On a fresh install nothing is marked, so the empty view shows and the list is hidden.
        AppHarness.waitUntil { favourites.findViewById<View>(R.id.empty_view_favorite_quotes).isShown }
        assertFalse(favourites.findViewById<View>(R.id.recycler_view).isShown)

        val all = main.open(R.id.all_quotes_fragment).requireView().list()
        AppHarness.waitUntil { rows(all).size == 20 }
        // Marks are made in the order Q1, Q4, Q5 on purpose; the check below shows favourites list
        // newest id first whatever the order they were marked in.
        for (q in listOf(Q1, Q4, Q5)) row(all, q).button(R.id.favorite_button).tap()
        favourites = main.open(R.id.favorite_quotes_fragment).requireView()
        AppHarness.waitUntil { favourites.findViewById<View>(R.id.recycler_view).isShown }
        AppHarness.waitUntil { rows(favourites.list()) == listOf(listOf("Voltaire", Q5), listOf("Victor Hugo", Q4), listOf("Victor Hugo", Q1)) }
        main.search("Aimer")
        // Searching on the favourites screen filters only within the favourites.
        AppHarness.waitUntil { rows(favourites.list()) == listOf(listOf("Victor Hugo", Q4), listOf("Victor Hugo", Q1)) }
    }
}
