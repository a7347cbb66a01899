/*
 * Converts AutocompleteComponent.SelectionMessageData to and from a JSON object with one required
 * string, "value". Unknown keys are skipped, and a JSON null for value throws at once. An absent
 * value throws after the object is closed.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AutocompleteComponent_SelectionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<AutocompleteComponent.SelectionMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun toString(): String =
      "GeneratedJsonAdapter(AutocompleteComponent.SelectionMessageData)"

  public override fun fromJson(reader: JsonReader): AutocompleteComponent.SelectionMessageData {
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "value", the only name in options; -1 covers every other name.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
      }
    }
    reader.endObject()
    // Reached only after endObject, so for example {"other":"x"} is fully consumed before
    // missingProperty throws.
    return AutocompleteComponent.SelectionMessageData(
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: AutocompleteComponent.SelectionMessageData?) {
    // Null input throws; nullSafe() is needed to emit JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
