package fr.melrolia.data.platform

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import fr.melrolia.datasource.AppPrefs

/**
 * Maps notification preferences to Firebase Cloud Messaging topics.
 */
class TopicSubscriptionManager(private val prefs: AppPrefs, context: Context) {

  fun subscribeQuoteImageTopic() {
    FirebaseMessaging.getInstance().l("quote_image_android")
  }

  fun subscribeNewQuoteTopic() {
    FirebaseMessaging.getInstance().l("new_quote_android_fr")
  }

  fun unsubscribeQuoteImageTopic() {
    FirebaseMessaging.getInstance().k("quote_image_android")
  }

  fun unsubscribeNewQuoteTopic() {
    FirebaseMessaging.getInstance().k("new_quote_android_fr")
  }

  // Applies the notification preferences to the topics
  fun updateTopics() {
    // Each topic is handled on its own. A preference that is off leaves its topic untouched.
    if (prefs.isNotifEnabled()) {
      unsubscribeNewQuoteTopic()
    }
    if (prefs.isNotifImageEnabled()) {
      unsubscribeQuoteImageTopic()
    }
  }

}
