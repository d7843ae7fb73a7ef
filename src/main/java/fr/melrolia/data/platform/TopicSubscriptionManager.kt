/*
 * Subscribes this device to two fixed Firebase Cloud Messaging topics, one per notification kind,
 * or unsubscribes it, and brings both subscriptions in line with the two notification flags read
 * from AppPrefs.
 */
package fr.melrolia.data.platform

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import fr.melrolia.datasource.AppPrefs

class TopicSubscriptionManager(private val prefs: AppPrefs, context: Context) {

  fun subscribeQuoteImageTopic() {
    FirebaseMessaging.getInstance().subscribeToTopic("quote_image_android")
  }

  fun subscribeNewQuoteTopic() {
    FirebaseMessaging.getInstance().subscribeToTopic("new_quote_android_fr")
  }

  fun unsubscribeQuoteImageTopic() {
    FirebaseMessaging.getInstance().unsubscribeFromTopic("quote_image_android")
  }

  fun unsubscribeNewQuoteTopic() {
    FirebaseMessaging.getInstance().unsubscribeFromTopic("new_quote_android_fr")
  }

  // Applies the notification preferences to the topics
  fun updateTopics() {
    // Each flag can only trigger a subscribe, so a flag that is off leaves any earlier
    // subscription in place until the matching unsubscribe method is called.
    if (prefs.notifEnabled) {
      subscribeNewQuoteTopic()
    }
    if (prefs.notifImageEnabled) {
      subscribeQuoteImageTopic()
    }
  }

}
