/*
 * Converts TrixComponent.ToggleAttributeMessageData to and from a JSON object with a single
 * required key, "attribute", read and written through a String adapter taken from the Moshi
 * instance. Reading keeps the value in a local and constructs the object only after the closing
 * brace. As a result, the key may appear anywhere among unknown keys, which are skipped.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION",
  "ArrayInDataClass",
  "EnumEntryName",
  "RedundantVisibilityModifier",
  "UNCHECKED_CAST",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
class TrixComponent_ToggleAttributeMessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrixComponent.ToggleAttributeMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attribute")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "attribute")

  /**
   * Capacity 62 is the exact length: 21 for the prefix, 40 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("TrixComponent.ToggleAttributeMessageData").append(')')
      }

  public override fun fromJson(reader: JsonReader): TrixComponent.ToggleAttributeMessageData {
    var attribute: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> attribute = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attribute",
            "attribute", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The attribute can be null here only when the key never appeared, since an explicit null
    // already threw inside the loop.
    return TrixComponent.ToggleAttributeMessageData(
        attribute = attribute ?: throw Util.missingProperty("attribute", "attribute", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: TrixComponent.ToggleAttributeMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attribute")
    stringAdapter.toJson(writer, value.attribute)
    writer.endObject()
  }
}
