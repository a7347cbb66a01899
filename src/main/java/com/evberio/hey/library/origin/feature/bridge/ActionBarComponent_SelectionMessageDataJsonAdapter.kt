/*
 * Reads and writes SelectionMessageData as a JSON object with one required integer,
 * "selectedIndex". Unknown names are skipped, and a JSON null for it throws through
 * unexpectedNull. An object lacking it throws through missingProperty once the object is closed.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ActionBarComponent_SelectionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectionMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selectedIndex")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "selectedIndex")

  public override fun toString(): String =
      "GeneratedJsonAdapter(SelectionMessageData)"

  public override fun fromJson(reader: JsonReader): SelectionMessageData {
    var selectedIndex: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> selectedIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedIndex",
            "selectedIndex", reader)
      }
    }
    reader.endObject()
    // selectedIndex stays null only when the key never appeared, so {"other":1} reaches this throw
    // instead of building an object.
    return SelectionMessageData(
        selectedIndex ?: throw Util.missingProperty("selectedIndex", "selectedIndex",
            reader)
    )
  }

  /**
   * A null value throws here instead of being written as JSON null; wrapping with nullSafe()
   * handles nulls before this method runs.
   */
  public override fun toJson(writer: JsonWriter, value: SelectionMessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("selectedIndex")
    intAdapter.toJson(writer, value.selectedIndex)
    writer.endObject()
  }
}
