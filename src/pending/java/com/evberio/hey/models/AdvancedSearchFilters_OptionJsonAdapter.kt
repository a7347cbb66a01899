/*
 * Converts a single search Option to and from JSON: title is required and must not be null, value
 * may be null or absent, and unknown keys are skipped.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdvancedSearchFilters_OptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdvancedSearchFilters.Option>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  override fun fromJson(reader: JsonReader): AdvancedSearchFilters.Option {
    var title: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // A missing value key and an explicit "value":null both leave value null, so the two cases
        // cannot be told apart after parsing.
        1 -> value = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only title is checked here; for {"value":"x"} the call throws missingProperty for title.
    return AdvancedSearchFilters.Option(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdvancedSearchFilters.Option?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  /**
   * 50 equals 21 characters of "GeneratedJsonAdapter(", 28 of "AdvancedSearchFilters.Option" and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AdvancedSearchFilters.Option").append(')')
    }
}
