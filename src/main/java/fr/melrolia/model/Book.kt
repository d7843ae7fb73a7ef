/*
 * Moshi-serialized book linked to an author and a language id, where author_id and image_url may
 * be null.
 */
package fr.melrolia.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Book(
        val id: Long,
        @Json(name = "author_id")
        val authorId: Long?,
        val name: String,
        @Json(name = "image_url")
        val imageUrl: String?,
        @Json(name = "lang_id")
        val langId: Int
)
