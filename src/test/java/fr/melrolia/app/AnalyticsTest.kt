/*
 * Opens each drawer screen in turn after a full first start and checks the Google Analytics screen
 * names recorded, in order. The expected thirteen names begin with the two screens the first start
 * shows, All Quotes then Splash Loading, followed by the eleven drawer items, the last of which is
 * All Quotes again.
 */
package fr.melrolia.app

import fr.melrolia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Screen views reach AnalyticsTracker's back ends under the names the screens give (events: the rate, recommend and notification tests). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    /**
     * Recorded hits are cleared before and after each test so that one test class's hits never
     * reach another's list.
     */
    @Before
    fun setUp() = ServicesKit.resetStandIns()

    @After
    fun tearDown() = ServicesKit.resetStandIns()

    @Test
    fun eachDrawerScreenIsTrackedUnderItsName() {
        val main = AppHarness.startWithData()
        val items = listOf(R.id.authors_fragment, R.id.books_fragment, R.id.tags_fragment, R.id.favorite_quotes_fragment,
            R.id.random_quote_fragment, R.id.image_day_fragment, R.id.all_images_fragment, R.id.premium_fragment,
            R.id.rate_fragment, R.id.settings_fragment, R.id.all_quotes_fragment)
        // waitUntil { true } idles the main looper exactly once after each tap, so the screen's
        // hit is recorded before the next tap.
        items.forEach { ServicesKit.openDrawerItem(main, it); AppHarness.waitUntil { true } }
        // Google Analytics (stand-in keeps the hits); the real Firebase Analytics SDK starts without a cloud
        // project here ("Data collection startup failed") and keeps nothing a test could read.
        assertEquals(listOf("All Quotes", "Splash Loading", "Authors", "Books", "Tags", "Favorite", "Random Quote",
            "Image of the day", "All images", "Premium", "Rate", "Settings", "All Quotes"), ServicesKit.gaScreens(main))
    }
}
