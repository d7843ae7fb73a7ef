/*
 * Shows one book row with its cover, title and author name, and reports taps on the row. It is
 * bound with a row from a paged list, where null means the row is not loaded yet. The click
 * listener reads the book at the moment of the tap, so each rebind changes what a tap opens.
 */
package fr.melrolia.ui.books.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.squareup.picasso.Picasso
import fr.melrolia.R
import fr.melrolia.model.Book
import fr.melrolia.model.BookWithAuthorName

internal class BookViewHolder(
    layout: View,
    onItemClickListener: BooksAdapter.ItemClickListener
) : RecyclerView.ViewHolder(layout) {

  private val bookPhoto: ImageView = layout.findViewById(R.id.book_photo)
  private val bookTitle: TextView = layout.findViewById(R.id.book_title)
  private val authorName: TextView = layout.findViewById(R.id.author_screen_name)
  private val context = layout.context

  // Shared elements for the transition to the book's quotes.
  private val photoTransition =
      Pair.create<View, String>(bookPhoto,
          context.getString(R.string.shared_transition_book_quotes_photo))
  private val titleTransition =
      Pair.create<View, String>(bookTitle,
          context.getString(R.string.shared_transition_book_quotes_name))

  /**
   * Created once and shared by the loading and the empty state.
   */
  private val placeholder = VectorDrawableCompat.create(
      context.resources, R.drawable.ic_open_book_grey_24dp, null)

  /**
   * Null until the first non-null bind and after a null one; clicks then do nothing.
   */
  var book: Book? = null
    private set

  init {
    layout.setOnClickListener {
      book?.let { book ->
        onItemClickListener.onItemClick(book.id, photoTransition, titleTransition)
      }
    }
  }

  /**
   * A null item (a row not loaded yet) empties the holder, so it neither shows nor opens the book
   * it was bound to before.
   */
  fun bind(bookWithAuthorName: BookWithAuthorName?) {
    if (bookWithAuthorName != null) {
      val book = bookWithAuthorName.book
      this.book = book

      bookTitle.text = book.name

      // Falls back to the "unknown" text when the book has no author screen name.
      authorName.text =
          bookWithAuthorName.authorScreenName ?: context.getString(R.string.unknown)

      Picasso.with(context)
          .load(book.imageUrl)
          .placeholder(placeholder)
          .into(bookPhoto)
    } else {
      book = null
      bookTitle.text = null
      authorName.text = null
      // Stops a load still running for the old book, so its cover can't arrive later over the
      // placeholder.
      Picasso.with(context).cancelRequest(bookPhoto)
      bookPhoto.setImageDrawable(placeholder)
    }
  }

  companion object Factory {

    fun create(parent: ViewGroup,
        onItemClickListener: BooksAdapter.ItemClickListener): BookViewHolder {
      val layout = LayoutInflater.from(parent.context)
          .inflate(R.layout.books_list_entry, parent, false)

      return BookViewHolder(layout, onItemClickListener)
    }
  }
}
