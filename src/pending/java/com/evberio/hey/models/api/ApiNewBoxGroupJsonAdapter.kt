/*
 * Converts ApiNewBoxGroup to and from a JSON object whose posting_ids key holds an array of
 * numbers. The list adapter is built once from Moshi for the parameterized type List<Long>, and
 * both fromJson and toJson hand the whole array to it. Reading requires the key, rejects a null
 * array and skips unknown keys.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ApiNewBoxGroupJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiNewBoxGroup>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "posting_ids")

    /**
     * The element type is the boxed Long class because a type argument cannot be a primitive. An
     * empty JSON array passes and becomes an empty list.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "postingIds")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(ApiNewBoxGroup)") }

    override fun fromJson(reader: JsonReader): ApiNewBoxGroup {
        var postingIds: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    postingIds = listOfLongAdapter.fromJson(reader)
                    if (postingIds == null) {
                        throw Util.unexpectedNull("postingIds", "posting_ids", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiNewBoxGroup(
                postingIds = postingIds
                        ?: throw Util.missingProperty("postingIds", "posting_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiNewBoxGroup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("posting_ids")
        // The list is written as a JSON array in its own iteration order.
        listOfLongAdapter.toJson(writer, value.postingIds)
        writer.endObject()
    }
}
