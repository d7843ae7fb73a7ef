/*
 * Checks which update dialog UpdateReminder shows for a given JSON config. reminder() parses the
 * config, and checkForUpdate or showForcedUpdateDialog may then show an AlertDialog. The test
 * reads that dialog's title, message and cancelable flag through ShadowAlertDialog, and clicks its
 * button to follow it to the store page.
 */
package fr.melrolia.platform

import android.content.DialogInterface
import android.net.Uri
import fr.melrolia.R
import fr.melrolia.ui.custom.UpdateReminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UpdateReminderTest {
    private val activity = newActivity()

    private fun reminder(json: String) = UpdateReminder(activity).apply { parseConfig(json) }

    private fun config(enabled: Boolean, version: String, force: Boolean) =
        """{"enabled":$enabled,"versionCode":"$version","force_update":$force,"message":"Nouveautés"}"""

    @Test
    fun noDialogWhenDisabledNotNewerOrIncomplete() {
        // The cases, in order: disabled, a version code of 26, a version code that is not a
        // number, no message key, and text that is not JSON.
        reminder(config(false, "27", false)).checkForUpdate()
        reminder(config(true, "26", true)).checkForUpdate()
        reminder(config(true, "abc", true)).checkForUpdate()
        reminder("""{"enabled":true,"versionCode":27,"force_update":true}""").checkForUpdate()
        reminder("not json").checkForUpdate()
        // A config without force_update gives no forced dialog.
        reminder(config(true, "27", false)).showForcedUpdateDialog()
        // None of the calls above showed any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun normalDialogCanBeDeclined() {
        reminder(config(true, "27", false)).checkForUpdate()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.update_reminder_title), shadowOf(dialog).title)
        // The message from the config is added after a blank line.
        assertTrue(shadowOf(dialog).message.endsWith("\n\nNouveautés"))
        assertTrue(shadowOf(dialog).isCancelable)
    }

    @Test
    fun forcedDialogOpensStorePage() {
        // Unlike the config without a message key above, an empty message still gives a dialog.
        reminder("""{"enabled":true,"versionCode":27,"force_update":true,"message":""}""").showForcedUpdateDialog()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.update_reminder_title_force), shadowOf(dialog).title)
        assertFalse(shadowOf(dialog).isCancelable)
        // The positive button is the one that leads to the store.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        // The store page is opened through the market scheme with the app's own package name.
        assertEquals(Uri.parse("market://details?id=" + activity.packageName), shadowOf(activity).nextStartedActivity.data)
    }
}
