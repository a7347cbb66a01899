/*
 * Converts Record to and from a JSON object with "label", "detail" and "value". label and detail
 * are optional and are left null when they are null or absent. value is a required string, and a
 * null or missing value throws. Writing always emits all three keys in that order.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AutocompleteComponent_RecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<Record>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "detail", "value")

  /**
   * Shared by label and detail, since both are nullable strings read the same way.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun toString(): String = "GeneratedJsonAdapter(Record)"

  public override fun fromJson(reader: JsonReader): Record {
    var label: String? = null
    var detail: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A later duplicate key overwrites an earlier one; for {"label":"a","label":"b"}, label
        // ends as "b".
        0 -> label = nullableStringAdapter.fromJson(reader)
        1 -> detail = nullableStringAdapter.fromJson(reader)
        2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
      }
    }
    reader.endObject()
    // label and detail are passed through as null when missing, with no default applied.
    return Record(
        label = label,
        detail = detail,
        value = value ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: Record?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value.detail)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
