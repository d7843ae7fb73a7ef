/*
 * Drives the four Ogury and Presage mediation adapters the way AdMob would. One Events recorder
 * serves as every listener and callback, so each test asserts on the ordered log of what the
 * adapter reported. setUp builds a fresh activity and turns fill off on each ad SDK's test hooks,
 * so every test starts with no fill. idle() runs the main looper, after which posted callbacks
 * have landed.
 */
package fr.melrolia.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.admob.mobileads.AdBridge
import com.admob.mobileads.AdUnitParser
import com.admob.mobileads.InterstitialListener
import com.admob.mobileads.OguryThumbnailAdCustomEventBanner
import com.admob.mobileads.PresageBannerCustomEvent
import com.admob.mobileads.PresageInterstitialCustomEvent
import com.admob.mobileads.PresageOptinVideoCustomEvent
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.ogury.ed.OguryBannerAdView
import com.ogury.ed.OguryThumbnailAd
import io.presage.interstitial.PresageInterstitial
import io.presage.interstitial.optinvideo.PresageOptinVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The four custom events driven as AdMob mediation drives them, against the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdMobCustomEventsTest {

    /** Records what a custom event reports to AdMob. */
    class Events : CustomEventBannerListener, CustomEventInterstitialListener, MediationRewardedAdCallback,
        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>, InitializationCompleteCallback {
        /**
         * Each callback appends one tag. A successful load logs plain "loaded" whatever the
         * interface, so logs read the same for every ad format.
         */
        val log = mutableListOf<String>()
        /**
         * Holds the view a banner load delivered, and stays null until one does; tests cast it to
         * check what kind of view was loaded.
         */
        var view: View? = null
        override fun onAdLoaded(view: View) { this.view = view; log += "loaded" }
        override fun onAdLoaded() { log += "loaded" }
        override fun onAdFailedToLoad(errorCode: Int) { log += "failed:$errorCode" }
        override fun onAdOpened() { log += "opened" }
        override fun onAdClosed() { log += "closed" }
        override fun onVideoStart() { log += "video" }
        override fun reportAdImpression() { log += "impression" }
        override fun onUserEarnedReward(rewardItem: RewardItem) { log += "reward:${rewardItem.type}:${rewardItem.amount}" }
        /**
         * Returning this makes the recorder also receive the rewarded ad's later show callbacks.
         */
        override fun onSuccess(mediationAd: MediationRewardedAd): MediationRewardedAdCallback { log += "loaded"; return this }
        override fun onFailure(error: String) { log += "failed:$error" }
        override fun onInitializationSucceeded() { log += "init" }
        override fun onInitializationFailed(error: String) { log += "init failed" }
    }

    private lateinit var activity: Activity
    /**
     * JUnit creates a new test-class instance per test, so each test gets an empty log.
     */
    private val events = Events()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Fill is off for all four SDKs; the optin video takes a reward item rather than a flag,
        // and null means no fill.
        OguryBannerAdView.setTestFill(false)
        OguryThumbnailAd.setTestFill(false)
        PresageInterstitial.setTestFill(false)
        PresageOptinVideo.setTestFill(null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun adUnitParserSplitsKeyAndUnit() {
        // With a slash, the text before it is the api key and the text after it is the unit id;
        // without a slash, apiKey is null.
        assertEquals("key", AdUnitParser("key/unit").apiKey)
        assertEquals("unit", AdUnitParser("key/unit").adUnitId)
        assertEquals(null, AdUnitParser("unit").apiKey)
    }

    @Test
    fun bannerFailsWithoutFillOrFittingSizeAndLoadsTheOguryView() {
        // There are three requests: 320x50 with a key, 728x90 without one, and 300x250 with an
        // empty unit.
        PresageBannerCustomEvent().requestBannerAd(activity, events, "key/unit", AdSize(320, 50), null, null)
        PresageBannerCustomEvent().requestBannerAd(activity, events, "unit", AdSize(728, 90), null, null)
        PresageBannerCustomEvent().requestBannerAd(activity, events, "", AdSize(300, 250), null, null)
        idle()
        // Only the 728x90 request reports 0, so size is rejected before fill is checked. The two
        // fitting sizes find no fill and report 3, and the empty unit is not rejected on its own.
        assertEquals(listOf("failed:3", "failed:0", "failed:3"), events.log)

        events.log.clear()
        OguryBannerAdView.setTestFill(true)
        // With fill on, a 300x250 request loads and hands AdMob the OguryBannerAdView itself.
        PresageBannerCustomEvent().requestBannerAd(activity, events, "unit", AdSize(300, 250), null, null)
        idle()
        assertEquals(listOf("loaded"), events.log)
        assertTrue(events.view is OguryBannerAdView)
    }

    @Test
    fun interstitialLoadsShowsAndMapsFailures() {
        val noFill = PresageInterstitialCustomEvent()
        noFill.requestInterstitialAd(activity, events, "key/unit", null, null)
        idle()
        // Without fill the load reports 3, and the show call afterwards adds nothing to the log.
        noFill.showInterstitial()
        idle()
        assertEquals(listOf("failed:3"), events.log)

        events.log.clear()
        PresageInterstitial.setTestFill(true)
        val event = PresageInterstitialCustomEvent()
        // With fill on, even an empty parameter loads; showing then reports opened and closed, in
        // that order.
        event.requestInterstitialAd(activity, events, "", null, null)
        idle()
        event.showInterstitial()
        idle()
        assertEquals(listOf("loaded", "opened", "closed"), events.log)

        events.log.clear()
        // InterstitialListener maps SDK error 1 to AdMob code 2 and passes 0 through unchanged.
        InterstitialListener(events).onAdError(1)
        InterstitialListener(events).onAdError(0)
        assertEquals(listOf("failed:2", "failed:0"), events.log)
    }

    @Test
    fun thumbnailShowsWhenItsPlaceholderIsAttached() {
        // The thumbnail needs an Activity: an application context fails with 0 before fill is
        // checked, while an activity with no fill fails with 3.
        OguryThumbnailAdCustomEventBanner().requestBannerAd(activity.application, events, "unit", AdSize(320, 50), null, null)
        OguryThumbnailAdCustomEventBanner().requestBannerAd(activity, events, "key/unit", AdSize(320, 50), null, null)
        idle()
        assertEquals(listOf("failed:0", "failed:3"), events.log)

        events.log.clear()
        OguryThumbnailAd.setTestFill(true)
        // The extras set the corner and the margins; they come back as "TOP_RIGHT,10,20" in the
        // SDK's last-shown record.
        val extras = Bundle().apply { putString("gravity", "top_right"); putInt("x_margin", 10); putInt("y_margin", 20) }
        OguryThumbnailAdCustomEventBanner().requestBannerAd(activity, events, "key/unit", AdSize(180, 100), null, extras)
        idle()
        assertEquals(listOf("loaded"), events.log)
        // Loading alone does not show the thumbnail; the show waits until the returned
        // AttachedBannerView is attached to a window.
        assertEquals(null, OguryThumbnailAd.getTestLastShown())
        // Making the placeholder the content view attaches it, which triggers the show and the
        // opened callback.
        activity.setContentView(events.view as AdBridge.AttachedBannerView)
        idle()
        assertEquals("TOP_RIGHT,10,20", OguryThumbnailAd.getTestLastShown())
        assertEquals(listOf("loaded", "opened"), events.log)
    }

    @Test
    fun optinVideoInitializesLoadsRewardsAndMapsFailures() {
        val adapter = PresageOptinVideoCustomEvent()
        val banner = MediationConfiguration(AdFormat.BANNER, Bundle())
        val rewarded = MediationConfiguration(AdFormat.REWARDED, Bundle().apply { putString("parameter", "unit") })
        // initialize succeeds only with an Activity and a REWARDED configuration in the list. An
        // application context fails, a banner-only list fails, and a mixed list succeeds.
        adapter.initialize(activity.application, events, listOf(rewarded))
        adapter.initialize(activity, events, listOf(banner))
        adapter.initialize(activity, events, listOf(banner, rewarded))
        assertEquals(listOf("init failed", "init failed", "init"), events.log)
        assertEquals(0, adapter.sdkVersionInfo.majorVersion)
        assertEquals(1, adapter.sdkVersionInfo.minorVersion)

        events.log.clear()
        // Empty server parameters fail straight away with 1. The parameter "unit" reaches the SDK
        // and fails with 3 because there is no fill. After idling, SDK error 1 maps to 2, as it
        // does for interstitials.
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(activity, Bundle()), events)
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(activity, rewarded.serverParameters), events)
        idle()
        adapter.onAdError(1)
        assertEquals(listOf("failed:1", "failed:3", "failed:2"), events.log)

        events.log.clear()
        // The fill is a reward item of type coins and amount "5". Showing then reports opened,
        // video start, impression, the reward with type and amount as given, and closed.
        PresageOptinVideo.setTestFill(io.presage.common.network.models.RewardItem("coins", "5"))
        adapter.loadRewardedAd(MediationRewardedAdConfiguration(activity, Bundle().apply { putString("parameter", "key/unit") }), events)
        idle()
        adapter.showAd(activity)
        idle()
        assertEquals(listOf("loaded", "opened", "video", "impression", "reward:coins:5", "closed"), events.log)
    }
}
