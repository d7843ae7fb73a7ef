/*
 * Feeds paged book rows into the list, making a book row holder for each and passing taps to one
 * listener. Rows are diffed by book id to tell whether two rows are the same book, and by equality
 * to tell whether the row must be redrawn.
 */
package fr.melrolia.ui.books.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.melrolia.model.BookWithAuthorName

internal class BooksAdapter(private val clickListener: ItemClickListener)
  : PagedListAdapter<BookWithAuthorName, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  interface ItemClickListener {

    fun onItemClick(id: Long, vararg sharedElements: Pair<View, String>)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as BookViewHolder).bind(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup,
                                  viewType: Int): RecyclerView.ViewHolder {
    return BookViewHolder.Factory.create(parent, clickListener)
  }

  companion object {
    /**
     * Two rows with the same book id count as the same item, so a changed title or author redraws
     * that row instead of removing it and inserting a new one.
     */
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BookWithAuthorName>() {

      override fun areItemsTheSame(oldItem: BookWithAuthorName,
                                   newItem: BookWithAuthorName): Boolean =
          oldItem.book.id == newItem.book.id

      override fun areContentsTheSame(oldItem: BookWithAuthorName,
                                      newItem: BookWithAuthorName): Boolean =
          oldItem == newItem
    }
  }
}
