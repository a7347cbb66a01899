/*
 * Turns CancelMessageData into a JSON object with one required boolean, cancel, and back again;
 * other names are skipped.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BulkActionsComponent_CancelMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<CancelMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cancel")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "cancel")

  override fun fromJson(reader: JsonReader): CancelMessageData {
    var cancel: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, and an absent cancel leaves the local null, which throws a
        // missing-property error after the loop.
        0 -> cancel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cancel", "cancel",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first constructor argument is the constant 1 rather than anything read, and toJson
    // writes only cancel, so every parsed value carries 1 there whatever the input.
    return CancelMessageData(
        1, cancel ?: throw Util.missingProperty("cancel", "cancel", reader))
  }

  override fun toJson(writer: JsonWriter, value: CancelMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cancel")
    booleanAdapter.toJson(writer, value.cancel)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(").append("CancelMessageData").append(')')
  }
}
