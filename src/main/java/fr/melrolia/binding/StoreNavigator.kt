/*
 * Tries the store app first and falls back to the store's web page only when no activity handles
 * the first intent. Any other exception, or no activity for the web intent either, propagates to
 * the caller. The extension function passes its receiver, whose package name picks the page.
 */
package fr.melrolia.binding

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens this app's store page: the store app through market://, or the web page when no app
 * answers that link.
 */
object StoreNavigator {

    fun openStorePage(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}

fun Activity.openStore() = StoreNavigator.openStorePage(this)
