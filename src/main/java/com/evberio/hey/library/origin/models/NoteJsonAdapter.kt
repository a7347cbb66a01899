/*
 * Converts Note objects to and from JSON with the keys id and content. fromJson requires id and
 * fails if it is absent or null. It tracks only content in a bitmask, because content is the one
 * defaulted property. When content is absent, the Note is built through a reflective constructor
 * so content takes its default.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Note>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "content")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
    Long::class.javaPrimitiveType, emptySet(),
    "id"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
    String::class.java, emptySet(),
    "content"
  )

  /**
   * Looked up only on the fallback path, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<Note>? = null

  override fun fromJson(reader: JsonReader): Note {
    var id: Long? = null
    var content: String? = null
    // Each cleared bit marks a defaulted property that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id throws here, while a missing id throws later at construction. id has
        // no mask bit because it has no default.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "id", "id", reader
        )
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bit 1 matches content's position as the second constructor parameter. Example: {"id":5}
    // leaves mask0 at -1, so the reflective path runs and content becomes its default null.
    if (mask0 == 0xfffffffd.toInt()) {
      return Note(
        id = id
          ?: throw Util.missingProperty("id", "id", reader),
        content = content
      )
    } else {
      // Missing properties fall back to their defaults via the synthetic constructor.
      val localConstructor: Constructor<Note> = this.constructorRef
        ?: Note::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        content,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Note?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  /**
   * Capacity 26 equals the length of GeneratedJsonAdapter(Note).
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Note").append(')')
  }
}
