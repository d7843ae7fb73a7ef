package fr.melrolia.model

import i.d.a.f
import i.d.a.k_2
import i.d.a.r_2
import i.d.a.u
import i.d.a.x.c
import n.n.b0

/**
 * Both keys are required; unknown keys are skipped and key order in the input does not matter.
 */
class TagJsonAdapter(moshi: u) : f<Tag>() {
  private val options: k_2.a = k_2.a.a("id", "name")

  private val longAdapter: f<Long> = moshi.f(Long::class.java, b0.b(),
      "id")

  private val stringAdapter: f<String> = moshi.f(String::class.java, b0.b(), "name")

  /**
   * Capacity 25 is the exact length: 21 for "GeneratedJsonAdapter(", 3 for "Tag", 1 for ')'.
   */
  override fun toString(): String = StringBuilder(25).append("GeneratedJsonAdapter(").append("Tag").append(')').toString()

  override fun fromJson(reader: k_2): Tag {
    var id: Long? = null
    var name: String? = null
    reader.c()
    while (reader.k()) {
      when (reader.D0(options)) {
        -1 -> {
          reader.H0()
          reader.I0()
        }
        0 -> id = longAdapter.fromJson(reader) ?:
            throw c.t("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?:
            throw c.t("name", "name", reader)
      }
    }
    reader.e()
    // A missing key throws here after the object is read; an explicit JSON null throws earlier
    // while reading.
    return Tag(
        id ?: throw c.l("id", "id", reader),
        name ?: throw c.l("name", "name", reader)
    )
  }

  override fun toJson(writer: r_2, value: Tag?) {
    if (value != null) {
      writer.c()
      writer.J("id")
      longAdapter.toJson(writer, value.id)
      writer.J("name")
      stringAdapter.toJson(writer, value.name)
      writer.h()
    } else {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
  }
}
