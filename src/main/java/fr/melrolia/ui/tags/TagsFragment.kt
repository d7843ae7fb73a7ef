/*
 * Shows a searchable, paged list of tags with their quote counts, where tapping a tag opens its
 * quotes and then asks the ad manager to try an interstitial. onCreateView builds the list and
 * attaches one shared adapter, onActivityCreated obtains TagsViewModel and pushes each paged list
 * it emits into that adapter, and onCreateOptionsMenu hands the search view's text changes to the
 * view model. onCreateOptionsMenu reads the lateinit viewModel, so it relies on the menu being
 * created after onActivityCreated has run.
 */
package fr.melrolia.ui.tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding2.widget.queryTextChanges

import fr.melrolia.R
import fr.melrolia.base.SearchFragment
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.data.platform.InterstitialAdManager
import fr.melrolia.ui.custom.EmptyRecyclerView
import fr.melrolia.ui.tagquotes.TagQuotesActivity
import fr.melrolia.ui.tags.adapter.TagsAdapter

import javax.inject.Inject

class TagsFragment : SearchFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var adManager: InterstitialAdManager
    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var viewModel: TagsViewModel

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(requireActivity(), "Tags")
    }

    /**
     * Created once per fragment instance and reused by every view onCreateView builds, so it
     * outlives any single view.
     */
    private val adapter: TagsAdapter = TagsAdapter(object : TagsAdapter.OnItemClickListener {
        override fun onItemClick(id: Long) {
            TagQuotesActivity.Launcher.start(requireActivity(), id)
            adManager.tryShowInterstitial()
        }
    })

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(TagsViewModel::class.java)
        // Bound to the view lifecycle, so updates stop when the view is destroyed; each new list
        // is diffed against the shown one by the adapter.
        viewModel.results.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment never gets onCreateOptionsMenu, so the search would never be
        // wired.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Assumes the menu already holds an item with id search whose action view is a SearchView;
        // otherwise this line throws.
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        // Each call replaces the view model's previous subscription, so a recreated menu rebinds
        // results to the new SearchView.
        viewModel.search(searchView.queryTextChanges())
    }

    override fun onQuery(query: String?, submitted: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tags_list, container, false)

        val recyclerView: EmptyRecyclerView = view.findViewById(R.id.recycler_view)
        val emptyView: View = view.findViewById(R.id.empty_view_tags)
        recyclerView.setEmptyView(emptyView)
        recyclerView.adapter = adapter
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
