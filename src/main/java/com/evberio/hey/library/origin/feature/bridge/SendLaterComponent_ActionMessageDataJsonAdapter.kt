/*
 * Converts between ActionMessageData and a JSON object with one string field, "action", using
 * Moshi's reader and writer and a Moshi-supplied String adapter.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SendLaterComponent_ActionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ActionMessageData>() {
  /**
   * In selectName, "action" matches index 0 and any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  public override fun fromJson(reader: JsonReader): ActionMessageData {
    var action: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null "action" fails here, while an absent one fails only after the object
        // closes, in missingProperty.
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
    return ActionMessageData(
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActionMessageData?):
      Unit {
    if (value_ == null) {
      // Null values are rejected here; wrapping the adapter with nullSafe() lets it write JSON
      // null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ActionMessageData")
      append(')') } }
