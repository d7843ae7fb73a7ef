/*
 * Robolectric tests of AdBannerView against PremiumStatus. setUp clears both premium sources and
 * the AdView test fill, attaches a banner to a fresh activity, and idles the main looper so the
 * first load request has run. Each test then flips PremiumStatus and idles again, checking the
 * banner's visibility, AdView's request count and the banner's first child, the promotion.
 */
package fr.melrolia.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import fr.melrolia.datasource.PremiumStatus
import fr.melrolia.ui.widget.AdBannerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AdBannerView in the real application: a banner for free users, the premium promotion when none fills. */
@RunWith(RobolectricTestRunner::class)
class AdBannerViewTest {

    private lateinit var banner: AdBannerView

    @Before
    fun setUp() {
        // With no fill set, the first request can't fill, so the promotion child stays visible.
        AdView.setTestFill(null)
        // Both premium sources are cleared here because PremiumStatus is read through static calls
        // and its state outlives each test.
        PremiumStatus.updateInAppPurchase(null)
        PremiumStatus.updateSubscription(null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        banner = AdBannerView(activity, null)
        activity.setContentView(banner)
        idle()
    }

    /**
     * Only the subscription is reset here; setUp clears the in-app purchase before the next test
     * anyway.
     */
    @After
    fun tearDown() = PremiumStatus.updateSubscription(null)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val promotion get() = banner.getChildAt(0)

    /**
     * Builds a purchase from JSON holding only a product id and a token, with an empty signature;
     * as the second test shows, this is enough for the banner to treat the user as premium.
     */
    private fun purchase() = Purchase("{\"productId\":\"fr.melrolia.sub1\",\"purchaseToken\":\"t\"}", "")

    @Test
    fun freeUserGetsABannerRequestAndThePromotionWhenNoAdFills() {
        assertEquals(View.VISIBLE, banner.visibility)
        // Exactly one request once attached; a second one would mean the view loaded twice.
        assertEquals(1, AdView.getTestLoadCount())
        assertEquals(View.VISIBLE, promotion.visibility)

        // A premium status that goes back to free requests a banner again, which now fills.
        AdView.setTestFill("com.admob.mobileads.PresageBannerCustomEvent")
        PremiumStatus.updateSubscription(purchase())
        PremiumStatus.updateSubscription(null)
        idle()
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(View.GONE, promotion.visibility)
    }

    @Test
    fun premiumUserSeesNoBannerAndDetachStopsObserving() {
        PremiumStatus.updateSubscription(purchase())
        idle()
        assertEquals(View.GONE, banner.visibility)

        (banner.parent as android.view.ViewGroup).removeView(banner)
        // The banner is detached before the status goes back to free, so it must stay GONE; it
        // would turn VISIBLE only if the view still observed PremiumStatus.
        PremiumStatus.updateSubscription(null)
        idle()
        assertEquals(View.GONE, banner.visibility)
    }
}
