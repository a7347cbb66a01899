/*
 * Reads and writes one search filter Option as an object with title and value. The title is
 * required, so a null or absent title fails reading. The value goes through a nullable adapter.
 */
package com.evberio.hey.library.origin.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdvancedSearchFilters_OptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdvancedSearchFilters.Option>() {

    /**
     * Index 0 is title and index 1 is value in the fromJson branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "value")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
          String::class.java, emptySet(), "value")

    override fun toJson(writer: JsonWriter, value: AdvancedSearchFilters.Option?) {
        when (value) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("title")
                stringAdapter.toJson(writer, value.title)
                writer.name("value")
                nullableStringAdapter.toJson(writer, value.value)
                writer.endObject()
            }
        }
    }

    /**
     * Keys may come in any order; a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AdvancedSearchFilters.Option {
        var title: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("title", "title", reader)
                // An explicit null and an absent key both leave value null, so the two cannot be
                // told apart after reading.
                1 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps an unknown key from derailing the
                    // read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdvancedSearchFilters.Option(
            title ?: throw Util.missingProperty("title", "title", reader),
            value,
           )
    }

    /**
     * 50 is the exact length: 21 characters of prefix, 28 of type name and one parenthesis.
     */
    override fun toString(): String = StringBuilder(50)
    .append("GeneratedJsonAdapter(").append("AdvancedSearchFilters.Option").append(')').toString()
}
