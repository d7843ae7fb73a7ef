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
     * Last bound tag, read by the click listener; null until a non-null item is bound.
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
        // A null item changes nothing, so the holder keeps its previous tag and text.
        if (item != null) {
            tag = item.tag
            nameView.text = context.getString(R.string.tags_quote_count, item.tag.name, item.quoteCount)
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
