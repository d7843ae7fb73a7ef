/*
 * Pairs a tag with the number of quotes counted for it.
 */
package fr.melrolia.model

data class TagWithQuoteCount(
  val tag: Tag,
  val quoteCount: Long
)
