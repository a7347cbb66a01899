/*
 * Converts a TrashMessage to and from a JSON object wrapping one nested "body" object. That object
 * is delegated to the TrashMessageBody adapter fetched from Moshi. Other keys are skipped, and a
 * null or absent body throws a JsonDataException pointing at the reader's path.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class HandoffComponent_TrashMessageJsonAdapter(moshi: Moshi) : JsonAdapter<TrashMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("body")
    private val trashMessageBodyAdapter: JsonAdapter<TrashMessageBody> =
        moshi.adapter(TrashMessageBody::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): TrashMessage {
        reader.beginObject()

        var body: TrashMessageBody? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The inner adapter consumes the whole nested object, so a body lacking posting_id
                // fails there before this loop continues.
                0 -> body = trashMessageBodyAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("body", "body", reader)
            }
        }

        reader.endObject()

        return TrashMessage(
            body = body ?: throw MoshiUtil.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrashMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("body")
        trashMessageBodyAdapter.toJson(writer, value_.body)
        writer.endObject()
    }

    override fun toString(): String {
        // Label shown when the adapter is printed, naming the target type TrashMessage.
        return "GeneratedJsonAdapter(TrashMessage)"
    }
}
