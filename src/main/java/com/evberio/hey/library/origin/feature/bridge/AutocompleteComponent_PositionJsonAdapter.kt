/*
 * Converts AutocompletePosition to and from a JSON object with one required float, "bottom".
 * Reading rejects a JSON null or a missing key, and writing emits only bottom.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AutocompleteComponent_PositionJsonAdapter(moshi: Moshi) :
    JsonAdapter<AutocompletePosition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bottom")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "bottom")

  public override fun toString(): String = "GeneratedJsonAdapter(AutocompletePosition)"

  public override fun fromJson(reader: JsonReader): AutocompletePosition {
    var bottom: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for bottom throws here, naming bottom as both the property and the
        // JSON key.
        0 -> bottom = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom", "bottom",
            reader)
      }
    }
    // The object is closed before the result is built, so a missing bottom is reported only after
    // the whole object has been consumed.
    reader.endObject()
    return AutocompletePosition(
        1, bottom ?: throw Util.missingProperty("bottom", "bottom", reader)
    )
  }

  /**
   * Null is refused; wrap with nullSafe() to write it.
   */
  public override fun toJson(writer: JsonWriter, value: AutocompletePosition?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("bottom")
    floatAdapter.toJson(writer, value.bottom)
    writer.endObject()
  }
}
