/*
 * Shows cached quote images in a swipeable pager. The pager starts at the position passed in the
 * arguments, and the screen closes when that position has no cached image. The view model
 * publishes the image list, and its size sets the adapter's page count. Each page change is
 * reported back, so the view model can remember the position and fetch more images near the end.
 * The share buttons pass the current image and its page's bitmap to the share helper, then log the
 * share.
 */
package fr.melrolia.ui.imagepager

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import fr.melrolia.R
import fr.melrolia.base.BaseFragment
import fr.melrolia.datasource.QuoteImageStore
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.ui.imagepager.adapter.ImagePagerAdapter
import fr.melrolia.ui.imagepager.detail.ImageDetailFragment
import javax.inject.Inject

class ImagePagerFragment : BaseFragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var dataCache: QuoteImageStore
  @Inject
  lateinit var analytics: AnalyticsTracker
  @Inject
  lateinit var socialShare: QuoteShareHelper

  private lateinit var viewModel: ImagePagerViewModel
  private lateinit var adapter: ImagePagerAdapter
  /**
   * Looked up from the root view on each access, so it works only while the view exists.
   */
  private val view_pager: ViewPager get() = requireView().findViewById(R.id.view_pager)

  private var imagePosition = -1
  /**
   * Set by showImageAt when the position has no cached image, so setup is skipped while navigation
   * back is pending.
   */
  private var imageMissing = false

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    imagePosition = arguments?.getInt(ARG_IMAGE_POSITION, -1) ?: -1
    when(imagePosition) {
      -1 -> throw IllegalArgumentException("Required argument \"$ARG_IMAGE_POSITION\" is missing")
    }

    // Runs before the view model is created, so a missing image stops setup before any observer or
    // listener is attached.
    showImageAt(imagePosition)

    if (imageMissing) return
    viewModel = ViewModelProvider(this, viewModelFactory)
      .get(ImagePagerViewModel::class.java)

    // The adapter must exist before the observer, which writes its page count; the state set here
    // still arrives because LiveData hands its latest value to a new observer.
    initDataSource()
    initViewPager()
    initStateObserver()
    initSocialShareButtons()
  }

  private fun initSocialShareButtons() {
    requireView().findViewById<View>(R.id.facebookShareBtn).setOnClickListener {
      val image = currentImage()

      socialShare.shareToFacebook(image, currentBitmap())
      analytics.logFacebookShareImage(image.id)
    }

    requireView().findViewById<View>(R.id.chooserShareBtn).setOnClickListener {
      val image = currentImage()

      socialShare.shareGeneric(image, currentBitmap())
      analytics.logChooserShare(image.id)
    }
  }

  private fun initStateObserver() {
    viewModel.state.observe(viewLifecycleOwner, Observer { state ->
      state?.let {
        adapter.pageCount = it.images.size

        // Only initialize sets initialPosition; states from loading more leave it null, so the
        // pager does not jump back.
        it.initialPosition?.let { initialPos ->
          view_pager.currentItem = initialPos
        }
      }
    })
  }

  private fun initViewPager() {
    adapter = ImagePagerAdapter(childFragmentManager)
    view_pager.adapter = adapter

    view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) { }
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

      override fun onPageSelected(position: Int) {
        // Storing the position lets a later initialize restore it: first opened at 5 and swiped to
        // 8, a recreated view starts at 8.
        viewModel.setCurrentPosition(position)
        showImageAt(position)

        viewModel.loadMoreIfNeeded(position, adapter.count)
      }
    })
  }
  private fun initDataSource() {
    viewModel.initialize(imagePosition)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    return inflater.inflate(R.layout.fragment_image_pager_detail, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun showImageAt(position: Int) {
    val image = dataCache.snapshotImages().getOrNull(position) ?: run {
      imageMissing = true
      // Posted so navigation runs in a later main-thread message, not inside the current lifecycle
      // callback.
      Handler().post { findNavController().navigateUp() }
      return
    }

    (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.image_detail_title, image.id)
    analytics.trackScreen(requireActivity(), "Image #${image.id}")
  }

  private fun currentBitmap() = (adapter.currentFragment as? ImageDetailFragment
      ?: throw IllegalStateException("ImageDetailPager must contains only ImageDetailFragment!")).bitmap

  /**
   * Indexes the current snapshot by the pager's page and throws if the page is past the end of the
   * cached list.
   */
  private fun currentImage() = dataCache.snapshotImages()[view_pager.currentItem]

  companion object {
    private const val ARG_IMAGE_POSITION = "image_position"
  }
}
