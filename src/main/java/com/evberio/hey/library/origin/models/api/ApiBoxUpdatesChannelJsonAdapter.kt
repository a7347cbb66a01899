/*
 * Reads and writes ApiBoxUpdatesChannel as a JSON object with one required key,
 * signed_stream_name, using a single String adapter from the supplied Moshi. fromJson skips every
 * other key, and toJson writes only that key.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiBoxUpdatesChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiBoxUpdatesChannel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "signed_stream_name",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "streamName",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiBoxUpdatesChannel)"

    override fun fromJson(reader: JsonReader): ApiBoxUpdatesChannel {
        var streamName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails at once, and if the key repeats, the last value wins.
                0 ->
                    streamName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "streamName",
                            "signed_stream_name",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value lets an object carry extra keys, such as
                    // {"signed_stream_name":"s","x":1}, without failing.
                    reader.skipValue()
                }
            }
        }
        // An object without signed_stream_name, such as {}, reaches this point with streamName
        // still null and throws a missing-property error.
        reader.endObject()
        return ApiBoxUpdatesChannel(
            streamName =
                streamName ?: throw Util.missingProperty(
                    "streamName",
                    "signed_stream_name",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApiBoxUpdatesChannel?,
    ) {
        // A null channel is refused, so callers that need nulls must wrap the adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signed_stream_name")
        stringAdapter.toJson(
            writer,
            value.streamName,
        )
        writer.endObject()
    }
}
