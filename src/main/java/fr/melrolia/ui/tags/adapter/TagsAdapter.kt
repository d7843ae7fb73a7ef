/*
 * Binds the paged tag list to rows; a row whose item is not loaded yet reaches the holder as null.
 * The diff callback treats rows with the same tag id as one item and compares full values for
 * content, so a changed quote count rebinds a row in place.
 */
package fr.melrolia.ui.tags.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.melrolia.model.TagWithQuoteCount

class TagsAdapter(private val onItemClickListener: OnItemClickListener) :
    PagedListAdapter<TagWithQuoteCount, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = TagViewHolder.Factory.create(parent, onItemClickListener)

    /**
     * The cast holds because onCreateViewHolder only ever creates TagViewHolder instances.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = (holder as TagViewHolder).bind(getItem(position))

    /**
     * Receives the id of the tapped row's tag.
     */
    interface OnItemClickListener {
        fun onItemClick(id: Long)
    }

    private companion object {
        val diffCallback = object : DiffUtil.ItemCallback<TagWithQuoteCount>() {
            override fun areContentsTheSame(oldItem: TagWithQuoteCount, newItem: TagWithQuoteCount): Boolean =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: TagWithQuoteCount, newItem: TagWithQuoteCount): Boolean =
                oldItem.tag.id == newItem.tag.id
        }
    }
}
