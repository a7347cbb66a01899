/*
 * Converts Icon to and from a JSON object with "name" and "android_url", using one nullable string
 * adapter for both. Neither key is required: absent keys and JSON nulls both become null, so
 * fromJson never throws for missing properties.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class IconJsonAdapter(moshi: Moshi) : JsonAdapter<Icon>() {
  /**
   * The JSON key "android_url" fills the url property, and toJson writes it back under the same
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "android_url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Capacity 26 equals 21 for "GeneratedJsonAdapter(", 4 for "Icon" and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Icon").append(')') }

  public override fun fromJson(reader: JsonReader): Icon {
    var name: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Icon(
        name = name,
        url = url
    )
  }

  public override fun toJson(writer: JsonWriter, value: Icon?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("android_url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
