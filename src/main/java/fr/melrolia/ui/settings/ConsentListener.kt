/*
 * Consent callback that the settings screen passes to the consent editor; both the answer and any
 * error are ignored.
 */
package fr.melrolia.ui.settings

import com.ogury.cm.OguryChoiceManager
import com.ogury.cm.OguryConsentListener
import com.ogury.core.OguryError

class ConsentListener : OguryConsentListener {
	override fun onComplete(answer: OguryChoiceManager.Answer) {
		// DO NOTHING
	}

	override fun onError(error: OguryError) {
		// DO NOTHING
	}
}
