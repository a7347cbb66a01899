/*
 * Reads and writes DatePromptData, imported here under the alias MessageData, as a JSON object
 * with the keys "title", "submit" and "startDate". The nested "submit" object is passed to the
 * Button adapter from the same Moshi instance, so that adapter's rule of a required non-null
 * "title" applies inside it. On input all three keys are required and non-null, unknown keys are
 * skipped, and a repeated key keeps its last value. Output always writes the three keys in that
 * fixed order.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.evberio.hey.library.origin.feature.bridge.DatePromptData as MessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class WaitingOnComponent_MessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "submit", "startDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val buttonAdapter: JsonAdapter<Button> = moshi.adapter(Button::class.java, emptySet(),
      "submitButton")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(DatePromptData)") }

  @Suppress("UNCHECKED_CAST", "DEPRECATION")
  override fun fromJson(reader: JsonReader): MessageData {
    var title: String? = null
    var submitButton: Button? = null
    var startDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // The JSON key is "submit" but the property is submitButton, so errors name both.
        1 -> submitButton = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("submitButton",
            "submit", reader)
        2 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "startDate", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run only after endObject has consumed the whole object. The
    // arguments are evaluated in order, so if several fields are absent, the one reported is the
    // first missing one among title, submit and startDate.
    return MessageData(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        submitButton = submitButton ?: throw Util.missingProperty("submitButton", "submit", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MessageData?) {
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
