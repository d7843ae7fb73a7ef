package fr.melrolia.model

import androidx.room.Embedded

/** Holds a book with a quote count and an authorName */
data class BookWithQuoteCountAndAuthorName(
    @Embedded
    val book: Book,
    val authorName: String?,
    val quoteCount: Int
)
