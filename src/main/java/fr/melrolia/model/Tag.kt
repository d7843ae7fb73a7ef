package fr.melrolia.model

import com.squareup.moshi.JsonClass

/**
 * Stores a tag.
 */
@JsonClass(generateAdapter = true)
data class Tag(
  val id: Long,
  val name: String
)
