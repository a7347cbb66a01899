/*
 * Reads and writes AdvancedSearchFilters as a JSON object of three option lists, all handled by
 * one list adapter that decodes each element as an Option. fromJson collects the lists while
 * scanning keys in any order and constructs the object at the end; toJson writes the three keys in
 * a fixed order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdvancedSearchFiltersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdvancedSearchFilters>() {
  /**
   * Positions 0, 1 and 2 here select the boxOptions, dateOptions and labelOptions branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refine_in", "refine_dates", "refine_labels")

  /**
   * One adapter serves all three fields because they share the type List<Option>; "boxOptions"
   * only labels it in Moshi's messages.
   */
  private val listOfOptionAdapter: JsonAdapter<List<AdvancedSearchFilters.Option>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdvancedSearchFilters.Option::class.java),
      emptySet(), "boxOptions")

  override fun fromJson(reader: JsonReader): AdvancedSearchFilters {
    var boxOptions: List<AdvancedSearchFilters.Option>? = null
    var dateOptions: List<AdvancedSearchFilters.Option>? = null
    var labelOptions: List<AdvancedSearchFilters.Option>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors carry both the Kotlin property and its JSON key, e.g. boxOptions with refine_in;
        // a null list fails, while an empty array yields an empty list.
        0 -> boxOptions = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxOptions",
            "refine_in", reader)
        1 -> dateOptions = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateOptions",
            "refine_dates", reader)
        2 -> labelOptions = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelOptions",
            "refine_labels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three keys are required, so a payload lacking refine_labels throws even when the other
    // two lists arrived.
    return AdvancedSearchFilters(
        boxOptions = boxOptions ?: throw Util.missingProperty("boxOptions", "refine_in", reader),
        dateOptions = dateOptions ?: throw Util.missingProperty("dateOptions", "refine_dates",
            reader),
        labelOptions = labelOptions ?: throw Util.missingProperty("labelOptions", "refine_labels",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdvancedSearchFilters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refine_in")
    listOfOptionAdapter.toJson(writer, value_.boxOptions)
    writer.name("refine_dates")
    listOfOptionAdapter.toJson(writer, value_.dateOptions)
    writer.name("refine_labels")
    listOfOptionAdapter.toJson(writer, value_.labelOptions)
    writer.endObject()
  }

  /**
   * 43 equals 21 characters of "GeneratedJsonAdapter(" plus 21 of "AdvancedSearchFilters" plus the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AdvancedSearchFilters").append(')')
    }
}
