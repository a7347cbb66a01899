/*
 * Converts ApiMovePostings to and from a JSON object with the keys posting_ids and box_id.
 * fromJson reads the posting ids as one string and the box id as a Long, skips any other key, and
 * then requires both. toJson writes them back in the same order.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class ApiMovePostingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiMovePostings>() {
    /**
     * posting_ids is case 0 and box_id is case 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "posting_ids",
        "box_id",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "postingIds",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "boxId",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ApiMovePostings)"

    /**
     * An explicit null for either key fails immediately through unexpectedNull. A missing key
     * fails only after endObject through missingProperty. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ApiMovePostings {
        reader.beginObject()
        var postingIds: String? = null
        var boxId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unknown name, so it is skipped along with its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    postingIds =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "postingIds",
                            "posting_ids",
                            reader,
                        )
                }

                1 -> {
                    boxId =
                        longAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "boxId",
                            "box_id",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        return ApiMovePostings(
            postingIds = postingIds ?: throw JsonAdapterUtil.missingProperty("postingIds", "posting_ids", reader),
            boxId = boxId ?: throw JsonAdapterUtil.missingProperty("boxId", "box_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiMovePostings?,
    ) {
        // Refuses null; callers that may hold null need the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("posting_ids")
        stringAdapter.toJson(
            writer,
            value_.postingIds,
        )
        writer.name("box_id")
        longAdapter.toJson(
            writer,
            value_.boxId,
        )
        writer.endObject()
    }
}
