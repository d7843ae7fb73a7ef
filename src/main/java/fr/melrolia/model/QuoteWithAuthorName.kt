/*
 * Pairs a quote with an optional author screen name, and models empty, loading or loaded paged
 * results.
 */
package fr.melrolia.model

import androidx.paging.PagedList

data class QuoteWithAuthorName(
  val quote: Quote,
  val authorScreenName: String?
) {

  sealed class State {

    object Empty : State()

    object Loading : State()

    data class Loaded(val data: PagedList<QuoteWithAuthorName>) : State()
  }
}
