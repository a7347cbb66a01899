/*
 * Turns SelectionMessageData into a JSON object holding one required integer, selectedIndex, and
 * back again. Unknown names are skipped, and fromJson throws unless selectedIndex appears with a
 * non-null value.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BulkActionsComponent_SelectionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectionMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selectedIndex")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "selectedIndex")

  override fun fromJson(reader: JsonReader): SelectionMessageData {
    // The boxed Int? lets null mean not seen yet, so a real index of 0 is kept, and a value still
    // null after endObject raises a missing-property error naming selectedIndex.
    var selectedIndex: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> selectedIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedIndex",
            "selectedIndex", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SelectionMessageData(
        selectedIndex ?: throw Util.missingProperty("selectedIndex", "selectedIndex",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SelectionMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedIndex")
    // toJson writes the same single name that fromJson expects, so its output reads back into an
    // equal value.
    intAdapter.toJson(writer, value.selectedIndex)
    writer.endObject()
  }

  override fun toString(): String = buildString(63) {
    append("GeneratedJsonAdapter(").append("SelectionMessageData").append(')')
  }
}
