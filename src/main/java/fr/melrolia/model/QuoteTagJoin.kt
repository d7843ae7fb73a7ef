/*
 * Links one quote id to one tag id.
 */
package fr.melrolia.model

data class QuoteTagJoin(
  val quoteId: Long,
  val tagId: Long
)
