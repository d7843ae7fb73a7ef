/*
 * Converts Book values to and from JSON objects with the keys id, author_id, name, image_url and
 * lang_id. Each field's value is handed to a per-type adapter that is fetched from the Moshi
 * instance once, at construction. fromJson stores fields in local nullable variables as they
 * arrive, in any order, and builds the Book only after the object closes, failing if a required
 * field never appeared. toJson writes all five keys in a fixed order.
 */
package fr.melrolia.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BookJsonAdapter(moshi: Moshi) : JsonAdapter<Book>() {
  /**
   * The key order here sets the indices matched in fromJson: selectName returns 0 for id through 4
   * for lang_id, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "author_id", "name",
      "image_url", "lang_id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "authorId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "langId")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Book").append(')') }

  override fun fromJson(reader: JsonReader): Book {
    var id: Long? = null
    var authorId: Long? = null
    var name: String? = null
    var imageUrl: String? = null
    var langId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field throws at once instead of being stored, so a
        // null value and a missing key fail with different errors.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // author_id and image_url accept null, and when either key is absent the Book gets null
        // for it.
        1 -> authorId = nullableLongAdapter.fromJson(reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> imageUrl = nullableStringAdapter.fromJson(reader)
        4 -> langId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langId", "lang_id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required local still null here means its key never appeared, so the error names both the
    // Kotlin property and the JSON key.
    return Book(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        authorId = authorId,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imageUrl = imageUrl,
        langId = langId ?: throw Util.missingProperty("langId", "lang_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Book?) {
    if (value == null) {
      // A null Book is rejected here, so callers that need to write null must use a nullSafe
      // wrapper.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("author_id")
    nullableLongAdapter.toJson(writer, value.authorId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("lang_id")
    intAdapter.toJson(writer, value.langId)
    writer.endObject()
  }
}
