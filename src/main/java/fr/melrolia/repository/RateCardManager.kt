/*
 * Decides whether the rate-the-app card should be shown and records the user's response in
 * SharedPreferences, logging dismiss and rate actions to analytics. The card shows while the app
 * is not marked rated and at least 12 hours have passed since the last dismissal. With no stored
 * dismissal the date is 0, so the elapsed time is the full epoch time and the card shows at once.
 * Once rate() stores the flag, shouldShow stays false for good.
 */
package fr.melrolia.repository

import android.content.SharedPreferences
import fr.melrolia.data.platform.AnalyticsTracker
import java.util.concurrent.TimeUnit

class RateCardManager(
    private val prefs: SharedPreferences,
    private val analytics: AnalyticsTracker
) {

    private var lastDismissDate: Long
        get() = prefs.getLong(PREF_LAST_DISMISS_DATE, 0)
        set(value) = prefs.edit().putLong(PREF_LAST_DISMISS_DATE, value).apply()

    private val alreadyRated: Boolean
        get() = prefs.getBoolean(PREF_ALREADY_RATED, false)

    private val notRated: Boolean
        get() = !alreadyRated

    private val dismissAndStoreCapping: Boolean
        get() {
            // Example: dismissed at time T, a check at T+11h returns false and one at T+12h
            // returns true.
            val elapsed = System.currentTimeMillis() - lastDismissDate
            return elapsed >= TimeUnit.HOURS.toMillis(12)
        }

    fun dismiss() {
        lastDismissDate = System.currentTimeMillis()
        analytics.logRateCardDismissed()
    }

    fun shouldShow(): Boolean {
        return notRated && dismissAndStoreCapping
    }

    fun markRated() {
        // A single editor applies the rated flag and its date together.
        prefs.edit()
            .putBoolean(PREF_ALREADY_RATED, true)
            .putLong(PREF_RATE_APP_STORE_DATE, System.currentTimeMillis())
            .apply()
    }

    fun rate() {
        markRated()
        analytics.logRateCardRated()
    }

    companion object {

        private const val PREF_LAST_DISMISS_DATE = "app_rate_card_last_dismiss_date"

        private const val PREF_ALREADY_RATED = "app_rate_card_already_rated"

        private const val PREF_RATE_APP_STORE_DATE = "app_rate_card_rate_date"
    }
}
