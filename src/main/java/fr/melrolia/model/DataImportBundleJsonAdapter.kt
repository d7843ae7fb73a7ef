/*
 * Reads and writes a DataImportBundle as one JSON object with the keys last_update, authors,
 * books, tags and quotes. Each list goes through a Moshi adapter built for a List of that element
 * type, which decodes every entry with the element adapter from the same Moshi instance. fromJson
 * accepts the keys in any order and skips unknown ones. It builds the bundle only after the
 * closing brace, so all five keys are required and none may be null. toJson emits them in a fixed
 * order.
 */
package fr.melrolia.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DataImportBundleJsonAdapter(moshi: Moshi) : JsonAdapter<DataImportBundle>() {
  /**
   * The key order fixes the indices used in fromJson: 0 is last_update through 4 is quotes, and -1
   * is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("last_update", "authors", "books",
      "tags", "quotes")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "lastUpdate")

  /**
   * Types.newParameterizedType keeps the element type, so each array entry is decoded as an Author
   * rather than as a raw map.
   */
  private val listOfAuthorAdapter: JsonAdapter<List<Author>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java), emptySet(),
      "authors")

  private val listOfBookAdapter: JsonAdapter<List<Book>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Book::class.java), emptySet(),
      "books")

  private val listOfTagAdapter: JsonAdapter<List<Tag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(),
      "tags")

  private val listOfQuoteAdapter: JsonAdapter<List<Quote>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Quote::class.java), emptySet(),
      "quotes")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DataImportBundle").append(')') }

  override fun fromJson(reader: JsonReader): DataImportBundle {
    var lastUpdate: Long? = null
    var authors: List<Author>? = null
    var books: List<Book>? = null
    var tags: List<Tag>? = null
    var quotes: List<Quote>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // last_update must be a JSON number that fits a Long, and an explicit null throws here,
        // before the remaining keys are read.
        0 -> lastUpdate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdate",
            "last_update", reader)
        1 -> authors = listOfAuthorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authors",
            "authors", reader)
        2 -> books = listOfBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books",
            "books", reader)
        3 -> tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
            reader)
        4 -> quotes = listOfQuoteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quotes",
            "quotes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so unknown
          // keys of any shape are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an input with last_update, authors, books and tags but no quotes key reads fine
    // up to here and then fails on quotes with a missing-property error.
    return DataImportBundle(
        lastUpdate = lastUpdate ?: throw Util.missingProperty("lastUpdate", "last_update", reader),
        authors = authors ?: throw Util.missingProperty("authors", "authors", reader),
        books = books ?: throw Util.missingProperty("books", "books", reader),
        tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
        quotes = quotes ?: throw Util.missingProperty("quotes", "quotes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DataImportBundle?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even for empty lists, so output read back through fromJson always has
    // all five required keys.
    writer.beginObject()
    writer.name("last_update")
    longAdapter.toJson(writer, value.lastUpdate)
    writer.name("authors")
    listOfAuthorAdapter.toJson(writer, value.authors)
    writer.name("books")
    listOfBookAdapter.toJson(writer, value.books)
    writer.name("tags")
    listOfTagAdapter.toJson(writer, value.tags)
    writer.name("quotes")
    listOfQuoteAdapter.toJson(writer, value.quotes)
    writer.endObject()
  }
}
