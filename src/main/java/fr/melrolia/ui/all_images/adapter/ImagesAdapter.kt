/*
 * Adapts a list of QuoteImage items to RecyclerView rows and hands each row the current click
 * listener when it is bound. submitImages replaces the list and picks the narrowest change
 * notification that fits. A listener set later reaches only rows bound afterwards.
 */
package fr.melrolia.ui.all_images.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.melrolia.R
import fr.melrolia.model.QuoteImage

class ImagesAdapter : RecyclerView.Adapter<ImageViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var images: List<QuoteImage> = emptyList()

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(images[position], onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.images_list_entry, parent, false)
        return ImageViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    fun submitImages(images: List<QuoteImage>?) {
        // With no current images, an empty or null new list changes nothing; otherwise the whole
        // set is announced as changed.
        if (this.images.isEmpty()) {
            if (images == null || images.isEmpty()) {
                return
            }
            this.images = images
            notifyDataSetChanged()
        } else if (images == null || images.isEmpty()) {
            // The size is read before clearing so the removal covers every old row; for example, 5
            // old images remove positions 0 to 4.
            val size = this.images.size
            this.images = emptyList()
            notifyItemRangeRemoved(0, size)
        } else {
            // The callback reads this.images as the old list, so the diff must finish before the
            // field is reassigned. Items match by id and are unchanged when equal.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return this@ImagesAdapter.images[oldItemPosition].id == images[newItemPosition].id
                }

                override fun getOldListSize(): Int {
                    return this@ImagesAdapter.images.size
                }

                override fun getNewListSize(): Int {
                    return images.size
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return this@ImagesAdapter.images[oldItemPosition] == images[newItemPosition]
                }
            })
            // The new list is stored before dispatching so getItemCount already reports its size
            // when the updates arrive.
            this.images = images
            result.dispatchUpdatesTo(this)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }
}
