/*
 * Moshi-serialized author whose snake_case JSON keys map to camelCase properties, and only id and
 * screenName are required.
 */
package fr.melrolia.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Author(
        val id: Long,
        @Json(name = "screen_name")
        val screenName: String,
        val firstname: String?,
        val lastname: String?,
        @Json(name = "image_url")
        val imageUrl: String?,
        val description: String?
)
