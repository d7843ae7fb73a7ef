/*
 * Checks the mailto intents that MailHelper builds for feedback and bug reports. sentMail() splits
 * the intent's address into its decoded address, subject and body. The last test makes
 * startActivity fail so that the error toast is shown instead.
 */
package fr.melrolia.platform

import android.content.Intent
import android.net.Uri
import android.os.Build
import org.robolectric.RuntimeEnvironment
import fr.melrolia.R
import fr.melrolia.data.platform.MailHelper
import fr.melrolia.datasource.UserIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MailHelperTest {
    private val activity = newActivity()
    private val prefs = newPrefs()
    /**
     * The user id that the mail body ends with comes from this provider over the same prefs that
     * the test reads.
     */
    private val helper = MailHelper(activity, UserIdProvider(prefs))

    /** mailto:address?subject=..&body=.. split back into its decoded parts */
    private fun sentMail(): Triple<String, String, String> {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The split works only because subject and body are encoded; an unencoded "&" in the bug
        // text would cut the body short.
        val parts = intent.data.toString().removePrefix("mailto:").split("?subject=", "&body=")
        return Triple(parts[0], Uri.decode(parts[1]), Uri.decode(parts[2]))
    }

    @Test
    fun feedbackMailCarriesDeviceInfoAndUserId() {
        helper.sendFeedback()
        val (address, subject, body) = sentMail()
        assertEquals(activity.getString(R.string.mail_helper_email), address)
        assertEquals(activity.getString(R.string.mail_helper_subject), subject)
        assertTrue(body.contains("Android ${Build.VERSION.SDK_INT}"))
        assertTrue(body.contains(Build.MODEL))
        // Read after sending; !! fails the test if no user id was stored by then.
        assertTrue(body.endsWith(prefs.userId!!))
    }

    @Test
    fun bugReportAddsDetailsAfterDeviceInfo() {
        helper.sendBugReport("import failed & stopped")
        val (_, subject, body) = sentMail()
        assertEquals(activity.getString(R.string.mail_helper_report_bug_subject), subject)
        // The details follow the user id after a newline, and the "&" comes back intact after
        // decoding.
        assertTrue(body.endsWith(prefs.userId + "\nimport failed & stopped"))
    }

    @Test
    fun toastWithoutMailApp() {
        // With checkActivities on, starting an activity that nothing resolves throws, which is the
        // path that shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        helper.sendFeedback()
        assertEquals(activity.getString(R.string.mail_helper_error), ShadowToast.getTextOfLatestToast())
    }
}
