/*
 * Converts a MoveMessage to and from a JSON object wrapping one nested "body" object. That object
 * is delegated to the MoveMessageBody adapter fetched from Moshi. Other keys are skipped, and a
 * null or absent body throws a JsonDataException with the reader's path.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class HandoffComponent_MoveMessageJsonAdapter(moshi: Moshi) : JsonAdapter<MoveMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("body")
    private val moveMessageBodyAdapter: JsonAdapter<MoveMessageBody> =
        moshi.adapter(MoveMessageBody::class.java, emptySet(), "body")

    override fun fromJson(reader: JsonReader): MoveMessage {
        reader.beginObject()

        var body: MoveMessageBody? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The inner adapter reads the whole nested object, so errors inside it, such as a
                // missing box_id, come from there.
                0 -> body = moveMessageBodyAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("body", "body", reader)
            }
        }

        reader.endObject()

        return MoveMessage(
            body = body ?: throw MoshiUtil.missingProperty("body", "body", reader)
        )
    }

    /**
     * Throws on a null message rather than writing a JSON null; wrap the adapter with nullSafe()
     * to allow that.
     */
    override fun toJson(writer: JsonWriter, value_: MoveMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("body")
        moveMessageBodyAdapter.toJson(writer, value_.body)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MoveMessage)"
    }
}
