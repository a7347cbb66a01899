/*
 * Converts JSON objects with a required boolean "enablePageZoom" to and from
 * PageZoomComponent.EnableZoomMessageData. fromJson ignores unknown keys and throws on a null
 * value or an absent key. toJson always writes the one key.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util

class PageZoomComponent_EnableZoomMessageDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PageZoomComponent.EnableZoomMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enablePageZoom")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enablePageZoom")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"PageZoomComponent.EnableZoomMessageData"})"

  override fun fromJson(reader: JsonReader): PageZoomComponent.EnableZoomMessageData {
    reader.beginObject()
    // A boxed null marks "not seen yet". A repeated key overwrites the value, so the last
    // occurrence wins.
    var enablePageZoom: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enablePageZoom = booleanAdapter.fromJson(reader)
          // An explicit JSON null is rejected here instead of being treated as false.
          if (enablePageZoom == null) {
            throw Util.unexpectedNull(
                "enablePageZoom", "enablePageZoom", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There is no default for this field, so an object such as {} fails with a missing-property
    // error.
    if (enablePageZoom == null) {
        throw Util.missingProperty("enablePageZoom",
            "enablePageZoom", reader)
    }
    return PageZoomComponent.EnableZoomMessageData(
        enablePageZoom = enablePageZoom
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PageZoomComponent.EnableZoomMessageData?) {
    // A null value is refused; callers serialize null by wrapping the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enablePageZoom")
    booleanAdapter.toJson(writer, value.enablePageZoom)
    writer.endObject()
  }
}
