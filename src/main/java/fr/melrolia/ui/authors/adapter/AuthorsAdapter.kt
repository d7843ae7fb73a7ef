/*
 * Feeds a PagedList into a RecyclerView, with one AuthorViewHolder per row, each sharing the
 * fragment's click listener. The diff callback lets each submitted list update only the rows that
 * changed.
 */
package fr.melrolia.ui.authors.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.melrolia.model.AuthorWithQuoteCount

class AuthorsAdapter(
        private val onItemClickListener: OnItemClickListener
) : PagedListAdapter<AuthorWithQuoteCount, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * The cast holds because onCreateViewHolder only creates AuthorViewHolder. getItem may return
     * null for rows not loaded yet.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AuthorViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AuthorViewHolder.create(parent, onItemClickListener)
    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<AuthorWithQuoteCount>() {

            override fun areItemsTheSame(oldItem: AuthorWithQuoteCount, newItem: AuthorWithQuoteCount): Boolean {
                // Rows match by author id, so a changed quote count updates the row in place
                // instead of removing it and adding it again.
                return oldItem.author.id == newItem.author.id
            }

            override fun areContentsTheSame(oldItem: AuthorWithQuoteCount, newItem: AuthorWithQuoteCount): Boolean {
                // Relies on the model's equals to decide whether the row must be rebound.
                return oldItem == newItem
            }
        }
    }

    interface OnItemClickListener {

        /**
         * Receives the author's id and the view and transition-name pairs used to animate into the
         * next screen.
         */
        fun onItemClick(id: Long, vararg sharedElements: Pair<View, String>)
    }
}
