/*
 * Maps KeyPressMessageData to and from a JSON object whose single required string is "key".
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AutocompleteComponent_KeyPressMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<KeyPressMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  public override fun toString(): String =
      "GeneratedJsonAdapter(KeyPressMessageData)"

  public override fun fromJson(reader: JsonReader): KeyPressMessageData {
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "key" and -1 for any other name. Both the name and the value of
      // an unknown name are skipped, so extra fields do not fail the parse.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here, while an absent key leaves key null and fails below
        // after endObject.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
      }
    }
    reader.endObject()
    return KeyPressMessageData(
        key = key ?: throw Util.missingProperty("key", "key", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value: KeyPressMessageData?) {
    // Null values are rejected; callers needing JSON null must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.endObject()
  }
}
