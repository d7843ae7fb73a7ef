/*
 * Shows quote images in a three-column staggered grid, driven by a presenter that pushes whole
 * states into render. The presenter is attached in onCreate and detached in onDestroy. loadLatest
 * runs on every onStart, which comes after onViewCreated has bound the views that render needs.
 * Scrolling near the end asks for older images until onEmptyList turns paging off. Tapping an
 * image opens the pager at that position and then offers an interstitial ad.
 */
package fr.melrolia.ui.all_images

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import fr.melrolia.R
import fr.melrolia.base.BaseFragment
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.InterstitialAdManager
import fr.melrolia.model.QuoteImageErrorState
import fr.melrolia.rx.EndlessRecyclerOnScrollListener
import fr.melrolia.ui.all_images.adapter.ImagesAdapter
import javax.inject.Inject

class AllImagesFragment : BaseFragment(), AllImagesView, ImagesAdapter.OnItemClickListener {

    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var adManager: InterstitialAdManager

    @Inject lateinit var presenter: AllImagesPresenter
    @Inject lateinit var adapter: ImagesAdapter

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var errorMessage: TextView
    private lateinit var retryButton: Button

    /**
     * Kept as a field so onEmptyList can turn paging off after the last page.
     */
    private lateinit var endlessScrollListener: EndlessRecyclerOnScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attach(this)
        adapter.setOnItemClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_all_images, container, false)
        recyclerView = view.findViewById(R.id.recycler_view)

        // Asks the presenter for the next page once the grid is scrolled near its end.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        endlessScrollListener = object : EndlessRecyclerOnScrollListener(layoutManager) {
            override fun onLoadMore() = presenter.loadMore()
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(endlessScrollListener)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views are looked up in the fragment's view, which exists only once onCreateView has
        // returned.
        progressBar = view.findViewById(R.id.progress_bar)
        errorMessage = view.findViewById(R.id.error_message)
        retryButton = view.findViewById(R.id.retry_button)
        // Retry goes through refresh, which checks the cache again before trying the network.
        retryButton.setOnClickListener { presenter.refresh() }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen reloads, with cached images used
        // first.
        presenter.loadLatest()
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(requireActivity(), "All images")
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }

    override fun onEmptyList() {
        // Stops further loadMore calls, and nothing in this fragment turns paging back on.
        endlessScrollListener.disable()
    }

    override fun onItemClick(position: Int) {
        // Passes the tapped adapter index under the image_position key.
        findNavController().navigate(R.id.image_pager_fragment, bundleOf("image_position" to position))
        adManager.tryShowInterstitial()
    }

    /**
     * Progress follows loading for every state. An error state shows the message and returns
     * early, so the grid keeps the images it last had. Otherwise the images are replaced, so
     * Loading, whose list is empty, clears the grid while the spinner shows.
     */
    override fun render(state: AllImagesState) {
        setProgressVisible(state.loading)
        state.errorState?.let {
            showError(it)
            return
        }

        hideError()
        adapter.submitImages(state.images)
    }

    private fun showError(state: QuoteImageErrorState) {
        errorMessage.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE
        // Only NO_NETWORK gets the offline text; ERROR and any other value share the generic
        // message.
        val textRes = when (state) {
            QuoteImageErrorState.NO_NETWORK -> R.string.all_images_error_offline
            else -> R.string.all_images_error
        }
        errorMessage.text = getString(textRes)
    }

    private fun hideError() {
        errorMessage.visibility = View.GONE
        retryButton.visibility = View.GONE
    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible) progressBar.visibility = View.VISIBLE else progressBar.visibility = View.GONE
    }
}
