/*
 * Reads and writes ApiClearances as a JSON object with pending_clearances_count and
 * signed_stream_name. fromJson collects each key into a nullable local through an Int or String
 * adapter obtained once from Moshi. It then fills any absent key with the data class defaults
 * instead of throwing. toJson always writes both keys in the same order.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiClearancesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiClearances>() {
    /**
     * Index 0 is the count and index 1 is the stream name, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pending_clearances_count", "signed_stream_name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "signedStreamName")

    override fun fromJson(reader: JsonReader): ApiClearances {
        var count: Int? = null
        var signedStreamName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null still throws: {"pending_clearances_count":null} fails here,
                // even though an absent count would become 0.
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "pending_clearances_count", reader)
                1 -> signedStreamName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedStreamName", "signed_stream_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Example: {} leaves both locals null and yields ApiClearances(count = 0, signedStreamName
        // = "").
        reader.endObject()
        // Missing properties fall back to the constructor defaults.
        return ApiClearances(
            count = count ?: 0,
            signedStreamName = signedStreamName ?: "",
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiClearances?,
    ) {
        // A null value is rejected; a JSON null has to come from a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pending_clearances_count")
        intAdapter.toJson(writer, value_.count)
        writer.name("signed_stream_name")
        stringAdapter.toJson(writer, value_.signedStreamName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiClearances)"
}
