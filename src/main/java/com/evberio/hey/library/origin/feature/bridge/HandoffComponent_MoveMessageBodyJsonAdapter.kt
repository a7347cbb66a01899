/*
 * Converts a MoveMessageBody to and from JSON with the required long keys "box_id" and
 * "posting_id", accepted in either order. Both ids go through one shared long adapter. The object
 * is built only after the closing brace, with a fixed leading constructor argument of 3 ahead of
 * the two ids. Writing emits box_id, then posting_id.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class HandoffComponent_MoveMessageBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MoveMessageBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("box_id", "posting_id")
    /**
     * One adapter serves both fields because both are primitive longs; the "boxId" name argument
     * only labels error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "boxId")

    override fun fromJson(reader: JsonReader): MoveMessageBody {
        reader.beginObject()

        var boxId: Long? = null
        var postingId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value.
                0 -> boxId = longAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("boxId", "box_id", reader)
                1 -> postingId = longAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("postingId", "posting_id", reader)
            }
        }

        reader.endObject()

        // Arguments are evaluated in order, so {} reports box_id as missing before posting_id is
        // checked.
        return MoveMessageBody(3,
            boxId ?: throw MoshiUtil.missingProperty("boxId", "box_id", reader),
            postingId ?: throw MoshiUtil.missingProperty("postingId", "posting_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MoveMessageBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("box_id")
        longAdapter.toJson(writer, value_.boxId)
        writer.name("posting_id")
        longAdapter.toJson(writer, value_.postingId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MoveMessageBody)"
    }
}
