/*
 * Fragment counterpart of the search activity: it saves and restores the query through the same
 * helper and hands each search event to the subclass's onQuery.
 */
package fr.melrolia.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.widget.SearchView
import fr.melrolia.R

abstract class SearchFragment : BaseFragment(), SearchQueryHelper.QueryListener {

    private val searchHelper = SearchQueryHelper()

    override fun onSaveInstanceState(outState: Bundle) {
        searchHelper.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchHelper.restoreState(savedInstanceState)
    }

    /**
     * A fragment only gets this callback after setHasOptionsMenu(true), so without that call no
     * search box is attached.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        searchHelper.attachToSearchView(searchView, this)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
