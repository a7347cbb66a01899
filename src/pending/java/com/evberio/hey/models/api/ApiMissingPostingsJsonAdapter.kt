/*
 * Maps ApiMissingPostings to and from a JSON object with one required string key, posting_ids.
 * fromJson reads keys until the object ends, keeps the last posting_ids value, skips every other
 * key, and fails if the key was absent or null. toJson writes that single key back.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ApiMissingPostingsJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiMissingPostings>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "posting_ids")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "postingIds")

    /**
     * Capacity 40 equals the label length: 21 characters before the type name, 18 for
     * ApiMissingPostings and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ApiMissingPostings)") }

    override fun fromJson(reader: JsonReader): ApiMissingPostings {
        var postingIds: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    postingIds = stringAdapter.fromJson(reader)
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
        // An empty object {} reaches here with postingIds still null and throws a missing-property
        // error instead of producing an empty string.
        return ApiMissingPostings(
                postingIds = postingIds
                        ?: throw Util.missingProperty("postingIds", "posting_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiMissingPostings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("posting_ids")
        stringAdapter.toJson(writer, value.postingIds)
        writer.endObject()
    }
}
