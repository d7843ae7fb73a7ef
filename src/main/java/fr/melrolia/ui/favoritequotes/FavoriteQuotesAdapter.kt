/*
 * Shows paged favourite quotes in a RecyclerView, and each row is bound through QuoteViewHolder
 * with the given actions and layout type. DiffUtil matches rows by quote id, and a matched row is
 * redrawn when its whole item differs. A caller can request a scroll to the top. The request is
 * held until the next list swap, then applied to the RecyclerView stored on attach, so the jump
 * lands on the new results rather than the old ones.
 */
package fr.melrolia.ui.favoritequotes

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.melrolia.model.QuoteWithAuthorName
import fr.melrolia.ui.allquotes.QuoteViewHolder
import fr.melrolia.ui.allquotes.QuotesAdapter.QuoteActions
import android.view.ViewGroup

class FavoriteQuotesAdapter(
        private val onItemClickListener: QuoteActions,
        private val layoutType: QuoteViewHolder.LayoutType = QuoteViewHolder.LayoutType.Default
) : PagedListAdapter<QuoteWithAuthorName, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Set by requestScrollToTop and cleared the moment it is consumed, so one request causes at
     * most one scroll.
     */
    private var scrollToTopPending = false
    /**
     * Held only while attached and null after detach; a pending request consumed then clears the
     * flag without scrolling.
     */
    private var recyclerView: RecyclerView? = null

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QuoteWithAuthorName>() {

            override fun areItemsTheSame(oldItem: QuoteWithAuthorName, newItem: QuoteWithAuthorName): Boolean {
                return oldItem.quote.id == newItem.quote.id
            }

            override fun areContentsTheSame(oldItem: QuoteWithAuthorName, newItem: QuoteWithAuthorName): Boolean {
                // Compares whole items with equals, so a row with the same id but changed content
                // is rebound in place rather than moved.
                return oldItem == newItem
            }
        }
    }

    override fun onCurrentListChanged(
            previousList: PagedList<QuoteWithAuthorName>?,
            currentList: PagedList<QuoteWithAuthorName>?) {
        super.onCurrentListChanged(previousList, currentList)
        // This runs after the new list is committed, so position 0 is the first row of the new
        // results.
        if (scrollToTopPending) {
            scrollToTopPending = false
            recyclerView?.scrollToPosition(0)
        }
    }

    fun requestScrollToTop() {
        scrollToTopPending = true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to QuoteViewHolder holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as QuoteViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return QuoteViewHolder.create(parent, onItemClickListener, layoutType)
    }
}
