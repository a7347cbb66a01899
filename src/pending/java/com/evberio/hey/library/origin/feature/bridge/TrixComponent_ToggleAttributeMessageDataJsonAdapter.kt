/*
 * Converts TrixComponent.ToggleAttributeMessageData to and from a JSON object with one required
 * string key, "attribute". Parsing skips unknown keys and keeps the last "attribute" if the key
 * repeats. It throws through Moshi's Util helpers when the value is null or the key is missing.
 * Writing emits only that key.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.origin.feature.bridge.TrixComponent.ToggleAttributeMessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class TrixComponent_ToggleAttributeMessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ToggleAttributeMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attribute")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "attribute")

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(TrixComponent.ToggleAttributeMessageData)") }

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun fromJson(reader: JsonReader): ToggleAttributeMessageData {
    var attribute: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "attribute" fails here at once, instead of later as a missing property.
        0 -> attribute = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attribute",
            "attribute", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ToggleAttributeMessageData(
        attribute = attribute ?: throw Util.missingProperty("attribute", "attribute", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ToggleAttributeMessageData?) {
    // Writing null throws instead of emitting JSON null, so nullable values must go through this
    // adapter's nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attribute")
    stringAdapter.toJson(writer, value.attribute)
    writer.endObject()
  }
}
