/*
 * Shows the user's favourite quotes with search, switching between a list, a progress bar and an
 * empty layout. The view model's state LiveData drives the display: Loading shows the progress
 * bar, Loaded hands the paged list to the adapter, and Empty shows the empty layout. Text changes
 * in the menu's SearchView go to the view model, and each change first asks the adapter to scroll
 * to the top. Row actions either change the favourite flag through the view model or share text or
 * a link through the share helper. onCreateOptionsMenu needs viewModel to be set already, because
 * reading the lateinit before onActivityCreated throws.
 */
package fr.melrolia.ui.favoritequotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.widget.RxSearchView
import dagger.Lazy
import fr.melrolia.R
import fr.melrolia.ViewIds
import fr.melrolia.base.SearchFragment
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.Quote
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.ui.allquotes.QuotesAdapter.QuoteActions
import javax.inject.Inject

class FavoriteQuotesFragment : SearchFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Lazy defers creating the share helper until a share action first runs.
     */
    @Inject lateinit var socialShare: Lazy<QuoteShareHelper>
    @Inject lateinit var analytics: AnalyticsTracker

    private lateinit var viewModel: FavoriteQuotesViewModel

    /**
     * Row callbacks handed to the adapter read viewModel at click time, after onActivityCreated
     * has set it.
     */
    private val itemListener = object : QuoteActions {
        override fun onQuoteFavoriteChanged(id: Long, favorite: Boolean) {
            viewModel.setFavorite(id, favorite)
        }

        override fun onShareQuote(quote: Quote) {
            socialShare.get().shareQuoteText(quote.id, quote.quote)
        }

        override fun onShareQuoteLink(quote: Quote) {
            socialShare.get().shareQuoteLink(quote.id)
        }
    }
    /**
     * Built once per fragment instance, so it keeps its current list while the view is recreated.
     */
    private val adapter = FavoriteQuotesAdapter(itemListener)

    private fun onQuotesEmpty() {
        showEmptyView()
    }

    private fun onQuotesLoading() {
        showLoadingView()
    }

    private fun onQuotesLoaded(list: PagedList<QuoteWithAuthorName>) {
        showQuotesView(list)
    }

    /**
     * Each show method sets all three views, so exactly one of list, progress bar and empty layout
     * is visible at a time.
     */
    private fun showEmptyView() {
        requireView().findViewById<RecyclerView>(ViewIds.RECYCLER_VIEW).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.PROGRESS_BAR).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.EMPTY_VIEW_FAVORITE_QUOTES).visibility =
                View.VISIBLE
    }

    private fun showLoadingView() {
        requireView().findViewById<RecyclerView>(ViewIds.RECYCLER_VIEW).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.PROGRESS_BAR).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(ViewIds.EMPTY_VIEW_FAVORITE_QUOTES).visibility =
                View.GONE
    }

    private fun showQuotesView(list: PagedList<QuoteWithAuthorName>) {
        // Submitting before making the list visible means the new rows are already in the adapter
        // when the RecyclerView appears.
        adapter.submitList(list)
        requireView().findViewById<RecyclerView>(ViewIds.RECYCLER_VIEW).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.PROGRESS_BAR).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.EMPTY_VIEW_FAVORITE_QUOTES).visibility =
                View.GONE
    }

    /**
     * Left empty because search text reaches the view model through the stream built in
     * onCreateOptionsMenu.
     */
    override fun onQuery(query: String?, fromUser: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen under the name "Favorite" every time the fragment resumes.
        analytics.trackScreen(requireActivity(), "Favorite")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory)[FavoriteQuotesViewModel::class.java]
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get a second one. A state matching none of the three checks
        // leaves the views unchanged.
        viewModel.getQuotes().observe(viewLifecycleOwner, Observer { state ->
            if (state is QuoteWithAuthorName.State.Loading) {
                onQuotesLoading()
            } else if (state is QuoteWithAuthorName.State.Loaded) {
                onQuotesLoaded(state.data)
            } else if (state is QuoteWithAuthorName.State.Empty) {
                onQuotesEmpty()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and search is never wired to the view
        // model.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Expects the menu to already hold an item with id search whose action view is a
        // SearchView; the cast throws otherwise.
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        val queryTextChanges = RxSearchView.queryTextChanges(searchView)
                .doOnNext { adapter.requestScrollToTop() }
        // queryTextChanges emits the current text on subscribe, so a blank query loads all favourites
        // before the user types. Each call replaces the view model's earlier subscription.
        viewModel.searchQuotes(queryTextChanges)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_favorite_quotes_list, container, false)
        with (view) {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
            // Setting the adapter triggers its onAttachedToRecyclerView, which gives it the view
            // it needs for scroll-to-top.
            recyclerView.adapter = adapter
        }
        return view
    }

    override fun onDestroyView() {
        // The adapter outlives the view; detached here, it keeps no hold on the old RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = null
        super.onDestroyView()
    }
}
