/*
 * Reads and writes QuoteImage as a JSON object through Moshi, with one adapter per value type.
 * fromJson matches each name against a fixed options table and collects values into nullable
 * locals. It builds the QuoteImage only after endObject, so the order of keys in the input does
 * not matter. toJson writes all eight names in a fixed order, passing author and facebook_post
 * through the nullable adapter.
 */
package fr.melrolia.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuoteImageJsonAdapter(moshi: Moshi) : JsonAdapter<QuoteImage>() {
  /**
   * The index in this list is what selectName returns, so the when branches 0 to 7 depend on this
   * order; for example, "image" gives 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "quote", "author",
      "facebook_post", "image", "width", "height", "date")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "quote")

  /**
   * Same String type as stringAdapter but typed nullable, so a JSON null is kept for author and
   * facebook_post instead of being rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "author")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "width")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("QuoteImage").append(')') }

  public override fun fromJson(reader: JsonReader): QuoteImage {
    var id: Long? = null
    var quote: String? = null
    var author: String? = null
    var facebook_post: String? = null
    var image: String? = null
    var width: Int? = null
    var height: Int? = null
    var date: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next name; skipping only the name
          // would make the value be read as a name.
          reader.skipValue()
        }
        0 -> {
          // A key that is present but null throws unexpectedNull here, while a key that is absent
          // throws missingProperty when the object is built.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          quote = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quote",
              "quote", reader)
        }
        2 -> {
          // JSON null and an absent key both leave author null, and neither is an error.
          author = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          facebook_post = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
              "image", reader)
        }
        5 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width",
              "width", reader)
        }
        6 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
              "height", reader)
        }
        7 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
              "date", reader)
        }
      }
    }
    reader.endObject()
    // Any required local still null here was never set by a key; for example, JSON without "date"
    // fails with missingProperty for date. If a key is repeated, its last value wins.
    return QuoteImage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        quote = quote ?: throw Util.missingProperty("quote", "quote", reader),
        author = author,
        facebook_post = facebook_post,
        image = image ?: throw Util.missingProperty("image", "image", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, image: QuoteImage?) {
    if (image == null) {
      // This adapter never writes a null QuoteImage itself; a caller needing null output must wrap
      // it with nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, image.id)
    writer.name("quote")
    stringAdapter.toJson(writer, image.quote)
    writer.name("author")
    nullableStringAdapter.toJson(writer, image.author)
    writer.name("facebook_post")
    nullableStringAdapter.toJson(writer, image.facebook_post)
    writer.name("image")
    stringAdapter.toJson(writer, image.image)
    writer.name("width")
    intAdapter.toJson(writer, image.width)
    writer.name("height")
    intAdapter.toJson(writer, image.height)
    writer.name("date")
    stringAdapter.toJson(writer, image.date)
    writer.endObject()
  }
}
