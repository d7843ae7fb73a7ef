/*
 * Shows a paged, searchable list of authors and opens an author's quotes when a row is tapped.
 * onCreateView attaches the adapter and an empty view to the list. onActivityCreated gets the view
 * model and pushes each PagedList it publishes into the adapter. onCreateOptionsMenu hands the
 * search view's text changes to that view model, which replaces the list on every query. The view
 * model must therefore exist before the menu is created, or the lateinit access throws.
 */
package fr.melrolia.ui.authors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import com.jakewharton.rxbinding2.widget.RxSearchView
import fr.melrolia.R
import fr.melrolia.base.SearchFragment
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.model.AuthorWithQuoteCount
import fr.melrolia.ui.authorquotes.AuthorQuotesActivity
import fr.melrolia.ui.authors.adapter.AuthorsAdapter
import fr.melrolia.ui.custom.EmptyRecyclerView
import javax.inject.Inject

class AuthorsFragment : SearchFragment() {

    @Inject lateinit var analytics: AnalyticsTracker
    private lateinit var viewModel: AuthorsViewModel

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onQuery(query: String?, submit: Boolean) {
        // Searching is driven by the search view's query text changes
    }

    /**
     * Declared before the adapter because property initializers run in order. The adapter captures
     * this listener when it is constructed, so swapping the two lines would pass null.
     */
    private val onItemClickListener: AuthorsAdapter.OnItemClickListener = object : AuthorsAdapter.OnItemClickListener {
        override fun onItemClick(id: Long, vararg sharedElements: Pair<View, String>) {
            // The id and the photo and name pairs come from the tapped row, so the opened screen
            // can animate those two views.
            AuthorQuotesActivity.startWithTransition(requireActivity(), id, *sharedElements)
        }
    }

    private val adapter = AuthorsAdapter(onItemClickListener)

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen tracks it again.
        analytics.trackScreen(requireActivity(), "Authors")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The injected factory must already be set here, because reading a lateinit field before
        // injection throws.
        viewModel = ViewModelProvider(this, viewModelFactory).get(AuthorsViewModel::class.java)
        // Observing with the view's lifecycle stops delivery once the view is destroyed, and
        // avoids stacking observers when the view is recreated.
        viewModel.authors.observe(viewLifecycleOwner, Observer<PagedList<AuthorWithQuoteCount>>(adapter::submitList))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment never gets onCreateOptionsMenu, and the search never starts.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Relies on the menu already holding an item with this id whose action view is a
        // SearchView; otherwise the cast fails.
        val searchMenuItem = menu.findItem(R.id.search)
        val searchView = searchMenuItem.actionView as SearchView  // Get SearchView object

        // queryTextChanges emits the current text on subscribe, so an empty query first loads
        // every author. Each menu creation passes a new stream, and the view model drops the
        // previous one.
        viewModel.searchAuthors(RxSearchView.queryTextChanges(searchView))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_authors_list, container, false)
        val recyclerView = rootView.findViewById<EmptyRecyclerView>(R.id.recycler_view)

        val emptyView = rootView.findViewById<View>(R.id.empty_view_authors)
        recyclerView.setEmptyView(emptyView)

        // The adapter is a fragment field, so a recreated view reuses it along with its loaded
        // list.
        recyclerView.adapter = adapter
        return rootView
    }

    override fun onResume() {
        super.onResume()
    }
}
