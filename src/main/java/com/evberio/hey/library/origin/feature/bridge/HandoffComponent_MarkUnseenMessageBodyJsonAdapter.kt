/*
 * Converts a MarkUnseenMessageBody to and from a JSON object with snake_case keys "posting_id" and
 * "bundle_id", mapping them to postingId and bundleId. posting_id is required and must not be
 * null. bundle_id may be absent or null and then stays null. Errors name both the property and the
 * JSON key.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil

class HandoffComponent_MarkUnseenMessageBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<MarkUnseenMessageBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("posting_id", "bundle_id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "postingId")
    /**
     * Uses the boxed Long type so the adapter accepts a JSON null and returns null instead of
     * failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "bundleId")

    override fun fromJson(reader: JsonReader): MarkUnseenMessageBody {
        reader.beginObject()

        var postingId: Long? = null
        var bundleId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> postingId = longAdapter.fromJson(reader)
                    ?: throw MoshiUtil.unexpectedNull("postingId", "posting_id", reader)
                // Unlike posting_id there is no null check here: {"posting_id": 5, "bundle_id":
                // null} yields bundleId = null.
                1 -> bundleId = nullableLongAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        return MarkUnseenMessageBody(
            postingId = postingId ?: throw MoshiUtil.missingProperty("postingId", "posting_id", reader),
            bundleId = bundleId
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarkUnseenMessageBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("posting_id")
        longAdapter.toJson(writer, value_.postingId)
        writer.name("bundle_id")
        // A null bundleId is written as a JSON null, which the writer keeps or drops together with
        // its name according to its serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.bundleId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MarkUnseenMessageBody)"
    }
}
