/*
 * Robolectric tests that drive MainActivity through the rate screen, the update reminder dialog
 * and the recommend drawer item. They check the intents started, the preferences written and the
 * analytics events recorded. setUp and tearDown both clear the billing and ad test data and the
 * rating library's stored settings, because that library keeps its state for the whole process.
 * The rate test writes the library's own preference file by reflection so that its prompt
 * conditions are met before a second Main start. The update test sets remote-config defaults
 * between create and start, so the reminder that is read after the fetch finds them.
 */
package fr.melrolia.app

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.melrolia.R
import fr.melrolia.ui.main.MainActivity
import hotchemi.android.rate.AppRate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

/** Rate, update reminder and recommend, from the drawer and Main's start. */
@RunWith(RobolectricTestRunner::class)
class RateUpdateTest {

    /** The rating library is a process singleton: it keeps the first Application's context and its prefs. */
    private val rateLibrary get() = AppRate.with(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // Both resets run before each test, so a launch count or install date left by an earlier
        // test cannot make the first Main start prompt and fail the first no-dialog assertion.
        ServicesKit.resetStandIns()
        rateLibrary.clearSettingsParam()
    }

    @After
    fun tearDown() {
        // The same reset runs after each test, so no other test class in the process inherits a
        // rated state or the forged install date.
        ServicesKit.resetStandIns()
        rateLibrary.clearSettingsParam()
    }

    /**
     * Returns the most recently created AlertDialog, or null if none was built; every dialog check
     * in this class reads its title, message and buttons from it.
     */
    private fun latestDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun rateOpensTheStoreAndMarksRatedAndTheLibraryPromptFollowsItsConditions() {
        val main = AppHarness.startWithData()
        // Installed today, no launch counted: the library's conditions (3 days, 3 launches) are not met.
        assertNull(latestDialog())

        // The rate button must do three things: start a view intent for the store page of this
        // package, set app_rate_card_already_rated in the default preferences, and log the event
        // that gaEvents joins as rate_app/open_playstore.
        ServicesKit.openDrawerItem(main, R.id.rate_fragment)
        val rate = ServicesKit.shownFragment(main).requireView()
        rate.findViewById<View>(R.id.rate_button)!!.performClick()
        assertEquals("market://details?id=" + main.packageName, shadowOf(main).nextStartedActivity.dataString)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("app_rate_card_already_rated", false))
        assertTrue("rate_app/open_playstore" in ServicesKit.gaEvents(main))
        // Only the mailto prefix with the helper address is compared, since the rest of the data
        // string follows the address.
        rate.findViewById<View>(R.id.contact_button)!!.performClick()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.startsWith("mailto:" + main.getString(R.string.mail_helper_email)))

        // Installed 4 days ago and launched 3 times, as the library stores them: the next Main start prompts.
        val field = AppRate::class.java.getDeclaredField("context").apply { isAccessible = true }
        (field.get(rateLibrary) as Context).getSharedPreferences("android_rate_pref_file", 0).edit()
            .putLong("android_rate_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))
            .putInt("android_rate_launch_times", 3).commit()
        // setup() takes a second MainActivity through create, start and resume, and this is where
        // the rating library checks its conditions. The dialog is identified by the library's own
        // title resource, not an app string.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(latestDialog()!!.isShowing)
        assertEquals(main.getString(hotchemi.android.rate.R.string.rate_dialog_title), shadowOf(latestDialog()).title)
    }

    @Test
    fun higherVersionCodeShowsTheForcedUpdateDialogAgainOnResume() {
        AppHarness.startServer()
        // Only create() runs here, so the defaults below are set before start and resume trigger
        // the reminder check.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        // Main's onCreate has put the XML defaults in place; the fetch completes after it with no newer
        // values, so the reminder is read from these defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("update_reminder" to
            """{"enabled":true,"versionCode":27,"force_update":true,"message":"Corrige un bug"}"""))
        controller.start().resume().visible()
        // The fetch completes asynchronously, so the test polls until the dialog is showing
        // instead of asserting right after resume.
        AppHarness.waitUntil { latestDialog()?.isShowing == true }
        val dialog = latestDialog()!!
        // The forced variant uses the force title, ends its message with the remote text, cannot
        // be cancelled and hides the negative button, which leaves update as the only choice.
        assertEquals(controller.get().getString(R.string.update_reminder_title_force), shadowOf(dialog).title)
        assertTrue(shadowOf(dialog).message.endsWith("Corrige un bug"))
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        shadowOf(controller.get()).clearNextStartedActivities() // the first start's splash
        // Clicking update must dismiss the dialog and start the store intent for this package; the
        // splash intent was cleared first so nextStartedActivity returns this one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHarness.waitUntil { !dialog.isShowing }
        assertEquals("market://details?id=" + controller.get().packageName, shadowOf(controller.get()).nextStartedActivity.dataString)
        // After a pause and a resume, the same dialog instance is showing again, so leaving and
        // coming back does not get past a forced update.
        controller.pause().resume()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun recommendSharesTheRemoteConfigTextThroughAChooser() {
        val main = AppHarness.startWithData()
        // nav_recommend is not a navigation destination: performing it starts a chooser directly,
        // which is why no destination wait follows.
        main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_recommend, 0)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(main.getString(R.string.recommend_with), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser wraps the real share intent in EXTRA_INTENT; its plain-text extra must equal
        // the fixed recommendation text, and the social/recommend_app event must be logged.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        assertEquals("Des milliers de citations dans une seule application :\nhttps://melrolia.example",
            share.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue("social/recommend_app" in ServicesKit.gaEvents(main))
    }
}
