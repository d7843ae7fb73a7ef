/*
 * Checks when InterstitialAdManager shows an ad. It must show nothing while the premium status is
 * unknown or premium, and it must respect the capping interval from Remote Config. setUp resets
 * the status, clears the prefs, sets a 30-minute cap, turns on the test ad fill and lets the first
 * load finish on the main looper.
 */
package fr.melrolia.platform

import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.melrolia.data.platform.InterstitialAdManager
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.datasource.PremiumStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {
    private lateinit var prefs: AppPrefs
    private lateinit var manager: InterstitialAdManager

    @Before
    fun setUp() {
        resetPremiumState()
        prefs = newPrefs()
        // The cap is 30 minutes, the value that the second test moves the last-shown time past.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("interstitial_capping_minutes" to 30L))
        InterstitialAd.setTestFill("TestAdapter")
        manager = InterstitialAdManager(newActivity(), prefs, FirebaseRemoteConfig.getInstance())
        // Lets the ad load started by the constructor complete before any test asks to show it.
        idleMain()
    }

    @After
    fun tearDown() = InterstitialAd.setTestFill(null)

    @Test
    fun nothingWhileStatusUnknownOrPremium() {
        // After resetPremiumState the status is unknown, so this call shows nothing.
        manager.tryShowInterstitial()
        PremiumStatus.updateInAppPurchase(purchase("premium", "t"))
        manager.tryShowInterstitial()
        assertEquals(0, InterstitialAd.getTestShowCount())
    }

    @Test
    fun freeUserSeesLoadedAdOncePerCappingInterval() {
        // Marks the user as free, the only case in which an ad may be shown.
        PremiumStatus.initDefault()
        manager.tryShowInterstitial()
        idleMain()
        assertEquals(1, InterstitialAd.getTestShowCount())
        val shown = prefs.lastInterstitialShown
        // The show time is stored in prefs as the current time.
        assertTrue(System.currentTimeMillis() - shown < 5_000)

        // closed ad reloads at once, but the 30 minutes have not passed
        manager.tryShowInterstitial()
        // The show count is still 1: the capping interval blocks the call even though another ad
        // was loaded.
        assertEquals(1, InterstitialAd.getTestShowCount())

        // Moving the last show back 31 minutes exceeds the 30-minute cap, so the next call shows
        // again.
        prefs.setLastInterstitialShown(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31))
        manager.tryShowInterstitial()
        assertEquals(2, InterstitialAd.getTestShowCount())
    }

    @Test
    fun freeUserWithoutLoadedAdSeesNothing() {
        PremiumStatus.initDefault()
        // Turned off before the manager is built, so its load gets no ad.
        InterstitialAd.setTestFill(null)
        val unfilled = InterstitialAdManager(newActivity(), prefs, FirebaseRemoteConfig.getInstance())
        idleMain()
        unfilled.tryShowInterstitial()
        assertEquals(0, InterstitialAd.getTestShowCount())
    }
}
