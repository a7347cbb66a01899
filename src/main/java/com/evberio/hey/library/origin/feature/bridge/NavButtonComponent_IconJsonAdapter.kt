/*
 * Converts NavButtonIcon to and from a JSON object with two optional string fields, name and url.
 * Both are read and written through one nullable string adapter. No field is required, so there is
 * no mask and no constructor cache.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION")
public class NavButtonComponent_IconJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NavButtonIcon>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): NavButtonIcon {
    var name: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing key both leave name null, so the two cases cannot be told
        // apart afterwards.
        0 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // url
          url = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is consumed whole, so a nested object under such a key does
          // not disturb the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This may return a NavButtonIcon with both fields null, for example from {}.
    return NavButtonIcon(
        name,
        url
    )
  }

  override fun toJson(writer: JsonWriter, `value`: NavButtonIcon?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written. Null values may be left out depending on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)
    writer.name("url")
    nullableStringAdapter.toJson(writer, `value`.url)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NavButtonIcon)"
}
