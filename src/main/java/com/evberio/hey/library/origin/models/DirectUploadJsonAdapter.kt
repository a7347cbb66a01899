/*
 * Converts a DirectUpload to and from a JSON object with the keys "url" and "headers", reading
 * both through adapters obtained from the Moshi instance passed in. fromJson walks the object's
 * keys once, keeps the last value seen for each and skips any other key, then builds the object,
 * failing if either key was absent or held null. toJson writes both keys in the same order each
 * time.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DirectUploadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DirectUpload>() {

  /**
   * selectName returns the position in this list, so 0 means "url" and 1 means "headers";
   * reordering it means changing the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "headers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      setOf(), "url")

  private val mapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), setOf(), "headers")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DirectUpload").append(')') }

  override fun fromJson(reader: JsonReader): DirectUpload {
    var url: String? = null
    var headers: MutableMap<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        1 -> headers = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headers",
            "headers", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means the key never appeared; for example {"url":"x"} reaches
    // here with headers null and throws for "headers".
    return DirectUpload(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        headers = headers ?: throw Util.missingProperty("headers", "headers", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DirectUpload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("headers")
    mapOfStringStringAdapter.toJson(writer, value_.headers)
    writer.endObject()
  }
}
