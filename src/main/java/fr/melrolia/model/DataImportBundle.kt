package fr.melrolia.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** POJO holding data imported from json */
@JsonClass(generateAdapter = true)
internal data class DataImportBundle(
  @Json(name = "last_update") val lastUpdate: Long,
  val authors: List<Author>,
  val books: List<Book>,
  val tags: List<Tag>,
  val quotes: List<Quote>
)
