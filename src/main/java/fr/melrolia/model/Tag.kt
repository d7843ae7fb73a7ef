package fr.melrolia.model

import i.d.a.g_2

/**
 * Stores a tag.
 */
@g_2(generateAdapter = true)
data class Tag(
  val id: Long,
  val name: String
)
