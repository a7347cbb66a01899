/*
 * Converts TrixComponent.ShareTextMessageData to and from a JSON object whose only recognised key
 * is "string", which maps to the text property. Both directions pass the value itself to a String
 * adapter taken from the Moshi instance at construction. Reading keeps the value in a local and
 * builds the object only after the whole JSON object has been consumed.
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
class TrixComponent_ShareTextMessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrixComponent.ShareTextMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("string")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "text")

  /**
   * The capacity 56 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 34 for
   * the type name and one for the closing parenthesis.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("TrixComponent.ShareTextMessageData").append(')') }

  public override fun fromJson(reader: JsonReader): TrixComponent.ShareTextMessageData {
    var text: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate "string" key overwrites an earlier one, and an explicit JSON null
        // throws instead of being stored.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "string",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return TrixComponent.ShareTextMessageData(
        text = text ?: throw Util.missingProperty("text", "string", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: TrixComponent.ShareTextMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("string")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }
}
