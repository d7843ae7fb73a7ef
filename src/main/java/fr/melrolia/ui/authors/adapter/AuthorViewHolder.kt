/*
 * Holds one author row. Its views and shared-element pairs are looked up once per holder and
 * reused across recycling. bind either fills the row from an item or clears it for a row not
 * loaded yet. The click listener is set once and reads author at click time, so a recycled holder
 * always reports whichever author is bound now.
 */
package fr.melrolia.ui.authors.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import fr.melrolia.R
import fr.melrolia.model.Author
import fr.melrolia.model.AuthorWithQuoteCount
import com.squareup.picasso.Picasso

class AuthorViewHolder(
    layout: View,
    onItemClickListener: AuthorsAdapter.OnItemClickListener
) : RecyclerView.ViewHolder(layout) {

    private val context = layout.context

    private val photo = itemView.findViewById<ImageView>(R.id.author_photo)
    private val screenName = itemView.findViewById<TextView>(R.id.screen_name)
    private val quoteCount = itemView.findViewById<TextView>(R.id.quote_count)

    /**
     * Both pairs are built once per holder and reused on every click. Each links a view with a
     * transition name read from string resources.
     */
    private val photoTransition = Pair.create<View, String>(photo, context.getString(R.string.shared_transition_author_quotes_photo))
    private val nameTransition = Pair.create<View, String>(screenName, context.getString(R.string.shared_transition_author_quotes_screen_name))

    /**
     * Null until a non-null item is bound and after a null one; clicks then do nothing.
     */
    var author: Author? = null
        private set

    /**
     * One drawable per holder, shared by the loading image and the cleared row.
     */
    private val placeholder = VectorDrawableCompat.create(context.resources, R.drawable.ic_person_white_24dp, null)

    init {
        // Set once in init rather than in bind, so recycling never adds listeners.
        layout.setOnClickListener {
            author?.let { author ->
                onItemClickListener.onItemClick(author.id, photoTransition, nameTransition)
            }
        }
    }

    fun bind(item: AuthorWithQuoteCount?) {
        // getItem gives null for rows not loaded yet. Such a row is emptied, so it neither shows
        // nor opens the author it was bound to before.
        if (item != null) {
            val author = item.author
            val quoteCountNumber = item.quoteCount

            this.author = author
            screenName.text = author.screenName
            // The count picks the plural form and is also its format argument. For example, 1
            // gives the singular form and 3 the plural form with 3 inserted.
            quoteCount.text = context.resources.getQuantityString(R.plurals.authors_quote_count, quoteCountNumber, quoteCountNumber)

            Picasso.with(context)
                .load(author.imageUrl)
                .apply {
                    placeholder(placeholder)
                    into(photo)
                }
        } else {
            author = null
            screenName.text = null
            quoteCount.text = null
            // Cancelling first keeps a slow load from an earlier bind from replacing the
            // placeholder afterwards.
            Picasso.with(context).cancelRequest(photo)
            photo.setImageDrawable(placeholder)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, onItemClickListener: AuthorsAdapter.OnItemClickListener): AuthorViewHolder {
            // Inflated against the parent for layout params but not attached; RecyclerView
            // attaches the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.authors_list_entry, parent, false)
            return AuthorViewHolder(view, onItemClickListener)
        }
    }
}
