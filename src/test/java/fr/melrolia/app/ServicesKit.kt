/*
 * Helpers shared by the app tests. They reset the billing, premium and ad test state, seed store
 * products and a purchase, navigate the drawer, find the shown fragment or the ad banner, and read
 * the Google Analytics hits the app sent. Premium status and ad fills are process-wide, so tests
 * call resetStandIns in both setup and teardown to keep one test's purchases or fills from
 * reaching the next. Analytics helpers reach the app's tracker by reflection and reshape its raw
 * hit maps into short strings that tests compare.
 */
package fr.melrolia.app

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.analytics.Tracker
import com.google.android.material.navigation.NavigationView
import com.ogury.ed.OguryThumbnailAd
import fr.melrolia.R
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.datasource.PremiumStatus
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.widget.AdBannerView

/** Shared by the app tests of premium, ads, settings, notifications, rate, update, recommend and analytics. */
object ServicesKit {

    /** The stand-ins' test data and the process-wide premium status back to "nothing bought, nothing fills". */
    fun resetStandIns() {
        BillingClient.clearTestData()
        // Passing null for both purchase kinds leaves the premium status with nothing bought,
        // whatever an earlier test purchased.
        PremiumStatus.updateInAppPurchase(null)
        PremiumStatus.updateSubscription(null)
        // A null or false fill means the ad test doubles serve nothing until a test sets a fill.
        AdView.setTestFill(null)
        InterstitialAd.setTestFill(null)
        OguryThumbnailAd.setTestFill(false)
    }

    /** The store's two products: the in-app "premium" and the "fr.melrolia.sub1" subscription. */
    fun addStoreProducts() {
        // One SkuDetails for each sku type, built from JSON, so queries for INAPP and SUBS each
        // return exactly one product.
        BillingClient.addTestSkuDetails(BillingClient.SkuType.INAPP,
            SkuDetails("""{"productId":"premium","type":"inapp","price":"9,99 €"}"""))
        BillingClient.addTestSkuDetails(BillingClient.SkuType.SUBS,
            SkuDetails("""{"productId":"fr.melrolia.sub1","type":"subs","price":"1,99 €"}"""))
    }

    /**
     * The purchase's productId matches the subscription added by addStoreProducts, so tests can
     * pair them; the second constructor argument is empty.
     */
    fun subscriptionPurchase() = Purchase(
        """{"productId":"fr.melrolia.sub1","purchaseToken":"sub-token","purchaseState":0}""", "")

    /** Taps a drawer item and waits for its destination. */
    fun openDrawerItem(main: MainActivity, id: Int) {
        // performIdentifierAction triggers the menu listener as a tap would. The wait compares the
        // destination id with the menu item id, which relies on drawer item ids equal to
        // destination ids.
        main.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(id, 0)
        AppHarness.waitUntil { Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination?.id == id }
    }

    /** The fragment the NavHost shows. */
    fun shownFragment(main: MainActivity): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

    /**
     * Throws on the !! if the window holds no AdBannerView, so only call it where a banner is
     * expected.
     */
    fun banner(main: MainActivity): AdBannerView = find(main.window.decorView)!!

    /**
     * Depth-first search in child order; the lazy sequence stops at the first AdBannerView found,
     * so with several banners the first in layout order wins.
     */
    private fun find(view: View): AdBannerView? = when (view) {
        is AdBannerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** The Google Analytics hits the app's AnalyticsTracker sent (the GA stand-in keeps them). */
    fun gaHits(main: MainActivity): List<Map<String, String>> {
        // Reads the private tracker field of AnalyticsTracker and returns the hits that Tracker
        // kept.
        val field = AnalyticsTracker::class.java.getDeclaredField("tracker").apply { isAccessible = true }
        return (field.get(main.analytics) as Tracker).sentHits
    }

    /**
     * Keeps event hits and joins category, action and label with "/", skipping absent parts:
     * category rate_app, action open_playstore and no label give "rate_app/open_playstore".
     */
    fun gaEvents(main: MainActivity) = gaHits(main).filter { it["&t"] == "event" }
        .map { listOfNotNull(it["&ec"], it["&ea"], it["&el"]).joinToString("/") }

    /**
     * Screen names come from the &cd parameter of screenview hits, in the order they were sent.
     */
    fun gaScreens(main: MainActivity) = gaHits(main).filter { it["&t"] == "screenview" }.map { it["&cd"] }
}
