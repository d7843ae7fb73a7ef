/*
 * Converts Tag objects to and from JSON objects with an id and a name. fromJson collects both keys
 * in any order, skips unknown keys, and requires each key to be present and non-null. toJson
 * writes id, then name, and rejects a null Tag.
 */
package fr.melrolia.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TagJsonAdapter(moshi: Moshi) : JsonAdapter<Tag>() {
  /**
   * selectName returns indices in this order, so 0 means id and 1 means name in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = StringBuilder(25).append("GeneratedJsonAdapter(").append("Tag").append(')').toString()

  override fun fromJson(reader: JsonReader): Tag {
    var id: Long? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key gets -1; both its name and its value are skipped so reading continues
          // at the next key.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for id or name throws unexpectedNull here, while a missing key throws
        // missingProperty when the Tag is built; for example, {"name":"x"} fails on id.
        0 -> id = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
      }
    }
    reader.endObject()
    return Tag(
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Tag?) {
    if (value != null) {
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value.id)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.endObject()
    } else {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
  }
}
