/*
 * Robolectric tests of the image-of-the-day screen, the all-images grid and the image pager. Some
 * tests run against the shared server. Others use a server built for the test, either unreachable,
 * empty or holding 150 images, and stop it in finally. Each test waits on what the screen shows,
 * such as a loaded bitmap, an error text or adapter counts, and checks shares through the intents
 * ImageQuoteKit.started captures.
 */
package fr.melrolia.app

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import fr.melrolia.R
import fr.melrolia.app.ImageQuoteKit.app
import fr.melrolia.app.ImageQuoteKit.waitFor
import fr.melrolia.stub.ApiStubServer
import fr.melrolia.ui.imagepager.ImagePagerFragment
import fr.melrolia.ui.imagepager.adapter.ImagePagerAdapter
import fr.melrolia.ui.imagepager.detail.ImageDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** The image of the day and all images with the pager, images served by the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ImagesTest {

    /** FileProvider keeps the roots of the first app it served in a static cache; each test has its own cache dir. */
    @Before
    fun forgetFileProviderRoots() {
        // The private field is reached by reflection; emptying it before each test makes the next
        // share resolve roots for the current app's cache dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Null while the ImageView holds no bitmap drawable.
     */
    private fun shownBitmap(image: ImageView) = (image.drawable as? BitmapDrawable)?.bitmap

    /**
     * Both conditions must hold, so a shown layout that has no picture yet still counts as
     * loading.
     */
    private fun dailyLoaded(root: View) =
        root.findViewById<View>(R.id.content_layout).isShown && shownBitmap(root.findViewById(R.id.image_view)) != null

    /**
     * Null unless the error view is actually shown, so a stale text in a hidden view is never
     * read.
     */
    private fun errorText(root: View): String? =
        root.findViewById<TextView>(R.id.error_message).takeIf { it.isShown }?.text?.toString()

    @Test
    fun dailyImageShowsRatesSharesAndOpensPremium() {
        val main = AppHarness.startWithData()
        val root = ImageQuoteKit.open(main, R.id.image_day_fragment).requireView()
        waitFor { dailyLoaded(root) }
        // quote_image/day: the newest image dated up to today, image 8 (1080 x 720).
        val bitmap = shownBitmap(root.findViewById(R.id.image_view))!!
        // Compares ratio rather than size: 1080 / 720 = 1.5, within 0.01.
        assertEquals(1080.0 / 720, bitmap.width.toDouble() / bitmap.height, 0.01)
        val view = root.findViewById<ImageView>(R.id.image_view)
        // The view's height is 0 until layout; the looser 0.02 tolerance covers the laid-out size
        // being whole pixels.
        waitFor { view.height > 0 }
        assertEquals(1080.0 / 720, view.width.toDouble() / view.height, 0.02)

        root.findViewById<View>(R.id.rate_button).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // The dialog's positive button opens the store page for the app's package, and started()
        // returns that intent.
        val store = ImageQuoteKit.started { dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        assertEquals("market://details?id=fr.melrolia", store.data.toString())

        // Share opens a chooser; chosen() unwraps the intent inside, whose stream must carry the
        // app's FileProvider authority.
        val shared = ImageQuoteKit.chosen(ImageQuoteKit.started { root.findViewById<View>(R.id.share_button).performClick() })
        assertEquals("image/*", shared.type)
        @Suppress("DEPRECATION")
        assertEquals("fr.melrolia.file_provider", shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)

        // Facebook can't take a photo here (no Facebook app): the quote goes to the clipboard for a link share.
        root.findViewById<View>(R.id.facebook_share_button).performClick()
        val clip = app.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals("\u00AB La patience est amère, mais son fruit est doux. \u00BB \u2013 Jean-Jacques Rousseau", clip.toString())

        root.findViewById<View>(R.id.buy_premium_button).performClick()
        // The test fails by timeout unless the current destination becomes the premium screen.
        waitFor { Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination!!.id == R.id.premium_fragment }
    }

    @Test
    fun dailyImageOfflineShowsOfflineMessageAndRetryLoads() {
        val main = AppHarness.startWithData()
        // Offline is set before the screen opens, so its first load sees no network and shows the
        // offline message, not the generic one.
        ImageQuoteKit.setOnline(false)
        val root = ImageQuoteKit.open(main, R.id.image_day_fragment).requireView()
        waitFor { errorText(root) != null }
        assertEquals(app.getString(R.string.daily_quote_image_error_offline), errorText(root))
        ImageQuoteKit.setOnline(true)
        // Back online, the retry tap must load the image and clear the error.
        root.findViewById<View>(R.id.retry_button).performClick()
        waitFor { dailyLoaded(root) }
        assertEquals(null, errorText(root))
    }

    @Test
    fun dailyImageServerUnreachableShowsTheGenericError() {
        // The server is started and stopped at once, so its URL names a port nobody answers on.
        // With a network present, the app shows the generic error rather than the offline one.
        val gone = ApiStubServer(0).apply { stop() }
        val main = ImageQuoteKit.startWithData(gone.baseUrl)
        val root = ImageQuoteKit.open(main, R.id.image_day_fragment).requireView()
        waitFor { errorText(root) != null }
        assertEquals(app.getString(R.string.daily_quote_image_error), errorText(root))
    }

    @Test
    fun allImagesOfflineShowsOfflineMessageAndRetryLoadsTheGrid() {
        val main = AppHarness.startWithData()
        ImageQuoteKit.setOnline(false)
        val root = ImageQuoteKit.open(main, R.id.all_images_fragment).requireView()
        waitFor { errorText(root) != null }
        assertEquals(app.getString(R.string.all_images_error_offline), errorText(root))
        ImageQuoteKit.setOnline(true)
        root.findViewById<View>(R.id.retry_button).performClick()
        val grid = root.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { grid.adapter!!.itemCount > 0 }
        assertEquals(null, errorText(root))
    }

    @Test
    fun allImagesWithNoImageAnywhereStopsLoading() {
        val server = ImageQuoteKit.imageServer(0)
        try {
            val root = ImageQuoteKit.open(ImageQuoteKit.startWithData(server.baseUrl), R.id.all_images_fragment).requireView()
            // After 800 ms with no image to load, the progress bar must be gone and no error
            // shown.
            ImageQuoteKit.settle()
            assertFalse(root.findViewById<View>(R.id.progress_bar).isShown)
            assertEquals(null, errorText(root))
        } finally {
            server.stop()
        }
    }

    @Test
    fun allImagesGridPagesOpensThePagerWhichPagesAndShares() {
        // In the pager, position p shows image 150 - p, which the title and ratio checks below
        // rely on.
        val server = ImageQuoteKit.imageServer(150)
        try {
            val main = ImageQuoteKit.startWithData(server.baseUrl)
            val grid = ImageQuoteKit.open(main, R.id.all_images_fragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { grid.adapter!!.itemCount > 0 }
            ImageQuoteKit.settle()
            // Scrolling to the end loads the page before the oldest shown image.
            val shown = grid.adapter!!.itemCount
            // After settling, the grid must have stopped short of all 150 images; scrolling to the
            // last shown item asks for the next page.
            assertTrue("the grid stops paging until scrolled: $shown", shown < 150)
            grid.scrollToPosition(shown - 1)
            waitFor { grid.adapter!!.itemCount > shown }
            ImageQuoteKit.settle()

            grid.scrollToPosition(0)
            // Position 1 is image 149; its view holder exists only once the scroll back to the top
            // has been laid out.
            waitFor { grid.findViewHolderForAdapterPosition(1) != null }
            grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.card_view).performClick()
            waitFor { (ImageQuoteKit.current(main) as? ImagePagerFragment)?.view != null }
            val pagerFragment = ImageQuoteKit.current(main) as ImagePagerFragment
            val pager = pagerFragment.requireView().findViewById<ViewPager>(R.id.view_pager)
            waitFor { pager.adapter?.count ?: 0 > 0 }
            // The pager opens at the tapped position 1 and titles it with image 149 (150 - 1).
            assertEquals(1, pager.currentItem)
            assertEquals(app.getString(R.string.image_detail_title, 149), main.supportActionBar!!.title.toString())

            // Each page shows its own image (the stand-in's picture has that image's ratio).
            waitFor { pages(pagerFragment).size > 1 && pages(pagerFragment).all { it.second != null } }
            for ((position, bitmap) in pages(pagerFragment)) {
                // Position 1 is image 149; 149 % 4 = 1 gives height 900, so the ratio is 1080 /
                // 900 = 1.2.
                val id = 150L - position
                assertEquals(1080.0 / ImageQuoteKit.height(id), bitmap!!.width.toDouble() / bitmap.height, 0.01)
            }

            // Paging near the end loads older images.
            val count = pager.adapter!!.count
            // Jumping to the last page loads older images; the title then names image 150 - (count
            // - 1), so with 30 pages it would be image 121.
            pager.setCurrentItem(count - 1, false)
            waitFor { pager.adapter!!.count > count }
            assertEquals(app.getString(R.string.image_detail_title, 150 - (count - 1)), main.supportActionBar!!.title.toString())

            // The shown (primary) page's picture is what the share sends.
            waitFor { (pager.adapter as ImagePagerAdapter).currentFragment?.view?.let { shownBitmap(it.findViewById(R.id.image_view)) } != null }
            val shared = ImageQuoteKit.chosen(ImageQuoteKit.started { pagerFragment.requireView().findViewById<View>(R.id.chooserShareBtn).performClick() })
            assertEquals("image/*", shared.type)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop()
        }
    }

    /** Position and loaded picture (null until loaded) of each pager page that has its view. */
    private fun pages(pager: ImagePagerFragment) = pager.childFragmentManager.fragments
        .filterIsInstance<ImageDetailFragment>()
        .filter { it.view != null }
        .map { it.requireArguments().getInt("fr.melrolia.extra.image_position") to shownBitmap(it.requireView().findViewById(R.id.image_view)) }
}
