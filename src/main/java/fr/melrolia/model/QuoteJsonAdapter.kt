/*
 * Converts Quote objects to and from JSON objects keyed id, author_id, quote, book_ids and
 * tag_ids, using Moshi adapters built once per instance. fromJson reads keys in any order into
 * local nullable variables and skips unknown keys. It then builds the Quote through a reflectively
 * found constructor cached in a field, and assigns the two id lists afterwards as properties.
 * toJson writes the five keys in a fixed order and rejects a null Quote.
 */
package fr.melrolia.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Field positions in options are the indices selectName returns; the when branches and the keys written in
 * toJson must follow the same order.
 */
class QuoteJsonAdapter(moshi: Moshi) : JsonAdapter<Quote>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "author_id", "quote", "book_ids", "tag_ids")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Built for the boxed Long type, so a JSON null for author_id decodes to null instead of
   * failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "authorId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "quote")

  /**
   * One list adapter serves both book_ids and tag_ids.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Long::class.javaObjectType), emptySet(), "bookIds")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; if two threads race,
   * the lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<Quote>? = null

  override fun toString(): String = StringBuilder(27).append("GeneratedJsonAdapter(").append("Quote").append(')').toString()

  override fun fromJson(reader: JsonReader): Quote {
    var id: Long? = null
    var authorId: Long? = null
    var quote: String? = null
    var bookIds: List<Long>? = null
    var tagIds: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Any key not in options returns -1, and both its name and its value must be consumed so
          // that the next hasNext sees the following key.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here with unexpectedNull, while an absent key fails later
        // with missingProperty; if a key repeats, the last value wins.
        0 -> id = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> authorId = nullableLongAdapter.fromJson(reader)
        2 -> quote = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("quote", "quote", reader)
        3 -> bookIds = listOfLongAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bookIds", "book_ids", reader)
        4 -> tagIds = listOfLongAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tagIds", "tag_ids", reader)
      }
    }
    reader.endObject()
    // Quote's default-argument constructor, looked up once and cached
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      constructorRef = Quote::class.java.getDeclaredConstructor(Long::class.java, Long::class.javaObjectType,
          String::class.java, Boolean::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    val result = constructorRef.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        authorId,
        quote ?: throw Util.missingProperty("quote", "quote", reader),
        false,
        0,
        -1,
        null
    )
    // The lists are set after construction, so when book_ids or tag_ids is absent the Quote keeps
    // the list its constructor gave it.
    result.bookIds = bookIds ?: result.bookIds
    result.tagIds = tagIds ?: result.tagIds
    return result
  }

  override fun toJson(writer: JsonWriter, value: Quote?) {
    if (value != null) {
      writer.beginObject()
      writer.name("id")
      longAdapter.toJson(writer, value.id)
      writer.name("author_id")
      nullableLongAdapter.toJson(writer, value.authorId)
      writer.name("quote")
      stringAdapter.toJson(writer, value.quote)
      writer.name("book_ids")
      listOfLongAdapter.toJson(writer, value.bookIds)
      writer.name("tag_ids")
      listOfLongAdapter.toJson(writer, value.tagIds)
      writer.endObject()
    } else {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
  }
}
