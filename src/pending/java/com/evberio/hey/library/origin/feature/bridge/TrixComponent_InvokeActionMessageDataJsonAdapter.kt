/*
 * Converts TrixComponent.InvokeActionMessageData to and from a JSON object holding a single
 * required action string. There are no defaulted properties, so there is no mask and no cached
 * constructor, and fromJson calls the constructor directly.
 */
package com.evberio.hey.library.origin.feature.bridge

import util.MoshiUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TrixComponent_InvokeActionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrixComponent.InvokeActionMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("TrixComponent.InvokeActionMessageData").append(')') }

  public override fun fromJson(reader: JsonReader): TrixComponent.InvokeActionMessageData {
    // Stays null until the action key is read, and a later duplicate key replaces it. If the key
    // never appears, the missingProperty throw fires, so {} fails.
    var action: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> action = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("action",
            "action", reader)
      }
    }
    // endObject runs before the missing-property check, so that error is raised only after the
    // whole object has been consumed.
    reader.endObject()
    return TrixComponent.InvokeActionMessageData(
      action = action ?: throw MoshiUtil.missingProperty("action", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrixComponent.InvokeActionMessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
