/*
 * Wires a search box into an activity's options menu and keeps the typed query across recreation.
 * Subclasses receive each text change, submit and close through onQuery.
 */
package fr.melrolia.base

import android.os.Bundle
import android.view.Menu
import android.widget.SearchView
import fr.melrolia.R

abstract class SearchActivity: BaseActivity(), SearchQueryHelper.QueryListener {

    private val searchHelper = SearchQueryHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super, so injection has already happened. A null bundle on first
        // creation leaves the query null.
        searchHelper.restoreState(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        searchHelper.attachToSearchView(searchView, this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        searchHelper.saveState(outState)
        super.onSaveInstanceState(outState)
    }
}
