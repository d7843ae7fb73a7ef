/*
 * Bundles a quote with its author, which may be absent.
 */
package fr.melrolia.model

data class QuoteWithAuthor(
  val quote: Quote,
  val author: Author?
)
