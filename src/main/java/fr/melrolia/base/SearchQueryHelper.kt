/*
 * Holds the current search text and connects it to a SearchView. Text changes and closing update
 * the stored query, and attachToSearchView re-applies a saved non-empty query.
 */
package fr.melrolia.base

import android.os.Bundle
import android.text.TextUtils
import android.widget.SearchView

class SearchQueryHelper {

    interface QueryListener {
        fun onQuery(query: String?, isInputSubmitted: Boolean)
    }

    private val queryKey = "fr.melrolia.extra.SEARCH_QUERY"
    private var query: String? = null

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            query = savedInstanceState.getString(queryKey)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putString(queryKey, query)
    }

    fun attachToSearchView(searchView: SearchView, listener: QueryListener) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                listener.onQuery(query, true)
                // Returning false lets the SearchView run its default submit handling. The stored
                // query is not changed here.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                setQuery(newText)
                listener.onQuery(newText, false)
                return false
            }
        })

        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                // Closing clears the stored query, so nothing is restored after the next
                // recreation.
                setQuery(null)
                listener.onQuery(null, false)
                return false
            }
        })

        // Restore a query kept across a configuration change
        if (!TextUtils.isEmpty(query)) {
            // The listeners are set first, so this text goes through onQueryTextChange and the
            // listener receives the restored query. The false argument means it is not submitted.
            searchView.setQuery(query, false)
            searchView.isIconified = false
            searchView.clearFocus()
        }
    }

    fun setQuery(query: String?) {
        this.query = query
    }
}
