/*
 * Converts WaitingOnComponent.MessageData to and from JSON with three required keys: "title" and
 * "startDate" as strings and "submit" as a nested Button. One String adapter serves both string
 * keys. The nested object is handed to a Button adapter from the same Moshi instance, so that
 * adapter's rules apply inside "submit". All three values are collected in locals and checked only
 * after the object closes.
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
class WaitingOnComponent_MessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaitingOnComponent.MessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "submit", "startDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  private val buttonAdapter: JsonAdapter<WaitingOnComponent.Button> =
      moshi.adapter<WaitingOnComponent.Button>(WaitingOnComponent.Button::class.java, emptySet(),
      "submitButton")

  /**
   * Capacity 52 is the exact length: 21 for the prefix, 30 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("WaitingOnComponent.MessageData").append(')') }

  public override fun fromJson(reader: JsonReader): WaitingOnComponent.MessageData {
    var title: String? = null
    var submitButton: WaitingOnComponent.Button? = null
    var startDate: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        // The error names both the property, submitButton, and its JSON key, submit, because the
        // two differ.
        1 -> submitButton = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("submitButton",
            "submit", reader)
        2 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Missing keys are checked in argument order, so JSON lacking both "title" and "startDate"
    // reports only "title".
    return WaitingOnComponent.MessageData(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        submitButton = submitButton ?: throw Util.missingProperty("submitButton", "submit", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: WaitingOnComponent.MessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("submit")
    buttonAdapter.toJson(writer, value.submitButton)
    writer.name("startDate")
    stringAdapter.toJson(writer, value.startDate)
    writer.endObject()
  }
}
