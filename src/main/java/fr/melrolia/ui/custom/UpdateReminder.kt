/*
 * Shows an app-update dialog driven by a JSON config. parseConfig stores the config, and
 * checkForUpdate or showForcedUpdateDialog then decide from it whether to show the dialog. Until a
 * complete config has been parsed, neither method shows anything. The dialog is built once and
 * reused. A forced update makes it non-cancelable with no dismiss button; otherwise a negative
 * button just closes it.
 */
package fr.melrolia.ui.custom

import android.app.Activity
import android.app.AlertDialog
import android.text.TextUtils

import fr.melrolia.R
import fr.melrolia.binding.StoreNavigator

import org.json.JSONException
import org.json.JSONObject

class UpdateReminder(val activity: Activity) {

    private var dialog: AlertDialog? = null
    private var config: Config? = null

    private val isUpdateRequired: Boolean get() {
        val versionCode = config?.versionCode ?: 0

        // An update is needed only when the config is enabled and its versionCode is above 26. For
        // example, 27 qualifies, while 26 or an unparsable value stored as 0 does not.
        return config != null && config!!.enabled && versionCode > 26
    }

    fun checkForUpdate() {
        if (isUpdateRequired) {
            showUpdateDialog()
        }
    }

    fun showForcedUpdateDialog() {
        if (isUpdateRequired && config!!.force_update) {
            showUpdateDialog()
        }
    }

    private fun showUpdateDialog() {
        if (activity.isFinishing) {
            // no dialog is shown if activity finishes
            return
        }
        // The dialog is created on the first call only, so a config parsed later does not change
        // the title, message or buttons of an existing dialog.
        if (dialog == null) {
            val titleId = if (config!!.force_update) {
                R.string.update_reminder_title_force
            } else {
                R.string.update_reminder_title
            }
            var message = activity.getString(R.string.update_reminder_message)

            if (!TextUtils.isEmpty(config!!.message)) {
                message += "\n\n" + config!!.message
            }

            val builder = AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(R.string.update_reminder_update_button) { _, _ -> StoreNavigator.openStorePage(activity) }

            if (config!!.force_update) {
                builder.setCancelable(false)
            } else {
                builder.setNegativeButton(R.string.update_reminder_no_button, null)
            }

            dialog = builder.create()
        }

        dialog!!.show()
    }

    fun parseConfig(configJson: String) {
        try {
            val jo = JSONObject(configJson)
            // All four keys must be present; otherwise config keeps whatever value it had before.
            if (jo.has("enabled") && jo.has("versionCode") && jo.has("force_update") && jo.has("message")) {
                val enabled = jo.getBoolean("enabled")
                var versionCode: Int
                try {
                    // The value is read as a string and then parsed, so "27" works. A non-numeric
                    // value falls back to 0, which never passes isUpdateRequired.
                    versionCode = Integer.parseInt(jo.getString("versionCode"))
                } catch (nfe: NumberFormatException) {
                    timber.log.Timber.e(nfe, "Incorrect format for versionCode")
                    versionCode = 0
                }

                val forceUpdate = jo.getBoolean("force_update")
                val message = jo.getString("message")

                config = Config(enabled, versionCode, forceUpdate, message)
            }
        } catch (je: JSONException) {
            // Malformed JSON, or a field of the wrong type such as a non-boolean "enabled", leaves
            // config unchanged.
            timber.log.Timber.e(je, "Could not parse JSON")
        }

    }

    data class Config(val enabled: Boolean, val versionCode: Int, val force_update: Boolean,
                      val message: String)
}
