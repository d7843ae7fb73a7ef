/*
 * Pairs an Author with a count of quotes, and has no JSON mapping of its own.
 */
package fr.melrolia.model

data class AuthorWithQuoteCount (
    val author: Author,
    val quoteCount: Int
)
