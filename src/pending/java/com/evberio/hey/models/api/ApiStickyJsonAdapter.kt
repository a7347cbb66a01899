/*
 * Converts ApiSticky to and from a JSON object with "id" and "body" keys using Moshi. fromJson
 * walks the object once, matches each key against the options table and hands each value to the
 * Long or String adapter. Unknown keys are skipped, and both fields must be present and non-null
 * or Moshi's Util throws naming the field. toJson writes the same two keys in fixed order and
 * rejects a null value.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiStickyJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSticky>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * "id", 1 for "body" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "body")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "body")

    override fun fromJson(reader: JsonReader): ApiSticky {
        var id: Long? = null
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key that is present fails here, while an absent key fails
                // later in the constructor call.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
                        "body", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiSticky(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiSticky?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length of "GeneratedJsonAdapter(ApiSticky)", which is 21 + 9 + 1
     * characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ApiSticky").append(')')
    }
}
