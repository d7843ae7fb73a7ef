/*
 * Receives Firebase Cloud Messaging messages and turns them into system notifications. Data
 * messages are routed by sender topic. New-quote messages build a teaser notification, subject to
 * an enable flag and an hour-based cap. Image and debug messages clear the QuoteImageStore and
 * post a notification with a picture downloaded from the payload URL when possible. Messages with
 * only a notification payload produce a plain notification that opens MainActivity, while the
 * others deep-link into the navigation graph. All three pass through postNotification, which uses
 * one channel (created in onCreate on Android 8 and up) and a fixed id per kind.
 */
package fr.melrolia.data.platform

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import fr.melrolia.R
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.datasource.QuoteImageStore
import fr.melrolia.ui.main.MainActivity
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class NotifFirebaseMessagingService : FirebaseMessagingService() {

    @Inject lateinit var prefs: AppPrefs
    @Inject lateinit var dataCache: QuoteImageStore

    /**
     * The same URI serves the pre-Android 8 builder and the channel, so both play the system
     * default notification sound.
     */
    private val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    override fun onCreate() {
        // Injection runs before super.onCreate so that prefs and dataCache are set before any
        // message is handled.
        AndroidInjection.inject(this) // Dependency injection
        super.onCreate()
        createNotificationChannel()
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("From: ${remoteMessage.from}")

        val notification = remoteMessage.notification

        // Check if message contains a data payload.
        val data = remoteMessage.data
        val hasDataPayload = data.isNotEmpty()
        // A data payload takes priority: when it is present, any notification payload in the same
        // message is ignored, and data from a topic that none of the checks match is dropped.
        if (hasDataPayload) {
            Timber.d("Message data payload: ${remoteMessage.data}")

            when {
                isNewQuoteMessage(remoteMessage) -> handleQuoteMessage(remoteMessage)
                isQuoteImageMessage(remoteMessage) -> handleImageMessage(remoteMessage)
                // Debug-topic messages follow the same path as quote images.
                isDebugMessage(remoteMessage) -> handleImageMessage(remoteMessage)
            }
        } else if (notification != null) {
            // Otherwise check if message contains a notification payload.
            Timber.d("Message Notification Body: ${notification.body}")
            handleDefaultNotification(notification)
        }
    }

    /**
     * The sender is compared with the full "/topics/name" form that buildTopic produces.
     */
    private fun isNewQuoteMessage(remoteMessage: RemoteMessage) = remoteMessage.from == buildTopic("new_quote_android_fr")
    private fun isQuoteImageMessage(remoteMessage: RemoteMessage) = remoteMessage.from == buildTopic("quote_image_android")
    private fun isDebugMessage(remoteMessage: RemoteMessage) = remoteMessage.from == buildTopic("debug_android")

    private fun buildTopic(topic: String) = "/topics/$topic"

    /**
     * Returns true only when quote notifications are enabled and the cap has passed since the last
     * one shown.
     */
    private fun shouldShowQuoteNotification(): Boolean {
        val now = System.currentTimeMillis()
        val lastShown = prefs.notifLastShown
        val defaultCappingMillis = prefs.defaultCappingHours()
        // The stored setting and the fallback are both in hours and are converted to milliseconds
        // afterwards; a stored "6" gives 21,600,000 ms, and a non-numeric value falls back to the
        // default hours.
        val cappingMillis = try {
            prefs.notifCappingHours.toLong()
        } catch (e: NumberFormatException) {
            Timber.e(e)
            defaultCappingMillis
        }.let { TimeUnit.HOURS.toMillis(it) }

        return prefs.notifEnabled && now - lastShown >= cappingMillis
    }

    private fun handleQuoteMessage(remoteMessage: RemoteMessage) {
        if (!shouldShowQuoteNotification()) {
            Timber.d("Criteria not matched to show notification")
            return
        }

        // Get teaser and quote number from the payload
        @Suppress("SpellCheckingInspection")
        val teaser = remoteMessage.data["quote"]
        // A missing or non-numeric count becomes 0, which the check below treats as nothing to
        // show.
        val quoteNumber = try {
            remoteMessage.data["count"]?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            Timber.e(e)
            0
        }

        // If no quote, we can stop
        if (quoteNumber <= 0 || teaser == null) return

        // The teaser is the first quote and the rest count as "more": a count of 3 gives 2 more
        // and the plural body, while a count of 1 gives 0 and the zero-more string.
        val moreQuoteNumber = quoteNumber - 1

        // Build message
        val teaserMaxChars = 50
        val title = this.resources.getQuantityString(R.plurals.notifs_new_quote_title, quoteNumber)
        // Teasers longer than 50 characters are cut to their first 50, and no ellipsis is added.
        val trimmedTeaser = if (teaser.length > teaserMaxChars) teaser.substring(0, teaserMaxChars) else teaser
        val body = if (moreQuoteNumber == 0) {
            getString(R.string.notifs_new_quote_body_zero_more, trimmedTeaser)
        } else {
            this.resources.getQuantityString(R.plurals.notifs_new_quote_body, moreQuoteNumber, trimmedTeaser, moreQuoteNumber)
        }

        showNewQuoteNotification(title, body)

        // The time is saved only after posting, so messages that are filtered out or empty do not
        // restart the cap.
        prefs.setNotifLastShown(System.currentTimeMillis())
    }

    private fun handleImageMessage(remoteMessage: RemoteMessage) {
        // Clear cached data first
        dataCache.clear()

        // The cache is cleared even when image notifications are disabled, because the clear runs
        // before this check.
        if (!prefs.notifImageEnabled) {
            Timber.d("Image notifications disabled")
            return
        }

        val imageUrl: String? = remoteMessage.data["image_url"]
        val title = getString(R.string.notification_image_title)
        val body = getString(R.string.notification_image_message)
        // The image is fetched synchronously and kept out of Picasso's memory cache; on an
        // IOException the notification is still posted, without a picture.
        val bitmap = try {
            Picasso.with(this).load(imageUrl).apply { memoryPolicy(MemoryPolicy.NO_CACHE) }.get()
        } catch (ignored: IOException) { null }

        showImageNotification(title, body, bitmap)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Present notification
    ///////////////////////////////////////////////////////////////////////////

    private fun handleDefaultNotification(notification: RemoteMessage.Notification) {
        // A missing title falls back to the default title, but a message without a body posts
        // nothing.
        val title = notification.title ?: getString(R.string.notifs_default_title)
        val body = notification.body
        if (body != null) {
            showDefaultNotification(title, body)
        }
    }

    private fun showDefaultNotification(title: String, body: String) {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it,
        // and the extra records that the launch came from a default notification.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("fr.melrolia.extra.LAUNCHED_FROM_NOTIFICATION_TYPE", "default")

        // With FLAG_ONE_SHOT the pending intent can be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        postNotification(NOTIFICATION_ID_DEFAULT, pendingIntent, title, body, null)
    }

    private fun showNewQuoteNotification(title: String, body: String) {
        // The pending intent opens the all-quotes screen through the navigation graph and passes
        // the notification type as an argument.
        val deepLink = NavDeepLinkBuilder(applicationContext)
                .setGraph(R.navigation.nav_graph)
                .setDestination(R.id.all_quotes_fragment)
                .setArguments(bundleOf(
                        "fr.melrolia.extra.LAUNCHED_FROM_NOTIFICATION_TYPE" to "new_quote"))
                .createPendingIntent()
        postNotification(NOTIFICATION_ID_NEW_QUOTE, deepLink, title, body, null)
    }

    private fun showImageNotification(title: String, body: String, bitmap: Bitmap?) {
        val deepLink = NavDeepLinkBuilder(applicationContext)
                .setGraph(R.navigation.nav_graph)
                .setDestination(R.id.image_day_fragment)
                .setArguments(bundleOf("fr.melrolia.extra.LAUNCHED_FROM_NOTIFICATION_TYPE" to "quote_image"))
                .createPendingIntent()
        postNotification(NOTIFICATION_ID_QUOTE_IMAGE, deepLink, title, body, bitmap)
    }

    private fun postNotification(
            notificationId: Int,
            pendingIntent: PendingIntent,
            title: String,
            body: String,
            bitmap: Bitmap?
    ) {
        val largeIcon = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher)
        // From API 26 the builder has to name the channel, which carries the sound and importance;
        // older versions have no channels.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= 26) Notification.Builder(this, CHANNEL_ID) else Notification.Builder(this)

        notificationBuilder
                .setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setStyle(Notification.BigTextStyle().bigText(body))
                .setContentIntent(pendingIntent)

        // With a bitmap, BigPictureStyle replaces the big-text style set above, and the body moves
        // to the summary text.
        bitmap?.also { notificationBuilder.setStyle(Notification.BigPictureStyle().bigPicture(it).setSummaryText(body)) }

        // Sound: before Android 8 there is no channel to carry it
        if (Build.VERSION.SDK_INT < 26) {
            notificationBuilder.setSound(defaultSoundUri)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because each kind has its own id, a new notification of a kind replaces the previous one
        // of that kind instead of stacking.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    ///////////////////////////////////////////////////////////////////////////
    // Channel
    ///////////////////////////////////////////////////////////////////////////

    private fun createNotificationChannel() {
        // Channels exist only from Android 8, so below that this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelName = getString(R.string.notification_channel_name)

        val audioAttribute = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .build()

        // Android keeps a channel's sound and importance once it is created, so changes here do
        // not reach devices where the channel already exists.
        val channel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = getString(R.string.notification_channel_description)
            enableLights(true)
            setSound(defaultSoundUri, audioAttribute)
        }

        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        private const val NOTIFICATION_ID_DEFAULT = 1
        private const val NOTIFICATION_ID_NEW_QUOTE = 2
        private const val NOTIFICATION_ID_QUOTE_IMAGE = 3
        private const val CHANNEL_ID = "default_notif"
    }
}
