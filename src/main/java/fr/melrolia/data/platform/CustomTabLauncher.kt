/*
 * Opens Amazon book and author pages in a Chrome Custom Tab styled with the app's accent color,
 * then records the click through AnalyticsTracker. Each page URL is a string resource formatted
 * with the numeric id.
 */
package fr.melrolia.data.platform

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import fr.melrolia.R

class CustomTabLauncher(
        private val activity: Activity,
        private val analytics: AnalyticsTracker
) {

    private fun openCustomTab(url: String) {
        val tabColor = ContextCompat.getColor(activity, R.color.colorAccent)
        val customTabsIntent = CustomTabsIntent.Builder()
                .apply {
                    addDefaultShareMenuItem()
                    setToolbarColor(tabColor)
                }
                .build()

        customTabsIntent.intent.apply {
            // The referrer extra marks the app package as the source of the page visit, and it is
            // only added from API 22 upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.packageName))
            }
        }
        customTabsIntent.launchUrl(activity, Uri.parse(url))
    }

    fun openAmazonAuthor(authorId: Long) {
        // The id fills the placeholder of the link resource; the click is logged only after the
        // launch call returns, so a launch that throws records nothing.
        val url = activity.getString(R.string.link_amazon_author, authorId)
        openCustomTab(url)
        analytics.logAmazonAuthorClick(authorId)
    }

    fun openAmazonBook(bookId: Long) {
        val url = activity.getString(R.string.link_amazon_book, bookId)
        openCustomTab(url)
        analytics.logAmazonBookClick(bookId)
    }
}
