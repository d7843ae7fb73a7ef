package fr.melrolia.ui.tags.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.melrolia.R
import fr.melrolia.model.Tag
import fr.melrolia.model.TagWithQuoteCount

class TagViewHolder(
    layout: View,
    onItemClickListener: TagsAdapter.OnItemClickListener
) : RecyclerView.ViewHolder(layout) {

    /**
     * Last bound tag, read by the click listener; null before a non-null item and after a null one.
     */
    var tag: Tag? = null
        private set
    private val nameView: TextView

    private val context = layout.context

    init {
        nameView = layout.findViewById(R.id.name)

        layout.setOnClickListener {
            // Clicks before any tag is bound do nothing.
            tag?.let {
                onItemClickListener.onItemClick(it.id)
            }
        }
    }

    fun bind(item: TagWithQuoteCount?) {
        // A null item (a row not loaded yet) empties the holder, so it neither shows nor opens the
        // tag it was bound to before.
        if (item != null) {
            tag = item.tag
            nameView.text = context.getString(R.string.tags_quote_count, item.tag.name, item.quoteCount)
        } else {
            tag = null
            nameView.text = null
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onItemClickListener: TagsAdapter.OnItemClickListener
        ): TagViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tags_list_entry, parent, false)

            return TagViewHolder(view, onItemClickListener)
        }
    }
}
