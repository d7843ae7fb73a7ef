/*
 * Checks which Firebase Messaging topics TopicSubscriptionManager.updateTopics leaves subscribed
 * for each combination of the two notification switches. topicsAfterUpdate writes the switches
 * into the prefs file, clears both topics, runs the update and returns the topics now subscribed.
 */
package fr.melrolia.platform

import org.robolectric.RuntimeEnvironment
import com.google.firebase.messaging.FirebaseMessaging
import fr.melrolia.data.platform.TopicSubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopicSubscriptionManagerTest {

    private fun topicsAfterUpdate(notif: Boolean, image: Boolean): Set<String> {
        val prefs = newPrefs()
        // These writes go into the same platform_test file that newPrefs just cleared, which is
        // the file the prefs object reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("platform_test", 0)
            .edit().putBoolean("notif_enabled", notif).putBoolean("notif_image_enabled", image).commit()
        val manager = TopicSubscriptionManager(prefs, RuntimeEnvironment.getApplication())
        // The FirebaseMessaging instance is shared between calls, so both topics are removed first
        // and each case starts with none.
        manager.unsubscribeNewQuoteTopic()
        manager.unsubscribeQuoteImageTopic()
        manager.updateTopics()
        return FirebaseMessaging.getInstance().subscribedTopics
    }

    @Test
    fun switchesOnSubscribe() {
        // Each switch maps to one topic: notif to new_quote_android_fr and image to
        // quote_image_android.
        assertEquals(setOf("new_quote_android_fr", "quote_image_android"), topicsAfterUpdate(notif = true, image = true))
        assertEquals(setOf("quote_image_android"), topicsAfterUpdate(notif = false, image = true))
        assertEquals(setOf("new_quote_android_fr"), topicsAfterUpdate(notif = true, image = false))
        assertEquals(emptySet<String>(), topicsAfterUpdate(notif = false, image = false))
    }
}
