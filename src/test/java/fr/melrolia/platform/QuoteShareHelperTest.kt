/*
 * Checks the share chooser that QuoteShareHelper starts. sharedText() unwraps the chooser, checks
 * its title and the text/plain type, and returns the shared text. The expected texts come from the
 * Remote Config defaults in R.xml.remote_config_defaults.
 */
package fr.melrolia.platform

import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.melrolia.R
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.QuoteShareHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuoteShareHelperTest {
    private val activity = newActivity()
    /**
     * Only the in-app defaults are used, so the recommendation text in the second test is the
     * value from the XML file.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance().apply { setDefaultsAsync(R.xml.remote_config_defaults) }
    private val helper = QuoteShareHelper(activity, remoteConfig, AnalyticsTracker(activity))

    private fun sharedText(title: Int): String {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The shared intent sits inside the chooser as EXTRA_INTENT; the !! fails the test if it
        // is missing.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", share.type)
        return share.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun quoteTextGetsTrailingTextWithItsId() {
        helper.shareQuoteText(7L, "Carpe diem")
        // The space before the newline is part of the expected format.
        assertEquals("Carpe diem \n— https://melrolia.example/citation/7", sharedText(R.string.share_to))
    }

    @Test
    fun recommendAppSharesRemoteText() {
        helper.shareRecommendApp()
        assertEquals("Des milliers de citations dans une seule application :\nhttps://melrolia.example",
            sharedText(R.string.recommend_with))
    }
}
