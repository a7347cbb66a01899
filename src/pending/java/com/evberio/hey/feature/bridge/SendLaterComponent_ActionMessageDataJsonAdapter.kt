/*
 * Converts ActionMessageData to and from a JSON object with a single "action" string field, using
 * a string adapter obtained from Moshi. Reading walks the object's names and keeps the last
 * "action" value seen, so a duplicate key overwrites the earlier one. It skips every other name
 * and fails if the field is missing or null. Writing emits exactly that one field.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SendLaterComponent_ActionMessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendLaterComponent.ActionMessageData>() {
  /**
   * The pre-encoded options make selectName return 0 for "action" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "action")

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("SendLaterComponent.ActionMessageData").append(')') }

  public override fun fromJson(reader: JsonReader): SendLaterComponent.ActionMessageData {
    var action: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after the object closes, so an absent "action" is reported as a missing
    // property, not as an unexpected null.
    return SendLaterComponent.ActionMessageData(
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SendLaterComponent.ActionMessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
