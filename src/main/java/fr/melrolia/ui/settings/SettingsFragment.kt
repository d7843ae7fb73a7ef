/*
 * Builds the settings screen from an XML preference resource and wires preferences to actions. The
 * two notification switches subscribe to or unsubscribe from push topics, and the contact entry
 * sends a feedback mail. The privacy entries open the policy URL or the consent editor.
 * Dependencies are injected on attach so the listeners created in onCreatePreferences can use
 * them, and a screen view is logged on resume.
 */
package fr.melrolia.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.ogury.cm.OguryChoiceManager
import dagger.android.support.AndroidSupportInjection
import fr.melrolia.R
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.MailHelper
import fr.melrolia.data.platform.TopicSubscriptionManager
import javax.inject.Inject
import timber.log.Timber

class SettingsFragment : PreferenceFragmentCompat() {
	@Inject lateinit var mailHelper: MailHelper
	@Inject lateinit var topicRegistration: TopicSubscriptionManager
	@Inject lateinit var analytics: AnalyticsTracker

	override fun onAttach(context: Context) {
		// Injecting before super.onAttach sets the lateinit fields before onCreatePreferences
		// builds listeners that read them.
		AndroidSupportInjection.inject(this)
		super.onAttach(context)
	}

	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		addPreferencesFromResource(R.xml.pref_settings)

		// These keys must exist in pref_settings; the !! throws a NullPointerException if one is
		// missing.
		val notifEnabled = findPreference<SwitchPreference>("notif_enabled")!!
		val cappingHours = findPreference<ListPreference>("notif_capping_hours")!!
		// newValue is the pending switch state. Returning true lets the preference store it; the
		// topic call follows that state.
		notifEnabled.setOnPreferenceChangeListener { _, newValue: Any? ->
			val enabled = newValue as Boolean
			cappingHours.isEnabled = enabled
			if (enabled) {
				topicRegistration.subscribeNewQuoteTopic()
			}
			else {
				topicRegistration.unsubscribeNewQuoteTopic()
			}
			true
		}
		// The listener fires only on changes, so the initial enabled state of the capping list is
		// copied from the saved switch value.
		cappingHours.isEnabled = notifEnabled.isChecked

		val notifImageEnabled = findPreference<SwitchPreference>("notif_image_enabled")!!
		notifImageEnabled.setOnPreferenceChangeListener { _, newValue: Any? ->
			val enabled = newValue as Boolean
			if (enabled) {
				topicRegistration.subscribeQuoteImageTopic()
			}
			else {
				topicRegistration.unsubscribeQuoteImageTopic()
			}
			true
		}

		findPreference<Preference>("preference_contact")!!.setOnPreferenceClickListener {
			mailHelper.sendFeedback()
			true
		}

		findPreference<Preference>("preference_privacy_policy")!!.setOnPreferenceClickListener {
			openPrivacyPolicy()
			true
		}

		findPreference<Preference>("preference_privacy_settings")!!.setOnPreferenceClickListener {
			// Opens the consent editor for the current activity; its outcome goes to
			// ConsentListener, which ignores it.
			OguryChoiceManager.edit(requireActivity(), ConsentListener())
			true
		}
	}

	override fun onResume() {
		super.onResume()
		analytics.trackScreen(requireActivity(), "Settings")
	}

	private fun openPrivacyPolicy() {
		// The catch covers cases such as no app handling ACTION_VIEW; the failure is only logged
		// and the user sees nothing.
		try {
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))))
		}
		catch (e: Exception) {
			Timber.e(e)
		}
	}
}
