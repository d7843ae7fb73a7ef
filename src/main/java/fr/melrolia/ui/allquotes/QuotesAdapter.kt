/*
 * Shows a paged list of quotes, with an optional rate-app row at position 0. Every position-based
 * method accounts for that row: the item count adds one, the view type is chosen by position, and
 * quote lookups subtract one. setHeaderVisible notifies the row's insertion or removal.
 * requestScrollToTop defers a scroll until the next list is swapped in. The listener passed to the
 * constructor is given to every created row.
 */
package fr.melrolia.ui.allquotes

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.melrolia.model.Quote
import fr.melrolia.model.QuoteWithAuthorName

class QuotesAdapter(private val onItemClickListener: QuoteListener) : PagedListAdapter<QuoteWithAuthorName, RecyclerView.ViewHolder>(
    DIFF_CALLBACK) {
    private var hasHeader = false
    private var recyclerView: RecyclerView? = null
    private var scrollToTop = false

    override fun onCurrentListChanged(previousList: PagedList<QuoteWithAuthorName>?, currentList: PagedList<QuoteWithAuthorName>?) {
        super.onCurrentListChanged(previousList, currentList)
        if (scrollToTop) {
            scrollToTop = false
            // The scroll happens after the new list is current, not at request time. If no
            // RecyclerView is attached, the request is dropped.
            recyclerView?.scrollToPosition(0)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM_HEADER_RATE -> (holder as RateAppViewHolder).bind()
            // getQuoteAt returns a nullable quote, which is passed to bind unchanged.
            ITEM_QUOTE -> (holder as QuoteViewHolder).bind(getQuoteAt(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ITEM_HEADER_RATE -> return RateAppViewHolder.create(parent, onItemClickListener)
            ITEM_QUOTE -> return QuoteViewHolder.create(parent, onItemClickListener)
        }
        // This is reached only for a type that getItemViewType never returns.
        throw IllegalArgumentException("unknown view type $viewType")
    }

    // The header row shifts every quote down by one position.
    protected fun getQuoteAt(position: Int): QuoteWithAuthorName? =
        if (getItemViewType(position) != ITEM_QUOTE) null else getItem(position - if (hasHeader) 1 else 0)

    fun requestScrollToTop() {
        scrollToTop = true
    }

    fun setHeaderVisible(visible: Boolean) {
        val headerKnown = hasHeader
        hasHeader = visible
        // Notifies only on an actual change, so repeated values from the ViewModel cause no extra
        // insert or remove.
        if (headerKnown != visible) {
            if (visible) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }
    }

    override fun getItemCount(): Int {
        // With a header and 20 loaded quotes, this returns 21.
        return super.getItemCount() + if (hasHeader) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasHeader && position == 0) {
            ITEM_HEADER_RATE
        } else {
            ITEM_QUOTE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    interface QuoteActions {
        fun onQuoteFavoriteChanged(id: Long, favorite: Boolean)
        fun onShareQuote(quote: Quote)
        fun onShareQuoteLink(quote: Quote)
    }

    interface QuoteListener : QuoteActions {
        fun onRateLater()
        fun onRateApp()
    }

    companion object {
        const val ITEM_QUOTE = 2
        private const val ITEM_HEADER_RATE = 1
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<QuoteWithAuthorName>() {
            override fun areItemsTheSame(oldItem: QuoteWithAuthorName, newItem: QuoteWithAuthorName): Boolean {
                // Rows match by quote id; a matched row whose contents differ is treated as
                // changed.
                return oldItem.quote.id == newItem.quote.id
            }

            override fun areContentsTheSame(oldItem: QuoteWithAuthorName, newItem: QuoteWithAuthorName): Boolean {
                return oldItem == newItem
            }
        }
    }
}
