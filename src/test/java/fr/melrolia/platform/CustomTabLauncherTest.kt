/*
 * Checks that CustomTabLauncher starts a view intent on the expected web address, with the app's
 * referrer. It also checks that the launcher records an analytics event for it. lastEvent() reads
 * the hits sent through the Tracker that AnalyticsTracker holds.
 */
package fr.melrolia.platform

import android.content.Intent
import android.net.Uri
import com.google.android.gms.analytics.Tracker
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.CustomTabLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomTabLauncherTest {
    private val activity = newActivity()
    private val analytics = AnalyticsTracker(activity)
    private val launcher = CustomTabLauncher(activity, analytics)

    private fun lastEvent(): Map<String, String> {
        // The tracker field is private, so it is read through reflection.
        val field = AnalyticsTracker::class.java.getDeclaredField("tracker").apply { isAccessible = true }
        return (field.get(analytics) as Tracker).sentHits.last()
    }

    @Test
    fun amazonAuthorAndBookPagesOpenInATab() {
        launcher.openAmazonAuthor(42L)
        // nextStartedActivity takes the intent off the shadow's queue, so the next call sees the
        // following launch.
        var intent = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("https://melrolia.example/librairie/auteur/42"), intent.data)
        assertEquals(Uri.parse("android-app://" + activity.packageName), intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER))
        // The keys &ec, &ea and &el are the Analytics hit keys for event category, action and
        // label.
        assertEquals(listOf("amazon", "author", "42"), lastEvent().let { listOf(it["&ec"], it["&ea"], it["&el"]) })

        launcher.openAmazonBook(7L)
        intent = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("https://melrolia.example/librairie/livre/7"), intent.data)
        assertEquals("book", lastEvent()["&ea"])
    }
}
