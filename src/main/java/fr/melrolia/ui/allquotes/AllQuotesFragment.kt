/*
 * Shows all quotes as a paged list with an optional rate-app header and a search box in the
 * options menu. onCreate enables the menu. onCreateView attaches the adapter and an empty view.
 * onActivityCreated obtains the ViewModel and feeds its quote list and header flag into the
 * adapter. The menu turns search text changes into an observable that the ViewModel searches with.
 * Adapter callbacks send favorite and rating actions to the ViewModel and sharing to
 * QuoteShareHelper.
 */
package fr.melrolia.ui.allquotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import com.jakewharton.rxbinding2.widget.RxSearchView
import dagger.Lazy
import fr.melrolia.R
import fr.melrolia.base.SearchFragment
import fr.melrolia.binding.openStore
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.QuoteShareHelper
import fr.melrolia.model.Quote
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.ui.custom.EmptyRecyclerView
import javax.inject.Inject

class AllQuotesFragment : SearchFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * The helper is resolved on the first get(), which happens inside a share callback.
     */
    @Inject
    lateinit var socialShare: Lazy<QuoteShareHelper>
    private lateinit var viewModel: AllQuotesViewModel
    /**
     * The adapter is created in the init block below and lives as long as the fragment instance;
     * onCreateView attaches it to each new RecyclerView.
     */
    private val quotesAdapter: QuotesAdapter
    private lateinit var recyclerView: EmptyRecyclerView

    override fun onResume() {
        super.onResume()
        // The screen is reported on every resume, not only the first display.
        analytics.trackScreen(requireActivity(), "All Quotes")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[AllQuotesViewModel::class.java]
        // Observing with viewLifecycleOwner ties these observers to the current view, so they stop
        // when the view is destroyed; a null header value is ignored.
        viewModel.quotes.observe(viewLifecycleOwner, FunctionObserver<PagedList<QuoteWithAuthorName>>(quotesAdapter::submitList))
        viewModel.headerVisible.observe(viewLifecycleOwner, Observer { visible: Boolean? -> if (visible != null) quotesAdapter.setHeaderVisible(visible) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val searchItem = menu.findItem(R.id.search)
        val searchView = searchItem.actionView as SearchView
        // Each text change, including an emptied box, first asks the adapter to scroll to the top
        // when the next list arrives, then reaches the ViewModel. This reads viewModel, so
        // onActivityCreated must already have run.
        val observable = RxSearchView.queryTextChanges(searchView)
                .doOnNext { quotesAdapter.requestScrollToTop() }
        viewModel.observeSearch(observable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_all_quotes, container, false)
        recyclerView = layout.findViewById(R.id.recycler_view)
        val emptyView = layout.findViewById<ConstraintLayout>(R.id.empty_view_quotes)
        recyclerView.setEmptyView(emptyView)
        recyclerView.adapter = quotesAdapter
        return layout
    }

    override fun onQuery(query: String?, isSubmit: Boolean) {

    }

    init {
        // The callbacks use viewModel, which is assigned only in onActivityCreated, so they must
        // not fire before that.
        quotesAdapter = QuotesAdapter(object : QuotesAdapter.QuoteListener {
            override fun onQuoteFavoriteChanged(id: Long, favorite: Boolean) {
                viewModel.setQuoteFavorite(id, favorite)
            }

            override fun onShareQuote(quote: Quote) {
                socialShare.get().shareQuoteText(quote.id, quote.quote)
            }

            override fun onRateLater() {
                viewModel.dismissRateCard()
            }

            override fun onRateApp() {
                viewModel.rateApp()
                // The rating is recorded in the ViewModel before the store is opened.
                requireActivity().openStore()
            }

            override fun onShareQuoteLink(quote: Quote) {
                socialShare.get().shareQuoteLink(quote.id)
            }
        })
    }
}
