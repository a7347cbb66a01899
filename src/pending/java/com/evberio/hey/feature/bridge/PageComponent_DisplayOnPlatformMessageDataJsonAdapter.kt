/*
 * Converts JSON objects with a required boolean "displayOnPlatform" to and from
 * PageComponent.DisplayOnPlatformMessageData. fromJson scans the keys, skips unknown ones, and
 * throws if the value is JSON null or the key is absent. toJson writes the single key back.
 */
package com.evberio.hey.feature.bridge

import com.evberio.hey.feature.bridge.PageComponent.DisplayOnPlatformMessageData

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class PageComponent_DisplayOnPlatformMessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DisplayOnPlatformMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("displayOnPlatform")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "displayOnPlatform")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"PageComponent.DisplayOnPlatformMessageData"})"

  override fun fromJson(reader: JsonReader): DisplayOnPlatformMessageData {
    reader.beginObject()
    // The value is boxed so that null can mean "not seen yet", which the check after endObject
    // relies on.
    var displayOnPlatform: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          displayOnPlatform = booleanAdapter.fromJson(reader)
          // The adapter is for a primitive boolean, so an explicit JSON null is turned into an
          // error instead of being read as false.
          if (displayOnPlatform == null) {
            throw Util.unexpectedNull(
                "displayOnPlatform", "displayOnPlatform", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The field has no default, so a missing key is an error. If the key repeats, the last value
    // wins.
    if (displayOnPlatform == null) {
        throw Util.missingProperty("displayOnPlatform",
            "displayOnPlatform", reader)
    }
    return DisplayOnPlatformMessageData(
        displayOnPlatform = displayOnPlatform
    )
  }

  override fun toJson(writer: JsonWriter, `value`: DisplayOnPlatformMessageData?) {
    // A null value is refused; wrap the adapter with nullSafe() to serialize null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayOnPlatform")
    booleanAdapter.toJson(writer, value.displayOnPlatform)
    writer.endObject()
  }
}
