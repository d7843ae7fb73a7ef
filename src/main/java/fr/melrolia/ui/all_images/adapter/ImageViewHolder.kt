/*
 * Displays one QuoteImage in a list row: bind sizes the card to the image's proportions, loads the
 * image with Picasso, and stores the listener that the card's click handler reads.
 */
package fr.melrolia.ui.all_images.adapter

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import fr.melrolia.R
import fr.melrolia.binding.applyRatioToView
import fr.melrolia.model.QuoteImage

class ImageViewHolder(layout: View) : RecyclerView.ViewHolder(layout) {
    private val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
    private val cardView: CardView = itemView.findViewById(R.id.card_view)
    private val imageView: ImageView = itemView.findViewById(R.id.image_view)
    private var listener: ImagesAdapter.OnItemClickListener? = null

    init {
        // Registered once. It reads the listener and the adapter position at click time, so a
        // rebind redirects clicks without a new handler.
        cardView.setOnClickListener { v -> listener?.onItemClick(adapterPosition) }
    }

    fun bind(image: QuoteImage, listener: ImagesAdapter.OnItemClickListener?) {
        this.listener = listener
        // An 800x600 image gives "H,800:600", a ConstraintLayout ratio string in which H marks
        // height as the derived side.
        constraintLayout.applyRatioToView(cardView, "H," + image.width + ":" + image.height)

        Picasso.with(itemView.context)
            .load(image.image)
            .into(imageView)
    }
}
