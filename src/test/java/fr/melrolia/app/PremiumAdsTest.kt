/*
 * Covers premium and ads end to end: the startup offer dialog, buying or cancelling the
 * subscription on the premium screen, the banner, interstitial frequency capping and the Ogury
 * consent and thumbnail ad. Billing, ad and consent SDK calls go to test doubles configured
 * through their test setters and read back through counters such as show, load and acknowledge
 * counts. ServicesKit.resetStandIns runs before and after each test, so fills, purchases and
 * counters never carry over from one test to the next. Premium state is read through PremiumStatus
 * and checked on screen through the banner's visibility.
 */
package fr.melrolia.app

import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.ogury.cm.OguryChoiceManager
import com.ogury.ed.OguryThumbnailAd
import fr.melrolia.R
import fr.melrolia.datasource.PremiumStatus
import fr.melrolia.ui.main.MainActivity
import fr.melrolia.ui.tagquotes.TagQuotesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Premium (startup offer, premium screen) and ads (banner, interstitial capping, Ogury thumbnail). */
@RunWith(RobolectricTestRunner::class)
class PremiumAdsTest {

    @Before
    fun setUp() = ServicesKit.resetStandIns()

    @After
    fun tearDown() = ServicesKit.resetStandIns()

    /**
     * The offer dialog is found by its fragment tag; null means it was dismissed or never shown.
     */
    private fun offer(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("premium_startup") as DialogFragment?

    @Test
    fun freeUserDismissesTheOfferThenBuysTheSubscriptionOnThePremiumScreen() {
        ServicesKit.addStoreProducts()
        // With a fill set, the interstitial loads, so dismissing the offer has an ad ready to
        // show.
        InterstitialAd.setTestFill("com.admob.mobileads.PresageInterstitialCustomEvent")
        val main = AppHarness.startWithData()

        // The startup offer to a free user: "free" dismisses it and shows the loaded interstitial.
        assertTrue(offer(main)!!.requireDialog().isShowing)
        offer(main)!!.requireView().findViewById<View>(R.id.free_button)!!.performClick()
        AppHarness.waitUntil { offer(main) == null }
        // Exactly one interstitial was shown when the offer was dismissed.
        assertEquals(1, InterstitialAd.getTestShowCount())

        // The premium screen shows the subscription's price; a cancelled flow leaves the user free.
        ServicesKit.openDrawerItem(main, R.id.premium_fragment)
        val buy = ServicesKit.shownFragment(main).requireView().findViewById<Button>(R.id.buy_premium_button)!!
        // The buy button shows the subscription price only after the store's products have loaded,
        // hence the wait.
        AppHarness.waitUntil { buy.text == main.getString(R.string.premium_subscribe_price_button, "1,99 €") }
        // With no test purchase queued, the billing flow ends without a purchase, which counts as
        // cancelled.
        buy.performClick()
        AppHarness.waitUntil { true }
        assertTrue(buy.isEnabled)
        assertTrue(PremiumStatus.isFree())
        assertEquals(View.VISIBLE, ServicesKit.banner(main).visibility)

        // The purchase the store now answers the flow with turns the screen to "premium enabled" and hides the ads.
        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, ServicesKit.subscriptionPurchase())
        buy.performClick()
        AppHarness.waitUntil { buy.text == main.getString(R.string.premium_version_enabled) }
        assertFalse(buy.isEnabled)
        // The purchase token is acknowledged exactly once, and the banner hides.
        assertEquals(1, BillingClient.getTestAcknowledgeCount("sub-token"))
        assertEquals(View.GONE, ServicesKit.banner(main).visibility)
    }

    @Test
    fun purchaseFromTheOfferThenAPremiumStartHasNoOfferNoAds() {
        ServicesKit.addStoreProducts()
        OguryThumbnailAd.setTestFill(true)
        val main = AppHarness.startWithData()
        // Main's start asked for consent, then loaded and showed the thumbnail ad to the free user.
        assertEquals("ask", OguryChoiceManager.getTestLastRequest())
        assertEquals("default", OguryThumbnailAd.getTestLastShown())

        BillingClient.addTestPurchase(BillingClient.SkuType.SUBS, ServicesKit.subscriptionPurchase())
        offer(main)!!.requireView().findViewById<View>(R.id.purchase_button)!!.performClick()
        AppHarness.waitUntil { offer(main) == null }
        // A purchase from the offer closes it and confirms with a toast; the user is then premium
        // and the banner is gone.
        assertEquals(main.getString(R.string.premium_version_enabled), ShadowToast.getTextOfLatestToast())
        assertTrue(PremiumStatus.isPremium())
        assertEquals(View.GONE, ServicesKit.banner(main).visibility)

        OguryThumbnailAd.setTestFill(false)
        OguryThumbnailAd.setTestFill(true)
        // A second MainActivity started after the purchase reads the stored premium status at its
        // start.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHarness.waitUntil { true }
        assertNull(offer(next))
        // No thumbnail is shown to a premium user, even with a fill available.
        assertNull(OguryThumbnailAd.getTestLastShown())
        assertEquals(View.GONE, ServicesKit.banner(next).visibility)
    }

    @Test
    fun freeUserGetsABannerOrThePromotionAndCappedInterstitials() {
        InterstitialAd.setTestFill("com.admob.mobileads.PresageInterstitialCustomEvent")
        val main = AppHarness.startWithData()
        val banner = ServicesKit.banner(main)
        // The banner's first child turning visible marks the ad as shown; at least one load must
        // have been made.
        AppHarness.waitUntil { banner.getChildAt(0).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(AdView.getTestLoadCount() >= 1)

        // A tag tap opens its quotes and tries the interstitial: shown once, then capped for the configured minutes.
        ServicesKit.openDrawerItem(main, R.id.tags_fragment)
        val list = ServicesKit.shownFragment(main).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Waits up to a longer limit for the first tag row, since the tags list must load before
        // it can be tapped.
        AppHarness.waitUntil(30_000) { list.findViewHolderForAdapterPosition(0) != null }
        fun tapTag() {
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Each tap must start TagQuotesActivity; reading it also takes it off the
            // started-activity queue.
            assertEquals(TagQuotesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            AppHarness.waitUntil { true }
        }
        tapTag()
        assertEquals(1, InterstitialAd.getTestShowCount())
        tapTag()
        // The second tap falls inside the cap, so the show count stays at 1.
        assertEquals(1, InterstitialAd.getTestShowCount())
        // Moves the stored time of the last interstitial 11 minutes back, which lifts the cap, so
        // the next tap shows a second interstitial.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
            .putLong("last_interstitial_showed", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(11)).commit()
        tapTag()
        assertEquals(2, InterstitialAd.getTestShowCount())
    }
}
