/*
 * Converts NoticeMessageData to and from a JSON object with one required string, "title".
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AutodraftComponent_NoticeMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<NoticeMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun toString(): String =
      "GeneratedJsonAdapter(NoticeMessageData)"

  public override fun fromJson(reader: JsonReader): NoticeMessageData {
    var title: String? = null
    reader.beginObject()
    // Reads until the end of the object; names other than title are skipped along with their
    // values, nested objects included.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // title may appear more than once and the last non-null value is kept, but any null
        // throws.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
      }
    }
    reader.endObject()
    // For {}, title is still null here, so the missingProperty exception is thrown instead of a
    // NoticeMessageData being built.
    return NoticeMessageData(
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: NoticeMessageData?) {
    // This adapter cannot write null; nullSafe() must wrap it for that.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
