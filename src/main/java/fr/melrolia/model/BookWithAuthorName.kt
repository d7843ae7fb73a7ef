package fr.melrolia.model

import androidx.room.Embedded

/**
 * @property authorScreenName  can be null
 */
data class BookWithAuthorName(
  @Embedded
  val book: Book,
  val authorScreenName: String?
)
