/*
 * Reports user actions and screen views to two analytics backends: a Google Analytics tracker set
 * up once in the constructor and a Firebase Analytics instance. Each public method maps one app
 * action to fixed category, action and label strings. Screen views, store opens, rating-card
 * actions, app recommendations and logShare reach both backends. The other actions reach only the
 * Google Analytics tracker. Construction must finish before any method is used, but after that the
 * methods need no particular order.
 */
package fr.melrolia.data.platform

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import fr.melrolia.R

class AnalyticsTracker(private val context: Context) {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    private val tracker: Tracker

    init {
        val analytics = GoogleAnalytics.getInstance(context)
        // The tracker's settings come from the global_tracker XML resource, and the same tracker
        // is reused for every hit this instance sends.
        tracker = analytics.newTracker(R.xml.global_tracker)
        // With dry run off, hits are actually delivered rather than only processed locally.
        analytics.setDryRun(false)
        tracker.enableAdvertisingIdCollection(true)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Events
    ///////////////////////////////////////////////////////////////////////////

    fun trackScreen(activity: Activity, screenName: String) {
        // The screen name is set on the tracker before the hit is built, so this hit and later
        // hits from the same tracker carry it.
        with(tracker) {
            setScreenName(screenName)
            send(HitBuilders.ScreenViewBuilder().build())
        }
        firebaseAnalytics.setCurrentScreen(activity, screenName, null)
    }

    private fun sendEvent(category: String, action: String) =
            tracker.send(HitBuilders.EventBuilder().apply { setCategory(category); setAction(action) }.build())

    /**
     * Same as sendEvent but adds a label; callers turn ids into strings here, so id 42 becomes the
     * label "42".
     */
    private fun sendEventWithValue(category: String, action: String, label: String) =
            tracker.send(HitBuilders.EventBuilder().apply { setCategory(category); setAction(action); setLabel(label) }.build())

    /**
     * Firebase share event that tags the shared content as a fact and uses its id as the item id.
     */
    private fun logShareEvent(id: Long) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "fact")
            putString(FirebaseAnalytics.Param.ITEM_ID, id.toString())
        })
    }

    // Actions
    fun logPlaystoreOpened() {
        sendEvent("rate_app", "open_playstore")
        firebaseAnalytics.logEvent("rate_app", Bundle())
    }

    /**
     * The notification type becomes the action and "opened" the label, so each type is counted
     * separately under one category.
     */
    fun logNotificationOpened(notifType: String) = sendEventWithValue("notifications", notifType, "opened")

    fun logRateCardDismissed() {
        sendEvent("app_rate_card", "dismiss")
        firebaseAnalytics.logEvent("app_rate_card_dismiss", Bundle())
    }

    fun logRateCardRated() {
        sendEvent("app_rate_card", "rate")
        firebaseAnalytics.logEvent("app_rate_card_rate", Bundle())
    }

    fun logFacebookShare(id: Long) = sendEventWithValue("social", "facebook_share", id.toString())

    /**
     * Daily-image shares reuse the facebook action but carry the fixed label from Event instead of
     * an id, which sets them apart from per-item image shares.
     */
    fun logDailyFacebookShare() = sendEventWithValue("image_share", "facebook", Event.DAILY_IMAGE)

    fun logChooserShare(id: Long) = sendEventWithValue("image_share", "chooser", id.toString())

    fun logDailyChooserShare() = sendEventWithValue("image_share", "chooser", Event.DAILY_IMAGE)

    fun logFacebookShareImage(id: Long) = sendEventWithValue("image_share", "facebook", id.toString())

    fun logAmazonBookClick(bookId: Long) = sendEventWithValue("amazon", "book", bookId.toString())

    fun logAmazonAuthorClick(authorId: Long) = sendEventWithValue("amazon", "author", authorId.toString())

    fun logRateNo() = sendEventWithValue("daily_image", "rate", "no")

    fun logRateYes() = sendEventWithValue("daily_image", "rate", "yes")

    fun logRateOpened() = sendEventWithValue("daily_image", "rate", "open")

    fun logRecommendApp() {
        sendEvent("social", "recommend_app")
        firebaseAnalytics.logEvent("recommend_app", Bundle())
    }

    /**
     * Logged to both backends with the same id: a labelled tracker event and a Firebase share
     * event.
     */
    fun logShare(id: Long) {
        sendEventWithValue("social", "share", id.toString())
        logShareEvent(id)
    }

    private object Event {
        const val DAILY_IMAGE = "daily"
    }
}
