/*
 * Converts TrixComponent.ShareTextMessageData to and from JSON, storing the text property under
 * the key string. The property is required and has no default, so fromJson builds the result
 * directly, without a mask or a reflected constructor.
 */
package com.evberio.hey.library.origin.feature.bridge

import util.MoshiUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TrixComponent_ShareTextMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrixComponent.ShareTextMessageData>() {
  /**
   * Only the key string is recognised. An object such as {"text":"hi"} has its text key skipped as
   * unknown and then fails with a missing-property error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("string")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("TrixComponent.ShareTextMessageData").append(')') }

  public override fun fromJson(reader: JsonReader): TrixComponent.ShareTextMessageData {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> text = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("text", "string",
            reader)
      }
    }
    reader.endObject()
    return TrixComponent.ShareTextMessageData(
      text = text ?: throw MoshiUtil.missingProperty("text", "string", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TrixComponent.ShareTextMessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Uses the same key as options, so fromJson can read toJson's output.
    writer.name("string")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
