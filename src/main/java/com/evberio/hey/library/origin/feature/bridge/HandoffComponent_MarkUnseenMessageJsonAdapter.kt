/*
 * Converts a MarkUnseenMessage to and from a JSON object holding one nested "body" object. That
 * object is handed to the MarkUnseenMessageBody adapter obtained from Moshi. The outer loop skips
 * every other key. A missing or null body throws a JsonDataException, and failures inside the
 * nested object surface from the inner adapter.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class HandoffComponent_MarkUnseenMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<MarkUnseenMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("body")
    /**
     * Requested once at construction, so the Moshi instance must be able to supply a
     * MarkUnseenMessageBody adapter when this adapter is created.
     */
    private val markUnseenMessageBodyAdapter: JsonAdapter<MarkUnseenMessageBody> =
        moshi.adapter(MarkUnseenMessageBody::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): MarkUnseenMessage {
        reader.beginObject()

        var body: MarkUnseenMessageBody? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Both adapters share one reader position: the inner adapter consumes the whole
                // body object before this loop reads the next key.
                0 -> body = markUnseenMessageBodyAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("body", "body", reader)
            }
        }

        reader.endObject()

        return MarkUnseenMessage(
            body = body ?: throw MoshiUtil.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarkUnseenMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("body")
        markUnseenMessageBodyAdapter.toJson(writer, value_.body)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MarkUnseenMessage)"
    }
}
