package fr.melrolia.model

import i.d.a.f
import i.d.a.k_2
import i.d.a.r_2
import i.d.a.u
import i.d.a.w
import i.d.a.x.c
import java.lang.reflect.Constructor
import n.n.b0

/**
 * Field positions in options are the indices D0 returns; the when branches and the keys written in
 * toJson must follow the same order.
 */
class QuoteJsonAdapter(moshi: u) : f<Quote>() {
  private val options: k_2.a = k_2.a.a("id", "author_id", "quote", "book_ids", "tag_ids")

  private val longAdapter: f<Long> = moshi.f(Long::class.java, b0.b(), "id")

  private val nullableLongAdapter: f<Long?> = moshi.f(Long::class.javaObjectType, b0.b(),
      "authorId")

  private val stringAdapter: f<String> = moshi.f(String::class.java, b0.b(), "quote")

  private val listOfLongAdapter: f<List<Long>> = moshi.f(w.j(List::class.java,
      Long::class.javaObjectType), b0.b(), "bookIds")

  @Volatile
  private var constructorRef: Constructor<Quote>? = null

  /**
   * Capacity 27 is the exact length: 21 for "GeneratedJsonAdapter(", 5 for "Quote", 1 for ')'.
   */
  override fun toString(): String = StringBuilder(27).append("GeneratedJsonAdapter(").append("Quote").append(')').toString()

  override fun fromJson(reader: k_2): Quote {
    var id: Long? = null
    var authorId: Long? = null
    var quote: String? = null
    var bookIds: List<Long>? = null
    var tagIds: List<Long>? = null
    reader.c()
    while (reader.k()) {
      when (reader.D0(options)) {
        -1 -> {
          // An unmatched key gives -1; both its name and value are skipped, so reading resumes at
          // the next key.
          reader.H0()
          reader.I0()
        }
        0 -> id = longAdapter.fromJson(reader) ?:
            throw c.t("id", "id", reader)
        // author_id is the only key that may hold JSON null; null for any other key throws right
        // away.
        1 -> authorId = nullableLongAdapter.fromJson(reader)
        2 -> quote = stringAdapter.fromJson(reader) ?:
            throw c.t("quote", "quote", reader)
        3 -> bookIds = listOfLongAdapter.fromJson(reader) ?:
            throw c.t("bookIds", "book_ids", reader)
        4 -> tagIds = listOfLongAdapter.fromJson(reader) ?:
            throw c.t("tagIds", "tag_ids", reader)
      }
    }
    reader.e()
    // Quote's default-argument constructor, looked up once and cached
    var constructorRef = this.constructorRef
    // Concurrent first calls may each do the lookup; the volatile field makes whichever stored
    // result is visible to later calls.
    if (constructorRef == null) {
      constructorRef = Quote::class.java.getDeclaredConstructor(Long::class.java, Long::class.javaObjectType,
          String::class.java, Boolean::class.java, Int::class.java, Int::class.java, c.c_3)
      this.constructorRef = constructorRef
    }
    // A missing id or quote key throws only here, after the whole object is consumed.
    val result = constructorRef.newInstance(
        id ?: throw c.l("id", "id", reader),
        authorId,
        quote ?: throw c.l("quote", "quote", reader),
        false,
        0,
        -1,
        null
    )
    // Absent book_ids or tag_ids keep the values the constructor set; an explicit null already
    // threw while reading.
    result.bookIds = bookIds ?: result.bookIds
    result.tagIds = tagIds ?: result.tagIds
    return result
  }

  override fun toJson(writer: r_2, value: Quote?) {
    // A null Quote throws; callers writing nullable values must wrap the adapter with nullSafe().
    if (value != null) {
      writer.c()
      writer.J("id")
      longAdapter.toJson(writer, value.id)
      writer.J("author_id")
      nullableLongAdapter.toJson(writer, value.authorId)
      writer.J("quote")
      stringAdapter.toJson(writer, value.quote)
      writer.J("book_ids")
      listOfLongAdapter.toJson(writer, value.bookIds)
      writer.J("tag_ids")
      listOfLongAdapter.toJson(writer, value.tagIds)
      writer.h()
    } else {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
  }
}
