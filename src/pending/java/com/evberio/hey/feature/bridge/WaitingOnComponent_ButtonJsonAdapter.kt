/*
 * Converts WaitingOnComponent.Button to and from a JSON object holding one required string key,
 * "title". Reading scans every key, keeps the last "title" value it sees and skips the rest, then
 * builds the Button once the object closes. Writing emits just that key.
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
class WaitingOnComponent_ButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaitingOnComponent.Button>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * Capacity 47 is the exact length: 21 for the prefix, 25 for "WaitingOnComponent.Button" and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WaitingOnComponent.Button").append(')') }

  public override fun fromJson(reader: JsonReader): WaitingOnComponent.Button {
    var title: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return WaitingOnComponent.Button(
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  /**
   * A null Button is rejected here, so callers that need a nullable value wrap this adapter with
   * nullSafe(), as the message says.
   */
  public override fun toJson(writer: JsonWriter, value: WaitingOnComponent.Button?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
