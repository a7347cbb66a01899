/*
 * Converts SelectionMessageData to and from a JSON object holding one required int, selectedIndex.
 * fromJson skips unknown keys and fails if the key is absent or its value is null. toJson writes
 * the one field back.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("unused", "DEPRECATION")
public class MenuComponent_SelectionMessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SelectionMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selectedIndex")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "selectedIndex")

  override fun fromJson(reader: JsonReader): SelectionMessageData {
    // null here only means the key has not been seen yet. There is no default to fall back to.
    var selectedIndex: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key occurs more than once, the last value wins.
        0 -> {
          // selectedIndex
          selectedIndex = intAdapter.fromJson(reader) ?: throw unexpectedNull("selectedIndex",
              "selectedIndex", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} reaches this point with selectedIndex still null, so missingProperty throws
    // instead of building an object.
    return SelectionMessageData(
        selectedIndex ?: throw Util.missingProperty("selectedIndex", "selectedIndex", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: SelectionMessageData?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedIndex")
    intAdapter.toJson(writer, `value`.selectedIndex)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SelectionMessageData)"
}
