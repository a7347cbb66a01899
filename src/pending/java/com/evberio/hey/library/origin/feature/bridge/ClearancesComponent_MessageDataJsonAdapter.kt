/*
 * Turns ClearancesComponent.MessageData into a JSON object with one required boolean, emphasize,
 * and back again. fromJson skips unknown names and throws if emphasize is missing or null, and
 * toJson writes only emphasize and refuses a null value.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClearancesComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ClearancesComponent.MessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emphasize")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "emphasize")

  override fun fromJson(reader: JsonReader): ClearancesComponent.MessageData {
    // The boxed Boolean? tells not seen (null) apart from false, so an explicit false is kept and
    // only an absent field triggers the missing-property error.
    var emphasize: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> emphasize = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emphasize",
            "emphasize", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClearancesComponent.MessageData(
        emphasize = emphasize ?: throw Util.missingProperty("emphasize", "emphasize", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ClearancesComponent.MessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emphasize")
    booleanAdapter.toJson(writer, value.emphasize)
    writer.endObject()
  }

  /**
   * The builder is given its size up front, and the returned text only names the target type.
   */
  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("ClearancesComponent.MessageData").append(')')
  }
}
