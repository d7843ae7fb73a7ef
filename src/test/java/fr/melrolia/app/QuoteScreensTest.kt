/*
 * Checks the two single-quote screens: the random quote reached from the drawer, and the single
 * quote reached by a deep link built the way the widget builds its tap. Each test starts with
 * data, waits until the quote text matches a database row through ImageQuoteKit, then checks the
 * author line, the favourite toggle against the stored flag, link and text sharing, and the author
 * tap. Started intents are caught with ImageQuoteKit.started and chooser intents unwrapped with
 * chosen.
 */
package fr.melrolia.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import fr.melrolia.R
import fr.melrolia.app.ImageQuoteKit.app
import fr.melrolia.app.ImageQuoteKit.waitFor
import fr.melrolia.ui.authorquotes.AuthorQuotesActivity
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.singlequote.SingleQuoteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The random quote (drawer) and the single quote (deep link), from the app's start. */
@RunWith(RobolectricTestRunner::class)
class QuoteScreensTest {

    @Test
    fun randomQuoteShowsAuthorRefreshesFavouritesSharesAndOpensAuthor() {
        val main = AppHarness.startWithData()
        val root = ImageQuoteKit.open(main, R.id.random_quote_fragment).requireView()
        val text = root.findViewById<TextView>(R.id.quote_textview)
        // The wait holds only once the shown text matches a stored quote, which proves the screen
        // is bound to database data.
        waitFor { ImageQuoteKit.quoteByText(text.text) != null }
        assertTrue(root.findViewById<View>(R.id.author_layout).isShown)

        // The refresh action queries again: the cleared text is bound anew with a quote of the database.
        ImageQuoteKit.settle(300)
        // Clearing the text first means the wait below sees a fresh binding, even if the refresh
        // draws the same quote again.
        text.text = ""
        shadowOf(main).clickMenuItem(R.id.random)
        waitFor { ImageQuoteKit.quoteByText(text.text) != null }
        val quote = ImageQuoteKit.quoteByText(text.text)!!
        // The id, text, author and author id of the shown quote come from its database row and
        // drive every later check.
        val id = quote["id"]!!.toLong()
        assertEquals(ImageQuoteKit.authorName(quote), root.findViewById<TextView>(R.id.screen_name).text.toString())

        val favorite = root.findViewById<View>(R.id.favorite_button)
        // The button starts unselected, then turns selected only once the database holds the
        // favourite flag.
        assertFalse(favorite.isSelected)
        favorite.performClick()
        waitFor { ImageQuoteKit.isFavorite(id) }
        assertTrue(favorite.isSelected)

        root.findViewById<View>(R.id.share_link_button).performClick()
        val link = ShareDialog.getTestShownContents().last() as ShareLinkContent
        // The link share passes ShareDialog a URL made from link_quote and the quote's id.
        assertEquals(app.getString(R.string.link_quote, id), link.contentUrl.toString())

        // started catches the intent the click starts, and chosen unwraps the chooser around the
        // text share.
        val shared = ImageQuoteKit.chosen(ImageQuoteKit.started { root.findViewById<View>(R.id.share_text_button).performClick() })
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(quote["quote"]!!))

        val author = ImageQuoteKit.started { root.findViewById<View>(R.id.author_layout).performClick() }
        assertEquals(AuthorQuotesActivity::class.java.name, author.component!!.className)
        // The author tap passes the quote's author id as an extra; the -1 default would fail the
        // comparison if the extra were missing.
        assertEquals(quote["author_id"]!!.toLong(), author.getLongExtra("fr.melrolia.extra.AUTHOR_ID", -1))
    }

    @Test
    fun singleQuoteDeepLinkShowsTheQuoteLiveWithShare() {
        // The data must be there first so that quote 5 exists when the deep link opens.
        AppHarness.startWithData()
        // Built as the widget builds its tap.
        val pending = NavDeepLinkBuilder(app)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.single_quote_fragment)
            .setArguments(bundleOf("quote_id" to 5L))
            .createPendingIntent()
        // The deep link intent is taken from the PendingIntent's saved intents and used to start a
        // new MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(pending).savedIntents.last()).setup().get()
        // The safe calls make this false until the current fragment is a SingleQuoteFragment whose
        // text has been bound.
        waitFor { (ImageQuoteKit.current(main) as? SingleQuoteFragment)?.view?.findViewById<TextView>(R.id.quote_textview)?.text?.isNotEmpty() == true }
        val root = ImageQuoteKit.current(main)!!.requireView()
        assertEquals("Il faut cultiver notre jardin.", root.findViewById<TextView>(R.id.quote_textview).text.toString())
        assertEquals("Voltaire", root.findViewById<TextView>(R.id.screen_name).text.toString())
        // The toolbar title shows the quote number, and the book count is hidden on this screen.
        assertEquals("Citation #5", main.supportActionBar!!.title.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.book_count).visibility)

        // The click only writes to Room; the button follows the database.
        val favorite = root.findViewById<View>(R.id.favorite_button)
        assertFalse(favorite.isSelected)
        favorite.performClick()
        // Selection follows the database, so the wait holds until the write has come back through
        // it.
        waitFor { favorite.isSelected }
        assertTrue(ImageQuoteKit.isFavorite(5))

        val shared = ImageQuoteKit.chosen(ImageQuoteKit.started { root.findViewById<View>(R.id.share_text_button).performClick() })
        // The text share begins with quote 5's text.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Il faut cultiver notre jardin."))
    }
}
