/*
 * Shows a banner ad anchored to the bottom of a frame that also holds a premium-promotion layout,
 * and hides the whole frame for premium users. Construction builds both child views and sets the
 * ad listener, which shows or hides the promotion depending on whether an ad loaded. Attaching to
 * a window registers an observer on the premium status, and that observer starts an ad load for
 * non-premium users. Detaching destroys the ad and unregisters the observer, so ad loads only
 * start while the view is attached.
 */
package fr.melrolia.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import fr.melrolia.BaseApplication
import fr.melrolia.R
import fr.melrolia.data.platform.InterstitialAdManager
import fr.melrolia.datasource.PremiumStatus
import timber.log.Timber

/**
 * Also acts as its own LifecycleOwner, but the premium observer is registered with observeForever
 * rather than against this lifecycle.
 */
class AdBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), LifecycleOwner {
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    private val premiumObserver = PremiumObserver(
        this
    )

    /**
     * Assigned during init, so it is set before onAttachedToWindow registers the observer that
     * calls loadAd on it.
     */
    private lateinit var bannerView: AdView

    private val premium = PremiumStatus.observePremium()

    init {
        initAds()
    }

    private fun initAds() {
        (context.applicationContext as BaseApplication).appComponent.inject(this)
        // Reserves the banner's height before either the ad or the promotion has content.
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.banner_min_height)

        bannerView = AdView(context)
        bannerView.setAdSize(AdSize.SMART_BANNER)
        bannerView.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        val bannerLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bannerLayoutParams.gravity = Gravity.BOTTOM

        // Inflated with attachToRoot false so its layout params are generated for this
        // FrameLayout. It is added first, so the ad view added after it draws on top.
        val promotePremiumBanner = LayoutInflater.from(context).inflate(R.layout.promote_premium_banner, this, false)

        addView(promotePremiumBanner)
        addView(bannerView, bannerLayoutParams)

        // The premium promotion is shown in place of the ad when no ad could be loaded
        bannerView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                promotePremiumBanner.visibility = VISIBLE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                promotePremiumBanner.visibility = GONE
                Timber.d("Banner adapter class name: ${bannerView.responseInfo?.mediationAdapterClassName}")
            }
        }
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // observeForever is not tied to any lifecycle, so the removal on detach is what stops this
        // view from being kept alive by PremiumStatus.
        premium.observeForever(premiumObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // The AdView is released each time this view leaves the window.
        bannerView.destroy()
        premium.removeObserver(premiumObserver)
    }

    private class PremiumObserver(private val adBannerView: AdBannerView) :
        Observer<Boolean> {
        /**
         * A true value sets the whole view to GONE so it takes no layout space. Each false value
         * makes the view visible and starts a new ad load.
         */
        override fun onChanged(isPremium: Boolean) {
            if (isPremium) {
                adBannerView.visibility = View.GONE

            } else {
                adBannerView.visibility = View.VISIBLE
                adBannerView.bannerView.loadAd(InterstitialAdManager.buildAdRequest())
            }
        }
    }
}
