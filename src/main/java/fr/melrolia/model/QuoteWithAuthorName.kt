package fr.melrolia.model

import h.r.f

data class QuoteWithAuthorName(
  val quote: Quote,
  val authorScreenName: String?
) {

  /**
   * Empty and Loading are singletons, so only Loaded carries data.
   */
  sealed class State {

    object Empty : State()

    object Loading : State()

    data class Loaded(val data: f<QuoteWithAuthorName>) : State()
  }
}
