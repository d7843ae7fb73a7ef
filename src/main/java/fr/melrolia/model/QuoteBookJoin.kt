/*
 * Links one quote id to one book id, one row per pair.
 */
package fr.melrolia.model

data class QuoteBookJoin(
    val quoteId: Long,
    val bookId: Long
)
