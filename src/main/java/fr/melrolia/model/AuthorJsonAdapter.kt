/*
 * Converts Author to and from JSON with Moshi, using the snake_case key names. fromJson finds the
 * index of each key in `options` and uses it to choose a branch, and it skips unknown keys. It
 * collects the values into nullable locals and builds the Author after the object closes. id and
 * screen_name must be present and non-null, while the other four fields may be absent or null.
 * toJson writes all six keys in a fixed order.
 */
package fr.melrolia.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorJsonAdapter(moshi: Moshi) : JsonAdapter<Author>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so the two orders must
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "screen_name", "firstname",
      "lastname", "image_url", "description")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "screenName")

  /**
   * One nullable adapter serves all four optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstname")

  override fun toString(): String = StringBuilder(28).apply {
    append("GeneratedJsonAdapter(").append("Author").append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): Author {
    var id: Long? = null
    var screenName: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var imageUrl: String? = null
    var description: String? = null
    reader.beginObject()
    // A duplicate key overwrites the earlier value, because each branch simply reassigns its
    // local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, while a missing id only fails at construction
        // time through missingProperty.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> screenName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenName",
            "screen_name", reader)
        2 -> firstname = nullableStringAdapter.fromJson(reader)
        3 -> lastname = nullableStringAdapter.fromJson(reader)
        4 -> imageUrl = nullableStringAdapter.fromJson(reader)
        5 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":5,"screen_name":"a"} yields an Author with id 5 and four null optional
    // fields.
    return Author(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        screenName = screenName ?: throw Util.missingProperty("screenName", "screen_name",
            reader),
        firstname = firstname,
        lastname = lastname,
        imageUrl = imageUrl,
        description = description
      )
  }

  override fun toJson(writer: JsonWriter, author: Author?) {
    // A null Author is rejected, and nullSafe() is the way to write nullable values.
    if (author == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, author.id)
    writer.name("screen_name")
    stringAdapter.toJson(writer, author.screenName)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, author.firstname)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, author.lastname)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, author.imageUrl)
    writer.name("description")
    nullableStringAdapter.toJson(writer, author.description)
    writer.endObject()
  }
}
