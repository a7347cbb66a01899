/*
 * Converts ApiChangePostingInBoxGroup to and from a JSON object with the keys box_id, box_group_id
 * and posting_ids. fromJson matches each key against the options table and reads its value through
 * one of two adapters that are built once from the Moshi instance. It builds the object only after
 * the whole JSON object has been consumed. toJson writes the same three keys back in a fixed
 * order, using the same adapters.
 */
package com.evberio.hey.library.origin.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiChangePostingInBoxGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiChangePostingInBoxGroup>() {
    /**
     * Each name's position in this list is the index that selectName returns, so reordering these
     * strings means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("box_id", "box_group_id", "posting_ids")
    /**
     * This one primitive Long adapter serves both box_id and box_group_id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "boxId")
    /**
     * The element type is the boxed Long because a generic type argument cannot be a primitive.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(),
            "postingIds",
        )

    override fun fromJson(reader: JsonReader): ApiChangePostingInBoxGroup {
        // Each slot stays null until its key appears, and a key that appears twice keeps the later
        // value.
        var boxId: Long? = null
        var boxGroupId: Long? = null
        var postingIds: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws here at once, whereas an absent key only
                // fails after the loop, in the constructor call.
                0 -> boxId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boxId", "box_id", reader)
                1 -> boxGroupId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "box_group_id", reader)
                2 -> postingIds = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postingIds", "posting_ids", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"box_id":1,"posting_ids":[2]} ends the loop with boxGroupId still null, so the
        // groupId argument throws missingProperty.
        return ApiChangePostingInBoxGroup(
            boxId = boxId ?: throw Util.missingProperty("boxId", "box_id", reader),
            groupId = boxGroupId ?: throw Util.missingProperty("groupId", "box_group_id", reader),
            postingIds = postingIds ?: throw Util.missingProperty("postingIds", "posting_ids", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ApiChangePostingInBoxGroup?,
    ) {
        // This adapter cannot write a null value; callers who want a JSON null must use the
        // nullSafe wrapper that the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("box_id")
        longAdapter.toJson(writer, value_.boxId)
        writer.name("box_group_id")
        longAdapter.toJson(writer, value_.groupId)
        writer.name("posting_ids")
        listOfLongAdapter.toJson(writer, value_.postingIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiChangePostingInBoxGroup)"
}
