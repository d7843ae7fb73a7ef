/*
 * Manages one interstitial ad tied to an activity: loading starts as soon as the manager is
 * created, and a new ad is loaded after each close. tryShowInterstitial shows the ad only when the
 * premium status is known, the user is on the free tier, and a remotely configured number of
 * minutes has passed since the last close. That close time is kept in AppPrefs. showInterstitial
 * skips all of these checks and only needs an ad to be loaded.
 */
package fr.melrolia.data.platform

import android.app.Activity
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ogury.cm.OguryChoiceManager
import fr.melrolia.datasource.AppPrefs
import fr.melrolia.datasource.PremiumStatus
import java.util.concurrent.TimeUnit
import timber.log.Timber

class InterstitialAdManager(
        private val activity: Activity,
        private val prefs: AppPrefs,
        private val remoteConfig: FirebaseRemoteConfig
) {

    /**
     * When an ad closes, the listener saves the close time and requests the next ad, so an ad can
     * be ready again for the next show.
     */
    private val interstitialAd: InterstitialAd = InterstitialAd(activity).apply {
        adUnitId = "ca-app-pub-0000000000000000/0000000000"
        adListener = object : AdListener() {
            override fun onAdClosed() {
                saveShownTime()
                this@apply.loadAd(buildAdRequest())
            }

            override fun onAdLoaded() {
                Timber.d("Interstitial adapter class name: " + this@apply.responseInfo?.mediationAdapterClassName)
            }
        }
    }.also { it.loadAd(buildAdRequest()) }

    /**
     * Example: with interstitial_capping_minutes at 30 the interval is 1,800,000 ms, so an ad
     * closed at time T can show again from T + 1,800,000; a value of 0 lets it show again at once.
     */
    private fun isIntervalElapsed(): Boolean {
        val now = System.currentTimeMillis()
        val lastShown = prefs.lastInterstitialShown
        val cappingMinutes = remoteConfig.getLong("interstitial_capping_minutes")
        val intervalMillis = TimeUnit.MINUTES.toMillis(cappingMinutes)
        return now - lastShown >= intervalMillis
    }

    private fun canShowInterstitial() = PremiumStatus.isFree() && isIntervalElapsed()

    private fun saveShownTime() = prefs.setLastInterstitialShown(System.currentTimeMillis())

    fun showInterstitial() {
        if (interstitialAd.isLoaded) interstitialAd.show()
    }

    fun tryShowInterstitial() {
        // Until the status is known, PremiumStatus.isFree cannot be relied on, so nothing is
        // shown.
        if (!PremiumStatus.hasKnownStatus()) {
            Timber.d("Premium IAP not loaded yet")
            return
        }

        if (interstitialAd.isLoaded && canShowInterstitial()) {
            interstitialAd.show()
        }
    }

    companion object {
        /**
         * Every request carries an extras bundle for the AdMob adapter whose "npa" value is "0"
         * when the consent check passes and "1" otherwise.
         */
        fun buildAdRequest(): AdRequest {
            val hasConsented = OguryChoiceManager.TcfV2.isAccepted(3)
            val extras = Bundle().apply { putString("npa", if (hasConsented) "0" else "1") }
            return AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
        }
    }
}
