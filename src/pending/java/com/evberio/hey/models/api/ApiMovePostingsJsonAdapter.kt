/*
 * Translates ApiMovePostings to and from a JSON object holding posting_ids as a string and box_id
 * as a number. The constructor fetches a String adapter and a primitive Long adapter from Moshi.
 * fromJson routes each recognised key to one of these adapters through the index that selectName
 * reports, ignores unknown keys, and requires both keys to be present and non-null. toJson emits
 * posting_ids first and box_id second.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ApiMovePostingsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMovePostings>() {
    /**
     * posting_ids is index 0 and box_id is index 1 in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "posting_ids",
            "box_id")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "postingIds")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "boxId")

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(ApiMovePostings)") }

    override fun fromJson(reader: JsonReader): ApiMovePostings {
        var postingIds: String? = null
        var boxId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    postingIds = stringAdapter.fromJson(reader)
                    if (postingIds == null) {
                        throw Util.unexpectedNull("postingIds", "posting_ids", reader)
                    }
                }
                1 -> {
                    // If box_id appears twice, as in box_id 7 and later box_id 9 in one object,
                    // the later read replaces the earlier one and boxId ends up 9.
                    boxId = longAdapter.fromJson(reader)
                    if (boxId == null) {
                        throw Util.unexpectedNull("boxId", "box_id", reader)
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
        // Both checks run only after the whole object is read, so an object with only box_id fails
        // on postingIds, the first check.
        return ApiMovePostings(
                postingIds = postingIds
                        ?: throw Util.missingProperty("postingIds", "posting_ids", reader),
                boxId = boxId ?: throw Util.missingProperty("boxId", "box_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiMovePostings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("posting_ids")
        stringAdapter.toJson(writer, value.postingIds)
        writer.name("box_id")
        longAdapter.toJson(writer, value.boxId)
        writer.endObject()
    }
}
