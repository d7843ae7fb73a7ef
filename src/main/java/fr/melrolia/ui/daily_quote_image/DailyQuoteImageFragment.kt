/*
 * Displays the daily quote image as the view side of DailyQuotePresenter. The presenter is
 * attached in onCreate and detached in onDestroy, and onViewCreated binds the views and asks it to
 * load. The presenter calls showImage, which sizes the image view to the image's ratio and loads
 * it with Picasso. Picasso's success or failure goes back to the presenter, which then switches
 * the loading, content and error views through the other overrides. The share and rate buttons
 * forward to the presenter or the store page and log analytics events.
 */
package fr.melrolia.ui.daily_quote_image

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController

import fr.melrolia.R
import fr.melrolia.base.BaseFragment
import fr.melrolia.binding.StoreNavigator
import fr.melrolia.binding.applyRatioToView
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.QuoteImage
import fr.melrolia.model.QuoteImageErrorState

import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import javax.inject.Inject
import org.jetbrains.anko.alert

class DailyQuoteImageFragment : BaseFragment(), DailyQuoteImageView {

    @Inject
    lateinit var presenter: DailyQuotePresenter

    @Inject
    lateinit var socialShare: QuoteShareHelper

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var contentLayout: ConstraintLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var imageView: ImageView
    private lateinit var rateButton: Button
    private lateinit var facebookShareButton: ImageButton
    private lateinit var shareButton: ImageButton
    private lateinit var premiumVersionButton: Button
    private lateinit var errorMessage: TextView
    private lateinit var retryButton: Button
    /**
     * Holds the bitmap from the last successful Picasso load. It is null before a load finishes or
     * after a failure, and is passed unchanged to the share calls.
     */
    private var quoteBitmap: Bitmap? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any pending Picasso request for this view, so its callback does not report to
        // the presenter after the view hierarchy is gone.
        Picasso.with(context).cancelRequest(imageView)
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(requireActivity(), "Image of the day")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.progress_bar)
        contentLayout = view.findViewById(R.id.content_layout)
        imageView = view.findViewById(R.id.image_view)
        rateButton = view.findViewById(R.id.rate_button)
        facebookShareButton = view.findViewById(R.id.facebook_share_button)
        shareButton = view.findViewById(R.id.share_button)
        errorMessage = view.findViewById(R.id.error_message)
        retryButton = view.findViewById(R.id.retry_button)

        // The presenter's callbacks use the views found above, so loading starts only after every
        // findViewById call.
        presenter.loadQuoteImage()

        retryButton.setOnClickListener { presenter.retry() }

        // The rate prompt asks before opening the store page. Opening, accepting and declining are
        // each logged as separate events.
        rateButton.setOnClickListener { _ ->
            requireActivity().alert(R.string.image_rate_dialog_message,
                R.string.image_rate_dialog_title) {
                positiveButton(R.string.yes) {
                    StoreNavigator.openStorePage(requireActivity())
                    analytics.logRateYes()
                }
                negativeButton(R.string.no) { analytics.logRateNo() }
            }.show()

            analytics.logRateOpened()
        }

        // premiumVersionButton is looked up in onCreateView rather than with the others above; it
        // must be set before this line.
        premiumVersionButton.setOnClickListener { _ -> findNavController().navigate(R.id.premium_fragment) }
    }


    override fun hideError() {
        errorMessage.visibility = View.GONE
        retryButton.visibility = View.GONE
    }

    override fun setLoadingVisible(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setShareEnabled(enabled: Boolean) {
        // Sharing is toggled by hiding the whole content layout, so the image and the share
        // buttons disappear together.
        contentLayout.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun showImage(quoteImage: QuoteImage) {
        // Builds a ConstraintLayout dimension ratio whose "H," prefix sizes the height from the
        // width. For example, a 1080x1350 image gives "H,1080:1350".
        contentLayout.applyRatioToView(imageView, "H," + quoteImage.width + ":" + quoteImage.height)
        val requestCreator = Picasso.with(context).load(quoteImage.image)
        // Skips Picasso's disk cache, so the image is fetched over the network.
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE)

        requestCreator.into(imageView, object : com.squareup.picasso.Callback {
            override fun onSuccess() {
                presenter.onImageLoaded()
                // Keeps the decoded bitmap so the share buttons can pass it on; the presenter has
                // already been told the load succeeded.
                quoteBitmap = (imageView.drawable as BitmapDrawable).bitmap
            }

            override fun onError() {
                presenter.onImageLoadFailed()
                quoteBitmap = null
            }
        })

        // The listeners are replaced on each showImage and capture this quoteImage. They read
        // quoteBitmap at tap time, so they always use the latest load result.
        facebookShareButton.setOnClickListener { _ ->
            presenter.shareToFacebook(quoteImage, quoteBitmap)
            analytics.logDailyFacebookShare()
        }

        shareButton.setOnClickListener { _ ->
            presenter.shareImage(quoteImage, quoteBitmap)
            analytics.logDailyChooserShare()
        }
    }

    override fun showError(error: QuoteImageErrorState) {
        errorMessage.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE

        // Only NO_NETWORK gets the offline text; IMAGE_LOADING_FAILED and ERROR share the generic
        // message.
        when (error) {
            QuoteImageErrorState.NO_NETWORK -> errorMessage.text = getString(R.string.daily_quote_image_error_offline)
            else -> errorMessage.text = getString(R.string.daily_quote_image_error)
        }
    }

    //region Fragment lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached here and detached in onDestroy, so one presenter serves the fragment across
        // view recreations.
        presenter.attach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_daily_quote_image, container, false)

        // Found here rather than in onViewCreated; the click listener for it is set there.
        premiumVersionButton = view.findViewById(R.id.buy_premium_button)

        return view
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    //endregion
}
