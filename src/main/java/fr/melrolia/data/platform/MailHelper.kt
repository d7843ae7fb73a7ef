/*
 * Opens the user's mail app with a prefilled feedback or bug-report message addressed to the email
 * from resources. Both flows start the body with the same block: API level, release, app version
 * string, device model, locale and a user id. Both send a mailto view intent and show a toast when
 * no app can handle it.
 */
package fr.melrolia.data.platform

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import fr.melrolia.R
import fr.melrolia.datasource.UserIdProvider
import java.util.Locale
import timber.log.Timber

class MailHelper(
        private val activity: Activity,
        private val userIdProvider: UserIdProvider
) {

    /**
     * The argument order must match the placeholders of the mail_helper_message resource.
     */
    private fun buildDeviceInfo() = activity.getString(
            R.string.mail_helper_message,
            Build.VERSION.SDK_INT,
            Build.VERSION.RELEASE,
            "1.9.7",
            Build.MODEL,
            Locale.getDefault().toString(),
            userIdProvider.getOrCreateUserId()
    )

    private fun launchMailIntent(address: String, subject: String, body: String) {
        // Subject and body are encoded so their content cannot alter the mailto parameters
        val mailtoUri = "mailto:$address?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mailtoUri)))
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Cannot send mail")
            Toast.makeText(activity, R.string.mail_helper_error, Toast.LENGTH_LONG).show()
        }
    }

    fun sendFeedback() {
        val subject = activity.getString(R.string.mail_helper_subject)
        val address = activity.getString(R.string.mail_helper_email)
        launchMailIntent(address, subject, buildDeviceInfo())
    }

    fun sendBugReport(details: String) {
        val subject = activity.getString(R.string.mail_helper_report_bug_subject)
        val address = activity.getString(R.string.mail_helper_email)
        // The caller's details follow the device info on a new line.
        launchMailIntent(address, subject, buildDeviceInfo() + "\n" + details)
    }
}
