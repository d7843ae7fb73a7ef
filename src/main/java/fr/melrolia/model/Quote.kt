/*
 * Data model of a quote mapped by Moshi; isFavorite and langId are @Transient and keep their
 * defaults, while book_ids and tag_ids fill mutable lists.
 */
package fr.melrolia.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Quote(
    val id: Long,

    @Json(name = "author_id")
    val authorId: Long?,

    val quote: String,

    @Transient
    val isFavorite: Boolean = false,

    @Json(name = "lang_id")
    @Transient
    val langId: Int = 1
) {
    @Json(name = "book_ids")
    var bookIds = listOf<Long>()

    @Json(name = "tag_ids")
    var tagIds = listOf<Long>()
}
