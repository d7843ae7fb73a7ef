/*
 * Binds one quote row of a list to its views and turns button clicks into calls on the
 * QuoteActions listener for the quote last given to bind(). Click listeners are set once in the
 * constructor and read currentQuote when clicked, so a recycled holder always acts on the item it
 * shows now. The layout type is fixed at creation: QuotesByAuthor hides the author icon and name
 * for good, because bind() never touches their visibility. create() inflates the row and is the
 * usual way to build a holder.
 */
package fr.melrolia.ui.allquotes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.melrolia.R
import fr.melrolia.model.Quote
import fr.melrolia.model.QuoteWithAuthorName

class QuoteViewHolder(layout: View,
                      onItemClickListener: QuotesAdapter.QuoteActions,
                      layoutType: LayoutType) : RecyclerView.ViewHolder(layout) {

    /**
     * Null until bind() gets a non-null item and after a null one; clicks on the buttons then do nothing.
     */
    var currentQuote: Quote? = null
        private set

    enum class LayoutType {
        QuotesByAuthor,
        Default
    }

    private val authorIcon: ImageView = layout.findViewById(R.id.author_icon)
    private val authorScreenName: TextView = layout.findViewById(R.id.author_screen_name)
    private val quoteText: TextView = layout.findViewById(R.id.quote)

    private val facebookShareButton: ImageButton = layout.findViewById(R.id.facebook_share_button)
    private val shareButton: ImageButton = layout.findViewById(R.id.share_button)
    private val favoriteButton: ImageButton = layout.findViewById(R.id.favorite_button)

    private val context: Context = layout.context

    init {
        facebookShareButton.setOnClickListener {
            currentQuote?.let { quote ->
                onItemClickListener.onShareQuoteLink(quote)
            }
        }
        shareButton.setOnClickListener {
            currentQuote?.let { quote ->
                onItemClickListener.onShareQuote(quote)
            }
        }
        // The button's selected state flips at once, but quote.isFavorite keeps its old value
        // until the next bind() supplies a fresh Quote, so the value sent is always the negation
        // of the last bound state.
        favoriteButton.setOnClickListener {
            currentQuote?.let { quote ->
                onItemClickListener.onQuoteFavoriteChanged(quote.id, !quote.isFavorite)
                favoriteButton.isSelected = !favoriteButton.isSelected
            }
        }
        if (layoutType == LayoutType.QuotesByAuthor) {
            // Quotes of author, it is useless to display author name and icon
            authorIcon.visibility = View.GONE
            authorScreenName.visibility = View.GONE
        }
    }

    /**
     * A null item (a row not loaded yet) empties the row, so its buttons act on no quote.
     */
    fun bind(item: QuoteWithAuthorName?) {
        item?.let {
            val quote = it.quote
            currentQuote = quote
            // A quote with no author name shows the localized "unknown" string rather than an
            // empty label.
            authorScreenName.text = it.authorScreenName ?: context.getString(R.string.unknown)
            quoteText.text = quote.quote
            favoriteButton.isSelected = quote.isFavorite
        } ?: run {
            currentQuote = null
            authorScreenName.text = null
            quoteText.text = null
            favoriteButton.isSelected = false
        }
    }

    companion object {
        /**
         * The parent is passed to inflate() only for its layout params, with attachToRoot false,
         * because RecyclerView adds the row itself; layoutType defaults to Default, which keeps
         * the author views shown.
         */
        fun create(parent: ViewGroup,
                   onItemClickListener: QuotesAdapter.QuoteActions,
                   layoutType: LayoutType = LayoutType.Default): QuoteViewHolder {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.quotes_list_entry,
                    parent, false)
            return QuoteViewHolder(layout, onItemClickListener, layoutType)
        }
    }
}
