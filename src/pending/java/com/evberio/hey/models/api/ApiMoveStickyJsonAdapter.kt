/*
 * Reads and writes ApiMoveSticky as a JSON object with the number keys id and position. Two
 * delegate adapters come from Moshi at construction: a primitive Long adapter for id and a
 * primitive Int adapter for position. fromJson accepts the keys in any order, skips others, and
 * throws if either key is null or absent. toJson writes id, then position.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ApiMoveStickyJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiMoveSticky>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "position")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    /**
     * position has its own Int adapter, so it is read and written as an Int, not through the Long
     * adapter used for id.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "position")

    /**
     * 35 is the label length: 21 characters, 13 for ApiMoveSticky and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(ApiMoveSticky)") }

    override fun fromJson(reader: JsonReader): ApiMoveSticky {
        var id: Long? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    position = intAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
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
        // An object with position 2 and id 5, in either order, yields id 5 and position 2. An
        // object with id 5 alone throws here for position.
        return ApiMoveSticky(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                position = position
                        ?: throw Util.missingProperty("position", "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiMoveSticky?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }
}
