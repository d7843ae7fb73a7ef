/*
 * Wraps one SharedPreferences instance with typed reads and writes for per-entity last-update
 * times, notification settings, ad and premium timing, the user id and an import flag. Each getter
 * reads its key on every access and falls back to a fixed default, so a value written by a setter
 * shows up on the next read. Setters use apply(), which updates the in-memory values at once and
 * writes to disk in the background. The premium-startup and initial-import keys are only written
 * here; this class has no getter for them.
 */
package fr.melrolia.datasource

import android.content.SharedPreferences

class AppPrefs(private val prefs: SharedPreferences) {

    // -- Getters --

    val tagLastUpdate: Long get() = prefs.getLong(PREF_TAG_LAST_UPDATE, 0L)
    /**
     * A default of 0 means no update was ever stored, and 0 is then what a sync passes to its
     * fetch.
     */
    val authorLastUpdate: Long get() = prefs.getLong(PREF_AUTHOR_LAST_UPDATE, 0L)
    val bookLastUpdate: Long get() = prefs.getLong(PREF_BOOK_LAST_UPDATE, 0L)
    val quoteLastUpdate: Long get() = prefs.getLong(PREF_QUOTE_LAST_UPDATE, 0L)
    val lastInterstitialShown: Long get() = prefs.getLong(PREF_INTERSTITIAL_LAST_SHOWN, 0L)

    /**
     * Notifications and notification images count as enabled until their keys are written, and no
     * setter here writes them.
     */
    val notifEnabled: Boolean get() = prefs.getBoolean(PREF_NOTIF_ENABLED, true)
    val notifLastShown: Long get() = prefs.getLong(PREF_NOTIF_LAST_SHOWN, 0L)
    val notifImageEnabled: Boolean get() = prefs.getBoolean(PREF_NOTIF_IMAGE_ENABLED, true)

    /**
     * Stays null until UserIdProvider stores a generated id.
     */
    val userId: String? get() = prefs.getString(PREF_USER_ID, null)

    /**
     * Gives the default as a number, while notifCappingHours returns the stored String that
     * callers must parse.
     */
    fun defaultCappingHours(): Long = DEFAULT_NOTIF_CAPPING_HOURS

    /**
     * When the key is missing, both the getString default and the elvis fallback yield "24".
     */
    val notifCappingHours: String
        get() = prefs.getString(PREF_NOTIF_CAPPING_HOURS, DEFAULT_NOTIF_CAPPING_HOURS.toString())
            ?: DEFAULT_NOTIF_CAPPING_HOURS.toString()

    // -- Setters --

    fun setTagLastUpdate(value: Long) = prefs.edit().putLong(PREF_TAG_LAST_UPDATE, value).apply()
    fun setAuthorLastUpdate(value: Long) = prefs.edit().putLong(PREF_AUTHOR_LAST_UPDATE, value).apply()
    fun setBookLastUpdate(value: Long) = prefs.edit().putLong(PREF_BOOK_LAST_UPDATE, value).apply()
    fun setQuoteLastUpdate(value: Long) = prefs.edit().putLong(PREF_QUOTE_LAST_UPDATE, value).apply()
    fun setLastInterstitialShown(value: Long) = prefs.edit().putLong(PREF_INTERSTITIAL_LAST_SHOWN, value).apply()
    /**
     * Written here but never read back by this class.
     */
    fun setPremiumStartupLastShow(value: Long) = prefs.edit().putLong(PREF_PREMIUM_STARTUP_LAST_SHOW, value).apply()
    fun setNotifLastShown(value: Long) = prefs.edit().putLong(PREF_NOTIF_LAST_SHOWN, value).apply()
    fun setUserId(userId: String) = prefs.edit().putString(PREF_USER_ID, userId).apply()
    /**
     * Set to true by DataImporter once the bundled data has been inserted.
     */
    fun setInitialImportDone(done: Boolean) = prefs.edit().putBoolean(PREF_INITIAL_IMPORT_DONE, done).apply()

    companion object {
        // Notification capping in hours, used when no value is stored.
        private const val DEFAULT_NOTIF_CAPPING_HOURS = 24L

        private const val PREF_TAG_LAST_UPDATE = "tag_last_update"
        private const val PREF_AUTHOR_LAST_UPDATE = "author_last_update"
        private const val PREF_BOOK_LAST_UPDATE = "book_last_update"
        private const val PREF_QUOTE_LAST_UPDATE = "quote_last_update"
        private const val PREF_INTERSTITIAL_LAST_SHOWN = "last_interstitial_showed"
        private const val PREF_PREMIUM_STARTUP_LAST_SHOW = "premium_startup_last_show"
        private const val PREF_NOTIF_ENABLED = "notif_enabled"
        private const val PREF_NOTIF_CAPPING_HOURS = "notif_capping_hours"
        private const val PREF_NOTIF_IMAGE_ENABLED = "notif_image_enabled"
        private const val PREF_NOTIF_LAST_SHOWN = "notif_last_showed"
        private const val PREF_USER_ID = "user_id"
        private const val PREF_INITIAL_IMPORT_DONE = "initial_import_done"
    }
}
