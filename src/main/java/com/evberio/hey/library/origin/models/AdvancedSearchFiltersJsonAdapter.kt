/*
 * Reads and writes AdvancedSearchFilters as a JSON object with four refine_* keys. One list
 * adapter serves all four fields. The reader fills local slots key by key before building the
 * model, so an absent list and a null list are both rejected.
 */
package com.evberio.hey.library.origin.models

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
     * The order here sets the selectName indices 0 to 3 that fromJson matches on. Reordering it
     * without changing the when branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refine_in",
        "refine_attachments", "refine_dates", "refine_labels")

    /**
     * Built once and shared by all four fields, even though the name boxOptions is the one passed
     * to Moshi.
     */
    private val listOfOptionAdapter: JsonAdapter<List<AdvancedSearchFilters.Option>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            AdvancedSearchFilters.Option::class.java), emptySet(), "boxOptions")

    override fun toJson(writer: JsonWriter, value: AdvancedSearchFilters?) {
        when (value) {
            // Null is refused here, so callers that need nullable output wrap the adapter with
            // nullSafe().
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("refine_in")
                listOfOptionAdapter.toJson(writer, value.boxOptions)
                writer.name("refine_attachments")
                listOfOptionAdapter.toJson(writer, value.attachmentOptions)
                writer.name("refine_dates")
                listOfOptionAdapter.toJson(writer, value.dateOptions)
                writer.name("refine_labels")
                listOfOptionAdapter.toJson(writer, value.labelOptions)
                writer.endObject()
            }
        }
    }

    override fun fromJson(reader: JsonReader): AdvancedSearchFilters {
        // The locals start null so that a key never seen can be detected after the loop. A
        // repeated key simply overwrites the earlier list.
        var boxOptions: List<AdvancedSearchFilters.Option>? = null
        var attachmentOptions: List<AdvancedSearchFilters.Option>? = null
        var dateOptions: List<AdvancedSearchFilters.Option>? = null
        var labelOptions: List<AdvancedSearchFilters.Option>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is an error, while an empty array is accepted as an
                    // empty list.
                    boxOptions = listOfOptionAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("boxOptions",
                        "refine_in", reader)
                }
                1 -> {
                    attachmentOptions = listOfOptionAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("attachmentOptions", "refine_attachments",
                        reader)
                }
                2 -> {
                    dateOptions = listOfOptionAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("dateOptions",
                        "refine_dates", reader)
                }
                3 -> {
                    labelOptions = listOfOptionAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("labelOptions", "refine_labels",
                        reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed to step past the unknown name and its whole value,
                    // leaving the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdvancedSearchFilters(
            boxOptions ?: throw Util.missingProperty("boxOptions", "refine_in", reader),
            attachmentOptions ?: throw Util.missingProperty("attachmentOptions", "refine_attachments", reader),
            dateOptions ?: throw Util.missingProperty("dateOptions",
                "refine_dates", reader),
            labelOptions ?: throw Util.missingProperty("labelOptions", "refine_labels", reader),
           )
    }

    /**
     * 43 is the exact length: 21 characters of prefix, 21 of class name and one parenthesis.
     */
    override fun toString(): String = StringBuilder(43)
    .append("GeneratedJsonAdapter(").append("AdvancedSearchFilters").append(')').toString()
}
