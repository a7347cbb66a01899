/*
 * Reads and writes BoxMissingPostings as a JSON object whose only known key, "ids", holds a list
 * of longs. fromJson walks the object, keeps the list, skips other keys, and fails when "ids" is
 * missing or null. toJson always writes the single "ids" key.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BoxMissingPostingsJsonAdapter(moshi: Moshi) : JsonAdapter<BoxMissingPostings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    /**
     * The parameterized List<Long> type asks Moshi for a list adapter with boxed Long elements;
     * "ids" names the property in error messages.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Long::class.javaObjectType), emptySet(), "ids")

    override fun fromJson(reader: JsonReader): BoxMissingPostings {
        var ids: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "ids" key replaces the earlier list, and a JSON null throws instead
                // of leaving ids unset.
                0 -> ids = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If ids is still null here, the key never appeared, as in {}, and a missing-property
        // error is thrown.
        return BoxMissingPostings(
            ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BoxMissingPostings?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        listOfLongAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BoxMissingPostings").append(')') }
}
