/*
 * Converts OfflineMessageData to and from a JSON object with one required boolean, offline.
 * Unknown keys are skipped, and a missing or null value stops parsing with an exception.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull

@Suppress("unused", "DEPRECATION")
public class OfflineComponent_OfflineMessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfflineMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offline")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "offline")

  override fun fromJson(reader: JsonReader): OfflineMessageData {
    // null marks the key as not yet seen. There is no default value.
    var offline: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated offline key overwrites the earlier value.
        0 -> {
          // offline
          offline = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("offline", "offline",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"offline":true} builds OfflineMessageData(true). {} throws missingProperty here,
    // and {"offline":null} fails while the value is read.
    return OfflineMessageData(
        offline ?: throw Util.missingProperty("offline", "offline", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: OfflineMessageData?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes exactly one key.
    writer.beginObject()
    writer.name("offline")
    booleanAdapter.toJson(writer, `value`.offline)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OfflineMessageData)"
}
