/*
 * Reads and writes a DirectUpload as a JSON object with the keys "url" and "headers". Each value
 * goes to a string or string-map adapter taken from the Moshi instance when the adapter is built.
 * fromJson collects keys in any order into locals, skips unknown keys, and constructs the object
 * only after the closing brace, so a missing key fails late. toJson writes both keys in a fixed
 * order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DirectUploadJsonAdapter(moshi: Moshi) : JsonAdapter<DirectUpload>() {
  /**
   * Position in this list is the index selectName returns: 0 for url, 1 for headers, and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "headers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "headers")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DirectUpload").append(')') }

  public override fun fromJson(reader: JsonReader): DirectUpload {
    var url: String? = null
    var headers: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while a repeated key simply overwrites the earlier
        // value.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> headers = mapOfStringStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("headers", "headers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DirectUpload(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        headers = headers ?: throw Util.missingProperty("headers", "headers", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: DirectUpload?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("headers")
    mapOfStringStringAdapter.toJson(writer, value.headers)
    writer.endObject()
  }
}
