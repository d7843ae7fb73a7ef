/*
 * Tests the settings screen and the FCM messaging service as the app runs them. The first test
 * checks that the notification switches change topic subscriptions and enable the capping list,
 * and that contact, privacy policy and consent entries start the right actions. The second feeds
 * messages to NotifFirebaseMessagingService on a worker thread and checks the resulting
 * notifications, their channel, capping, tap intents into MainActivity and a switched-off type.
 * setUp unsubscribes both topics, so any subscription seen afterwards comes from Main's own start.
 */
package fr.melrolia.app

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.navigation.Navigation
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.ogury.cm.OguryChoiceManager
import fr.melrolia.R
import fr.melrolia.data.platform.NotifFirebaseMessagingService
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings and notifications, as the app runs them. */
@RunWith(RobolectricTestRunner::class)
class SettingsNotifTest {

    /**
     * Topic names appear both as subscriptions and, prefixed with /topics/, as the sender of
     * received messages.
     */
    private val newQuoteTopic = "new_quote_android_fr"
    private val imageTopic = "quote_image_android"

    @Before
    fun setUp() {
        ServicesKit.resetStandIns()
        // Without these unsubscriptions, a previous test's topics would satisfy the check that
        // Main's start subscribes them.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(newQuoteTopic)
        FirebaseMessaging.getInstance().unsubscribeFromTopic(imageTopic)
    }

    @After
    fun tearDown() = ServicesKit.resetStandIns()

    /**
     * The set of topics the messaging instance holds now, compared whole with setOf, so an extra
     * topic also fails.
     */
    private fun topics() = FirebaseMessaging.getInstance().subscribedTopics

    @Test
    fun settingsSwitchTopicsAndOpenContactPolicyAndConsent() {
        val main = AppHarness.startWithData()
        // Main's start applies the (default on) switches to the topics.
        assertTrue(topics().containsAll(listOf(newQuoteTopic, imageTopic)))

        ServicesKit.openDrawerItem(main, R.id.settings_fragment)
        val settings = ServicesKit.shownFragment(main) as SettingsFragment
        val notif = settings.findPreference<SwitchPreference>("notif_enabled")!!
        val capping = settings.findPreference<ListPreference>("notif_capping_hours")!!
        val image = settings.findPreference<SwitchPreference>("notif_image_enabled")!!
        assertTrue(capping.isEnabled)

        // Switching new-quote notifications off must uncheck it, disable the capping list and
        // leave only the image topic subscribed.
        notif.performClick()
        assertFalse(notif.isChecked)
        assertFalse(capping.isEnabled)
        assertEquals(setOf(imageTopic), topics())
        // Switching it back on re-enables capping. Turning images off next leaves only the
        // new-quote topic, which shows the first switch resubscribed it.
        notif.performClick()
        assertTrue(capping.isEnabled)
        image.performClick()
        assertEquals(setOf(newQuoteTopic), topics())

        // The contact entry must open a mail view whose data carries the helper address followed
        // by a subject query.
        settings.findPreference<Preference>("preference_contact")!!.performClick()
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:" + main.getString(R.string.mail_helper_email) + "?subject="))

        settings.findPreference<Preference>("preference_privacy_policy")!!.performClick()
        assertEquals(main.getString(R.string.privacy_policy_url), shadowOf(main).nextStartedActivity.dataString)

        // Main's start already made an "ask" consent request; the privacy settings entry must
        // replace it with "edit".
        assertEquals("ask", OguryChoiceManager.getTestLastRequest())
        settings.findPreference<Preference>("preference_privacy_settings")!!.performClick()
        assertEquals("edit", OguryChoiceManager.getTestLastRequest())
    }

    @Test
    fun messagesBecomeNotificationsOnTheChannelThatOpenTheirScreens() {
        val server = AppHarness.startServer()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        // Creating the service through Robolectric runs its onCreate, so the default_notif channel
        // is checked right afterwards.
        val service = Robolectric.buildService(NotifFirebaseMessagingService::class.java).create().get()
        // Picasso's get() refuses the main thread, as FCM delivers messages on a worker thread.
        fun receive(from: String?, data: Map<String, String>, notification: RemoteMessage.Notification? = null): List<Notification> {
            // Cancelling first lets allNotifications return only this message's notifications, and
            // single() then fails on zero or several.
            manager.cancelAll()
            // join() waits until the worker thread has finished handling the message before the
            // notifications are read.
            Thread { service.onMessageReceived(RemoteMessage(from, data, notification)) }.apply { start(); join() }
            return shadowOf(manager).allNotifications
        }
        assertNotNull(manager.getNotificationChannel("default_notif"))

        // A new-quote message carries the quote text and a count; its notification text must
        // contain the quote.
        val newQuotes = receive("/topics/$newQuoteTopic", mapOf("quote" to "Aimer, c'est agir.", "count" to "3")).single()
        assertEquals("default_notif", newQuotes.channelId)
        assertTrue(newQuotes.extras.getString(Notification.EXTRA_TEXT)!!.contains("Aimer, c'est agir."))
        // A second one inside the capping hours shows nothing.
        assertTrue(receive("/topics/$newQuoteTopic", mapOf("quote" to "Encore", "count" to "1")).isEmpty())

        // The image URL is served by the local test server; EXTRA_PICTURE is present only when the
        // image was loaded into the notification.
        val image = receive("/topics/$imageTopic", mapOf("image_url" to server.baseUrl + "images/1.png")).single()
        assertEquals("default_notif", image.channelId)
        assertNotNull(image.extras.get(Notification.EXTRA_PICTURE))

        // No sender and no data, only a notification payload: the shown notification takes its
        // title from that payload.
        val default = receive(null, emptyMap(), RemoteMessage.Notification("Titre", "Message")).single()
        assertEquals("Titre", default.extras.getString(Notification.EXTRA_TITLE))

        // Each tap opens its screen: the new-quotes and image deep links, Main with the default type logged.
        for ((notification, destination) in listOf(newQuotes to R.id.all_quotes_fragment, image to R.id.image_day_fragment)) {
            // Each content intent is opened as a new MainActivity, which must reach the matching
            // destination and pass the launched-from-notification extra in the fragment's
            // arguments.
            val main = open(notification.contentIntent)
            AppHarness.waitUntil { Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination?.id == destination }
            assertTrue(ServicesKit.shownFragment(main).requireArguments().containsKey("fr.melrolia.extra.LAUNCHED_FROM_NOTIFICATION_TYPE"))
        }
        // The default notification opens Main without a specific destination and must log
        // notifications/default/opened.
        val main = open(default.contentIntent)
        assertTrue("notifications/default/opened" in ServicesKit.gaEvents(main))

        // A switched-off type shows nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notif_image_enabled", false).commit()
        // With notif_image_enabled false in the default preferences, the same image message
        // produces nothing, so the service checks the switch on each message.
        assertTrue(receive("/topics/$imageTopic", mapOf("image_url" to server.baseUrl + "images/1.png")).isEmpty())
    }

    private fun open(pendingIntent: PendingIntent): MainActivity {
        // savedIntent is the intent the PendingIntent wraps; its component must be MainActivity
        // before the activity is built from it.
        val intent = shadowOf(pendingIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }
}
