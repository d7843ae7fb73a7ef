/*
 * Tests RandomQuoteWidgetProvider through Robolectric's AppWidgetManager shadow. addWidget creates
 * an instance and waits until its text is no longer the loading string. A widget with data shows
 * "quote\n— author", and the tests check the author, the refresh button, a tap into
 * SingleQuoteFragment, that a refresh reaches only its own widget, and the empty-database text.
 * Each test clears a widget's text before a refresh, so a wait passes only on text written
 * afterwards.
 */
package fr.melrolia.app

import android.appwidget.AppWidgetManager
import android.widget.TextView
import fr.melrolia.R
import fr.melrolia.app.ImageQuoteKit.app
import fr.melrolia.app.ImageQuoteKit.waitFor
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.singlequote.SingleQuoteFragment
import fr.melrolia.ui.widget.RandomQuoteWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The random quote home-screen widget, with and without data. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    /**
     * A getter, so the shadow is looked up again on each use.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Text of the view the shadow inflated for that widget id.
     */
    private fun text(id: Int) = widgets.getViewFor(id).findViewById<TextView>(R.id.text)

    /** Adds a widget as the launcher does (the provider's onUpdate runs) and waits for its text. */
    private fun addWidget(): Int {
        // createWidget runs the provider's onUpdate for the new id.
        val id = widgets.createWidget(RandomQuoteWidgetProvider::class.java, R.layout.widget_random_quote_layout)
        waitFor { text(id).text.toString() != app.getString(R.string.widget_loading) }
        return id
    }

    @Test
    fun widgetShowsARandomQuoteWithAuthorRefreshesAndOpensIt() {
        AppHarness.startWithData()
        val id = addWidget()
        // Splitting on "\n— " gives quote and author. Without the separator the list has one
        // element and the destructuring throws.
        val (quote, author) = text(id).text.split("\n— ")
        // The author shown must be the author of the quote whose text matches.
        assertEquals(ImageQuoteKit.authorName(ImageQuoteKit.quoteByText(quote)!!), author)

        // The refresh button updates this widget again.
        text(id).text = ""
        // The text was cleared first, so the following wait passes only once the refresh has
        // written a quote again.
        widgets.getViewFor(id).findViewById<android.view.View>(R.id.action_refresh).performClick()
        waitFor { text(id).text.isNotEmpty() }
        val shown = text(id).text.split("\n— ")[0]
        assertNotNull(ImageQuoteKit.quoteByText(shown))

        // The intent the tap starts is used to build MainActivity, which must show the same quote
        // in SingleQuoteFragment.
        val tap = ImageQuoteKit.started { text(id).performClick() }
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        waitFor { (ImageQuoteKit.current(main) as? SingleQuoteFragment)?.view?.findViewById<TextView>(R.id.quote_textview)?.text?.isNotEmpty() == true }
        assertEquals(shown, ImageQuoteKit.current(main)!!.requireView().findViewById<TextView>(R.id.quote_textview).text.toString())
    }

    @Test
    fun refreshUpdatesOnlyThatWidget() {
        AppHarness.startWithData()
        val first = addWidget()
        val second = addWidget()
        text(first).text = ""
        text(second).text = ""
        // The first widget's button, whose PendingIntent was made before the second widget's.
        widgets.getViewFor(first).findViewById<android.view.View>(R.id.action_refresh).performClick()
        waitFor { text(first).text.isNotEmpty() }
        // settle gives a misdirected refresh time to write; the second widget's text must still be
        // empty.
        ImageQuoteKit.settle(300)
        assertEquals("", text(second).text.toString())
    }

    @Test
    fun widgetWithEmptyDatabaseShowsItsEmptyTextAndOpensTheApp() {
        // AppHarness is not started with data here, so the database is empty and the provider
        // shows its empty text.
        val id = addWidget()
        assertEquals("Aucune citation", text(id).text.toString())
        val tap = ImageQuoteKit.started { text(id).performClick() }
        // With no quote to open, the tap still targets MainActivity.
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
    }
}
