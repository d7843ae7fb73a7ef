/*
 * Tests the app's start from the launcher activity. One test walks every drawer destination and
 * checks the toolbar title. One runs the first-start import through SplashActivity and checks that
 * Main then contacts the server. The last makes the import fail, checks that retry and contact
 * appear, and checks that a retry after the cause is removed succeeds. AppHarness launches the
 * activities and polls the conditions that complete asynchronously.
 */
package fr.melrolia.app

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import com.google.android.material.navigation.NavigationView
import fr.melrolia.R
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start and the splash import, from the manifest's launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsMainWithToolbarDrawerAndEachDestination() {
        val main = AppHarness.startWithData()
        val controller = Navigation.findNavController(main, R.id.nav_host_fragment)
        // all_quotes_fragment is the start destination.
        assertEquals(R.id.all_quotes_fragment, controller.currentDestination!!.id)
        assertTrue(main.findViewById<View>(R.id.toolbar).isShown)
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Recommend opens a share chooser instead of a destination, so waiting for a
            // destination with its id would never end.
            if (item.itemId == R.id.nav_recommend) continue
            // The drawer is opened before each tap, as a user would, because the previous
            // navigation may have closed it.
            drawer.openDrawer(main.findViewById(R.id.nav_view))
            main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item.itemId, 0)
            AppHarness.waitUntil { controller.currentDestination!!.id == item.itemId }
            // After navigation, the action bar title must equal the drawer item's title.
            assertEquals(item.title.toString(), main.supportActionBar!!.title.toString())
        }
    }

    @Test
    fun firstStartImportsTheBundleThenMainResyncs() {
        val server = AppHarness.startServer()
        val main = AppHarness.launch().get() as MainActivity
        // The request count is taken before the splash runs, so the later wait passes only on a
        // request Main makes after the import.
        val before = server.requestCount
        val splash = AppHarness.runSplash(main)
        assertEquals(Activity.RESULT_OK, shadowOf(splash).resultCode)
        val prefs = AppPrefs(androidx.preference.PreferenceManager.getDefaultSharedPreferences(main))
        // A non-zero quoteLastUpdate shows that the import wrote its timestamp to the default
        // preferences.
        assertNotEquals(0L, prefs.quoteLastUpdate)
        AppHarness.waitUntil { server.requestCount > before }
    }

    @Test
    fun failedImportShowsRetryAndContact() {
        // An import that fails: the database can't be written while the bundle is read (file in its place).
        val main = AppHarness.launch().get() as MainActivity
        // The splash request that Main started for a result; its intent is reused to build
        // SplashActivity by hand.
        val request = shadowOf(main).nextStartedActivityForResult
        // The parent directory is created, any database file is deleted, and a directory is made
        // at the database path, so writing the database fails.
        main.getDatabasePath("melrolia.db").let { it.parentFile!!.mkdirs(); it.delete(); it.mkdirs() }
        val splash = org.robolectric.Robolectric.buildActivity(SplashActivity::class.java, request.intent).setup().get()
        val retry = splash.findViewById<View>(R.id.retry_button)
        AppHarness.waitUntil { retry.visibility == View.VISIBLE }
        assertTrue(splash.findViewById<View>(R.id.contact_button).isShown)
        // Removing that directory before the retry lets the second import succeed, which brings up
        // the continue button.
        main.getDatabasePath("melrolia.db").delete()
        retry.performClick()
        val continueButton = splash.findViewById<View>(R.id.continue_button)
        AppHarness.waitUntil { continueButton.visibility == View.VISIBLE }
    }
}
