/*
 * Shows a searchable list of books and opens a book's quotes when a row is tapped. The view
 * model's paged book list is observed into a shared adapter, and the search box's text changes are
 * handed to the view model as a stream. The view model must be created in onActivityCreated before
 * onCreateOptionsMenu reads it, or the lateinit property throws.
 */
package fr.melrolia.ui.books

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
import com.jakewharton.rxbinding2.widget.RxSearchView
import fr.melrolia.R
import fr.melrolia.base.SearchFragment
import fr.melrolia.data.platform.AnalyticsTracker
import fr.melrolia.ui.books.adapter.BooksAdapter
import fr.melrolia.ui.bookquotes.BookQuotesActivity
import fr.melrolia.ui.custom.EmptyRecyclerView
import javax.inject.Inject

class BooksFragment : SearchFragment() {

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var analytics: AnalyticsTracker

  private lateinit var viewModel: BooksViewModel

  /**
   * Passes the tapped book's id and its photo and title views on as shared elements for the
   * transition into the quotes screen.
   */
  private val bookClickListener = object : BooksAdapter.ItemClickListener {
    override fun onItemClick(id: Long,
                             vararg sharedElements: Pair<View, String>) {
      BookQuotesActivity.start(this@BooksFragment.requireActivity(),
          id, *sharedElements)
    }
  }

  /**
   * Built once per fragment, so it is reused if the view is torn down and made again.
   */
  private val adapter = BooksAdapter(bookClickListener)

  override fun onQuery(query: String?, submitted: Boolean) {
  }

  override fun onResume() {
    super.onResume()
    // Reported on each resume, so returning to this screen counts as a new view.
    analytics.trackScreen(requireActivity(), "Books")
  }

  override fun onActivityCreated(bundle: Bundle?) {
    super.onActivityCreated(bundle)

    viewModel = ViewModelProvider(this, viewModelFactory)
        .get(BooksViewModel::class.java)
    // Bound to the view's lifecycle, so the observer is dropped when the view is destroyed and is
    // not added twice when the view is created again.
    viewModel.books.observe(viewLifecycleOwner, Observer(adapter::submitList))
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    // Without this the fragment gets no onCreateOptionsMenu call, and search never starts.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu,
                                   inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)

    val searchView = menu.findItem(R.id.search)
        .actionView as SearchView
    // Each new menu creation hands over a fresh stream; the view model drops the previous one.
    viewModel.search(RxSearchView.queryTextChanges(searchView))
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_books_list, container, false)

    val list: EmptyRecyclerView = view.findViewById(R.id.recycler_view)
    val placeholder: View = view.findViewById(R.id.empty_view_books)
    // The placeholder shows while the adapter has no rows.
    list.setEmptyView(placeholder)
    list.adapter = adapter
    return view
  }
}
