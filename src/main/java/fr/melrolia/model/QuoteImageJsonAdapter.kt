package fr.melrolia.model

import i.d.a.f
import i.d.a.k_2
import i.d.a.r_2
import i.d.a.u
import i.d.a.x.c

class QuoteImageJsonAdapter(moshi: u) : f<QuoteImage>() {
  /**
   * Each name's index here is its case number in fromJson; keep both in the same order.
   */
  private val options: k_2.a = k_2.a.a("id", "quote", "author",
      "facebook_post", "image", "width", "height", "date")

  private val longAdapter: f<Long> = moshi.f(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: f<String> = moshi.f(String::class.java, emptySet(),
      "quote")

  private val nullableStringAdapter: f<String?> =
      moshi.f(String::class.java, emptySet(), "author")

  private val intAdapter: f<Int> = moshi.f(Int::class.java, emptySet(),
      "width")

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("QuoteImage").append(')') }

  public override fun fromJson(reader: k_2): QuoteImage {
    // Nullable locals tell a missing key apart from a present value until construction.
    var id: Long? = null
    var quote: String? = null
    var author: String? = null
    var facebook_post: String? = null
    var image: String? = null
    var width: Int? = null
    var height: Int? = null
    var date: String? = null
    reader.c()
    while (reader.k()) {
      when (reader.D0(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.H0()
          reader.I0()
        }
        0 -> {
          // A key present with a null value for a non-null field throws here, naming that field.
          id = longAdapter.fromJson(reader) ?: throw c.t("id", "id",
              reader)
        }
        1 -> {
          quote = stringAdapter.fromJson(reader) ?: throw c.t("quote",
              "quote", reader)
        }
        2 -> {
          // author and facebook_post may be null or absent; either way they stay null.
          author = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          facebook_post = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          image = stringAdapter.fromJson(reader) ?: throw c.t("image",
              "image", reader)
        }
        5 -> {
          width = intAdapter.fromJson(reader) ?: throw c.t("width",
              "width", reader)
        }
        6 -> {
          height = intAdapter.fromJson(reader) ?: throw c.t("height",
              "height", reader)
        }
        7 -> {
          date = stringAdapter.fromJson(reader) ?: throw c.t("date",
              "date", reader)
        }
      }
    }
    reader.e()
    // Any required field still null here was missing from the input, so construction throws
    // instead.
    return QuoteImage(
        id = id ?: throw c.l("id", "id", reader),
        quote = quote ?: throw c.l("quote", "quote", reader),
        author = author,
        facebook_post = facebook_post,
        image = image ?: throw c.l("image", "image", reader),
        width = width ?: throw c.l("width", "width", reader),
        height = height ?: throw c.l("height", "height", reader),
        date = date ?: throw c.l("date", "date", reader)
    )
  }

  public override fun toJson(writer: r_2, image: QuoteImage?) {
    // Null is rejected rather than written; callers needing null output must wrap this adapter, as
    // the message says.
    if (image == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.J("id")
    longAdapter.toJson(writer, image.id)
    writer.J("quote")
    stringAdapter.toJson(writer, image.quote)
    writer.J("author")
    nullableStringAdapter.toJson(writer, image.author)
    writer.J("facebook_post")
    nullableStringAdapter.toJson(writer, image.facebook_post)
    writer.J("image")
    stringAdapter.toJson(writer, image.image)
    writer.J("width")
    intAdapter.toJson(writer, image.width)
    writer.J("height")
    intAdapter.toJson(writer, image.height)
    writer.J("date")
    stringAdapter.toJson(writer, image.date)
    writer.h()
  }
}
