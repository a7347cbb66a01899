/*
 * Converts a TrashMessageBody to and from a JSON object with the single required long key
 * "posting_id", mapped to postingId. Reading skips unknown keys and builds the body with a fixed
 * leading constructor argument of 1 before the id. Writing emits posting_id alone.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class HandoffComponent_TrashMessageBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<TrashMessageBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("posting_id")
    /**
     * Primitive long adapter; its "postingId" name argument only labels error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "postingId")

    override fun fromJson(reader: JsonReader): TrashMessageBody {
        reader.beginObject()

        var postingId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Error messages name both the Kotlin property and the JSON key, postingId and
                // posting_id.
                0 -> postingId = longAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("postingId", "posting_id", reader)
            }
        }

        reader.endObject()

        // {} leaves postingId null and throws missingProperty; {"posting_id": 7, "posting_id": 9}
        // gives 9.
        return TrashMessageBody(
            1, postingId ?: throw MoshiUtil.missingProperty("postingId", "posting_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TrashMessageBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("posting_id")
        longAdapter.toJson(writer, value_.postingId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrashMessageBody)"
    }
}
