/*
 * Maps ApiNewBoxGroupResult to and from a JSON object whose only required key is the number id.
 * fromJson loops over the object, hands id to a primitive Long adapter obtained from Moshi, skips
 * any other key, and builds the result after the object closes. toJson writes id alone.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ApiNewBoxGroupResultJsonAdapter(moshi: Moshi) :
        JsonAdapter<ApiNewBoxGroupResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "id")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    /**
     * 42 matches the label length: 21 characters, 20 for ApiNewBoxGroupResult and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ApiNewBoxGroupResult)") }

    override fun fromJson(reader: JsonReader): ApiNewBoxGroupResult {
        var id: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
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
        // A response with other keys but no id reaches this point with id still null and throws a
        // missing-property error.
        return ApiNewBoxGroupResult(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiNewBoxGroupResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
